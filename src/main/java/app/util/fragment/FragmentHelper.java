/*
 * Static helpers for fragments: two of them fetch a ViewModel factory or store from the fragment's
 * host activity with named null checks, and the rest build strings or log messages. Several
 * helpers append to and return the StringBuilder they are given, so text added by one call stays
 * in the caller's builder for the next.
 */
package app.util.fragment;

import android.util.Log;

import androidx.activity.ComponentActivity;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.internal.Intrinsics;

import org.xmlpull.v1.XmlPullParser;

public class FragmentHelper {
    /**
     * 获取所属Activity的defaultViewModelProviderFactory
     *
     * @param fragment     所属Fragment
     * @param activityHint Activity空指针错误提示
     * @param factoryHint  结果空指针错误提示
     */
    public static @NonNull ViewModelProvider.Factory factoryOf(@NonNull Fragment fragment, String activityHint, String factoryHint) {
        // requireActivity throws IllegalStateException when the fragment is not attached, so call
        // this only while the fragment has a host activity.
        ComponentActivity activity = fragment.requireActivity();
        // The activity goes through the null check with its own hint before the factory is read. The result
        // is checked separately with factoryHint.
        Intrinsics.checkExpressionValueIsNotNull(activity, activityHint);
        ViewModelProvider.Factory factory = activity.getDefaultViewModelProviderFactory();
        // Kotlin's Intrinsics check throws an exception naming factoryHint if the factory is null;
        // otherwise the factory is returned unchanged.
        Intrinsics.checkExpressionValueIsNotNull(factory, factoryHint);
        return factory;
    }

    /**
     * 获取所属Activity的viewModelStore
     *
     * @param fragment     所属Fragment
     * @param activityHint Activity空指针错误提示
     * @param storeHint    结果空指针错误提示
     */
    public static @NonNull ViewModelStore storeOf(@NonNull Fragment fragment, String activityHint, String storeHint) {
        // Same attachment rule as factoryOf: after the fragment is detached, requireActivity
        // throws before any hint is used.
        ComponentActivity activity = fragment.requireActivity();
        // The activity is checked with activityHint before the store is read, and the store is
        // checked with storeHint.
        Intrinsics.checkExpressionValueIsNotNull(activity, activityHint);
        ViewModelStore store = activity.getViewModelStore();
        Intrinsics.checkExpressionValueIsNotNull(store, storeHint);
        return store;
    }

    /**
     * 简化字符拼接
     */
    @NonNull
    public static StringBuilder buildWithInt(String a, int b, String c) {
        // Each call starts a fresh builder and b is appended as decimal digits, so
        // buildWithInt("id=", 7, ";") holds id=7;.
        return new StringBuilder().append(a).append(b).append(c);
    }

    @NonNull
    public static StringBuilder buildTwo(String a, String b) {
        return new StringBuilder().append(a).append(b);
    }

    /**
     * 简化字符拼接
     */
    public static StringBuilder buildThree(String a, String b, String c) {
        return new StringBuilder().append(a).append(b).append(c);
    }

    /**
     * 日志输出
     */
    public static void logFragment(@NonNull StringBuilder builder, Fragment fragment, String hint) {
        // hint is the log tag; the fragment's toString is appended to the caller's builder, which
        // keeps that text after the call.
        Log.d(hint, builder.append(fragment).toString());
    }

    /**
     * 追加view的描述并返回字符串
     */
    public static String appendViewState(@NonNull RecyclerView view, @NonNull StringBuilder builder) {
        return builder.append(view).toString();
    }

    public static String concatInt(String a, int b) {
        // String concatenation turns a null a into the text null, so concatInt(null, 3) returns
        // null3.
        return a + b;
    }

    public static String concatFragment(String a, Fragment fragment, String b) {
        return a + fragment + b;
    }

    public static String concatTwo(String a, String b) {
        return a + b;
    }

    public static String concatThree(String a, String b, String c) {
        return a + b + c;
    }

    @NonNull
    public static String appendAndGet(@NonNull StringBuilder a, String b, String c) {
        // Changes a in place, so calling this twice with the same builder repeats b and c in the
        // result.
        return a.append(b).append(c).toString();
    }

    @NonNull
    public static StringBuilder startBuilder(String a) {
        return new StringBuilder().append(a);
    }

    @NonNull
    public static String appendPositionDescription(@NonNull XmlPullParser parser, @NonNull StringBuilder builder, String b) {
        // The parser's position description is appended to the given builder before toString, so
        // the builder keeps it.
        return builder.append(parser.getPositionDescription()).append(b).toString();
    }
}
