/*
 * Loads native-lib when the class is initialized and exposes three string values implemented in
 * native code.
 */
package com.android.attendance.jni;

public class JniTool {

    static {
        System.loadLibrary("native-lib");
    }
    public native String getApiKey();
    public native String getSignature();
    public native String getToken();
}
