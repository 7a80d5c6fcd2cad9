package app.net;

import kotlin.Lazy;

/**
 * Holders for shared objects, each built from the matching init lambda's instance.
 */
public final class AppSingletons{
public static final AppSingletons instance = new AppSingletons();

public static final Lazy httpClient = h.a.a.a.a.w0(HttpClientInit.instance);

public static final Lazy mainHandler = h.a.a.a.a.w0(MainHandlerInit.instance);

public static final Lazy config = h.a.a.a.a.w0(ConfigInit.instance);

}
