package app.net;

import okhttp3.Interceptor;

/**
 * Declares no members of its own beyond those inherited from Interceptor.
 */
public interface ConnectivityInterceptor extends Interceptor{
}
