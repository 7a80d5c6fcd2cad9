/*
 * Keeps one Handler bound to the main looper, so work posted to it runs on the UI thread.
 */
package app.storage;

import android.os.Handler;
import android.os.Looper;

public final class HandlerHolder {
    public static final HandlerHolder instance = null;
    public static final Handler handler = new Handler(Looper.getMainLooper());

}
