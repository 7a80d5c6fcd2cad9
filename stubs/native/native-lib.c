/* Stand-in for the app's native library "native-lib" (JniTool), whose real build is not in the project.
 * getSignature() always refuses: it returns null, which never equals the package signature, so
 * MainActivity's signature check stays in force. getApiKey() and getToken() return the values of the
 * settings ATTENDANCE_API_KEY and ATTENDANCE_TOKEN (environment variables), or null when unset. */
#include <jni.h>
#include <stdlib.h>

static jstring setting(JNIEnv *env, const char *name) {
    const char *value = getenv(name);
    return value == NULL ? NULL : (*env)->NewStringUTF(env, value);
}

JNIEXPORT jstring JNICALL
Java_com_android_attendance_jni_JniTool_getApiKey(JNIEnv *env, jobject thiz) {
    (void) thiz;
    return setting(env, "ATTENDANCE_API_KEY");
}

JNIEXPORT jstring JNICALL
Java_com_android_attendance_jni_JniTool_getToken(JNIEnv *env, jobject thiz) {
    (void) thiz;
    return setting(env, "ATTENDANCE_TOKEN");
}

JNIEXPORT jstring JNICALL
Java_com_android_attendance_jni_JniTool_getSignature(JNIEnv *env, jobject thiz) {
    (void) env; (void) thiz;
    return NULL;
}
