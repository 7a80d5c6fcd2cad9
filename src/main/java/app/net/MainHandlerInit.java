/*
 * Initializer for AppSingletons.mainHandler; each invoke() returns a new Handler on the main
 * looper, so work posted to it runs on the UI thread.
 */
package app.net;

import android.os.Handler;
import android.os.Looper;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class MainHandlerInit extends Lambda<Handler> implements Function0<Handler>{
  public static final MainHandlerInit instance
      = new MainHandlerInit();

  public MainHandlerInit(){
    super(0);
  }

    @Override
    public Handler invoke() {
      return new Handler(Looper.getMainLooper());
    }
}
