/*
 * Process-wide lazy holders for one OkHttpClient, one main-thread Handler and one Gson, each built
 * by its initializer on first getValue() and reused afterwards.
 */
package app.net;

import android.os.Handler;

import com.google.gson.Gson;

import kotlin.Lazy;
import kotlin.LazyKt;

import okhttp3.OkHttpClient;

public final class AppSingletons{
public static final AppSingletons instance = new AppSingletons();

public static final Lazy<OkHttpClient> client = LazyKt.lazy(HttpClientInit.instance);

public static final Lazy<Handler> mainHandler = LazyKt.lazy(MainHandlerInit.instance);

public static final Lazy<Gson> gson = LazyKt.lazy(GsonInit.instance);

}
