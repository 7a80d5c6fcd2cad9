/*
 * Static helpers for request signing, form input and time stamps. The API key and token come from
 * a native JniTool that jniToolLazy creates on first use. apiKeyLazy and tokenLazy each call it
 * once through a TokenProvider and keep the result. buildSign hashes a nonce, a timestamp and the
 * API key into a signature, randomString makes random text of a given length, validateText reads a
 * required EditText, and currentDateTime formats local time.
 */
package app.storage;

import android.os.Build;
import android.widget.EditText;

import com.android.attendance.jni.JniTool;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.NoSuchElementException;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.random.Random;
import kotlin.ranges.IntRange;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

public final class AppUtils {
    /**
     * getApiKey and getToken are instance methods, so callers reach them through this shared
     * instance.
     */
    public static final AppUtils instance = new AppUtils();

    /**
     * Kotlin's lazy uses synchronized initialization by default, so the JniTool is built once even
     * when it is first read from several threads.
     */
    public static final Lazy<JniTool> jniToolLazy = LazyKt.lazy(JniToolProvider.INSTANCE);

    public static final Lazy<String> apiKeyLazy = LazyKt.lazy(TokenProvider.API_KEY);

    public static final Lazy<String> tokenLazy = LazyKt.lazy(TokenProvider.TOKEN);

    /**
     * The API key from JniTool, read once through apiKeyLazy.
     */
    public final String getApiKey() {
        return apiKeyLazy.getValue();
    }

    /**
     * The token from JniTool, read once through tokenLazy.
     */
    public final String getToken() {
        return tokenLazy.getValue();
    }

    /**
     * Returns null and shows msg as the field's error when the text is blank, otherwise returns
     * the trimmed text.
     */
    public static final String validateText(EditText editText, String msg) {
        String text;

        if (msg == null) {
            Intrinsics.checkParameterIsNotNull(msg, "message");
            throw null;
        }
        text = editText.getText().toString();
        // isBlank treats whitespace-only text as empty. "  " sets the error and returns null,
        // while " ab " returns "ab".
        if (StringsKt.isBlank(text)) {
            editText.setError(msg);
            return null;
        } else {
            return StringsKt.trim(text).toString();
        }
    }

    public static final String randomString(int size) {
        String chars = "ABCDEFGHIJKLMNOPQRSTUVWXTZabcdefghiklmnopqrstuvwxyz1234567890";
        // IntRange(1, size) runs size times and serves only as a counter. A size of 0 gives an
        // empty string, and a negative size fails in the ArrayList constructor.
        Iterable<Integer> range = new IntRange(1, size);
        Collection result = new ArrayList<>(size);
        Iterator<Integer> iterator = range.iterator();
        while (iterator.hasNext()) {
            ((IntIterator) iterator).nextInt();
            Random random = Random.Default;
            if (chars.length() == 0) {
                throw new NoSuchElementException("Char sequence is empty.");
            }
            // Each character is drawn independently and uniformly by index from chars, so
            // characters can repeat.
            result.add(chars.charAt(random.nextInt(chars.length())));
        }
        // joinToString with empty separator, prefix and postfix and a limit of -1 concatenates
        // every character, so size 8 yields an 8-character string.
        return CollectionsKt.joinToString(result, "", "", "", -1, "...", null);
    }

    /**
     * The signature is the nonce followed by part of an MD5 hex digest of nonce, timestamp
     * and API key concatenated in that order.
     */
    public static final String buildSign(long timestamp, String nonce, String apiKey) {
        // Only apiKey is null-checked, and a null nonce is concatenated as the text "null".
        if (apiKey == null) {
            Intrinsics.checkParameterIsNotNull(apiKey, "token");
            throw null;
        }
        // For example, nonce "ab", timestamp 1700 and key "k" produce the text "ab1700k", which is
        // then hashed.
        String text = nonce + timestamp + apiKey;
        if (text == null) {
            Intrinsics.checkParameterIsNotNull(text, "text");
            throw null;
        }
        String hex;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            Intrinsics.checkExpressionValueIsNotNull(md, "MessageDigest.getInstance(\"MD5\")");
            byte[] bytes = text.getBytes(Charsets.UTF_8);
            Intrinsics.checkExpressionValueIsNotNull(bytes, "(this as java.lang.String).getBytes(charset)");
            byte[] digest = md.digest(bytes);
            Intrinsics.checkExpressionValueIsNotNull(digest, "instance.digest(text.toByteArray())");
            StringBuffer sb = new StringBuffer();
            for (byte b : digest) {
                //把整数转化成十六进制
                String st = Integer.toHexString(b & 0xFF);
                // toHexString drops leading zeros, so byte 0x0A becomes "a" and is padded here to
                // "0a". The b & 0xFF step turns a negative byte such as -1 into 255, which gives
                // "ff". Every byte thus adds two characters, for 32 across the 16-byte digest.
                if (st.length() < 2) {
                    st = "0" + st;
                }
                sb.append(st);
            }
            hex = sb.toString();
            Intrinsics.checkExpressionValueIsNotNull(hex, "sb.toString()");
        } catch (NoSuchAlgorithmException ex) {
            ex.printStackTrace();
            hex = "";
        }
        StringBuilder builder = new StringBuilder().append(nonce);
        // Drops the first 4 hex characters and keeps 28, so the result is the nonce plus 28
        // lowercase hex characters.
        String tail = hex.substring(4);
        Intrinsics.checkExpressionValueIsNotNull(tail, "(this as java.lang.String).substring(startIndex)");
        Locale locale = Locale.ROOT;
        Intrinsics.checkExpressionValueIsNotNull(locale, "Locale.ROOT");
        // toHexString output is already lowercase, and Locale.ROOT keeps the conversion
        // independent of the device language.
        String lower = tail.toLowerCase(locale);
        Intrinsics.checkExpressionValueIsNotNull(lower, "(this as java.lang.String).toLowerCase(locale)");
        return builder.append(lower).toString();
    }

    public static final String currentDateTime() {
        String time;
        String expression;
        // java.time needs API level 26 (O), so older devices use SimpleDateFormat. Both give local
        // time in the same 24-hour pattern, 19 characters long.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            time = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
            expression = "LocalDateTime.now().form\u2026ern(DATE_TIME_FORMATTER))";
        } else {
            time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
            expression = "SimpleDateFormat(DATE_TI\u2026FORMATTER).format(Date())";
        }
        Intrinsics.checkExpressionValueIsNotNull(time, expression);
        return time;
    }

    public static final class JniToolProvider extends Lambda<JniTool> implements Function0<JniTool> {
        public static final JniToolProvider INSTANCE = new JniToolProvider();

        /**
         * Runs once, when jniToolLazy is first read.
         */
        @Override
        public JniTool invoke() {
            return new JniTool();
        }

        public JniToolProvider() {
            super(0);
        }
    }

    // kind 0 yields the API key, kind 1 the token
    public static final class TokenProvider extends Lambda<String> implements Function0<String> {
        public static final TokenProvider API_KEY = new TokenProvider(0);
        public static final TokenProvider TOKEN = new TokenProvider(1);
        public final int kind;

        @Override
        public final String invoke() {
            // Any kind other than 0 or 1 ends in a NullPointerException from throw null.
            if (kind != 0) {
                if (kind != 1) {
                    throw null;
                }
                return jniToolLazy.getValue().getToken();
            }
            return jniToolLazy.getValue().getApiKey();
        }

        public TokenProvider(int kind) {
            super(0);
            this.kind = kind;
        }
    }
}
