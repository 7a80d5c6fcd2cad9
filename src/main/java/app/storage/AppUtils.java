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

import k.f_2;
import k.g_2;
import k.l.k_2;
import k.p.c.h_2;
import k.p.c.i_2;
import k.u.e;

public final class AppUtils {
    public static final AppUtils instance = null;

    public static final k.b jniToolLazy = new g_2<>(JniToolProvider.INSTANCE, null, 2);

    public static final k.b apiKeyLazy = new g_2<>(TokenProvider.API_KEY, null, 2);

    public static final k.b tokenLazy = new g_2<>(TokenProvider.TOKEN, null, 2);

    /**
     * Returns null and shows msg as the field's error when e.l flags the text, otherwise returns
     * e.D applied to the text.
     */
    public static final String validateText(EditText editText, String msg) {
        String text;

        String temp;
        // A null msg is rejected before the field is read, so the field is left untouched.
        if (msg == null) {
            h_2.f("message");
            throw null;
        }
        text = editText.getText().toString();
        if (e.l(text)) {
            editText.setError(msg);
            return null;
        } else {
            temp = e.D(text).toString();
            return temp;
        }
    }

    /**
     * Builds one character per element of the range. Each character is picked independently from
     * chars, so characters may repeat.
     */
    public static final String randomString(int size) {
        String chars = "ABCDEFGHIJKLMNOPQRSTUVWXTZabcdefghiklmnopqrstuvwxyz1234567890";
        Iterable<Integer> range = new k.r.c(1, size);
        // Sized from the range up front so the list does not grow while filling.
        Collection result = new ArrayList<>(f_2.p(range, 10));
        Iterator<Integer> iterator = range.iterator();
        while (iterator.hasNext()) {
            ((k_2) iterator).a();
            k.q.c random = k.q.c.b_3;
            if (chars.length() == 0) {
                throw new NoSuchElementException("Char sequence is empty.");
            }
            result.add(chars.charAt(random.a(chars.length())));
        }
        // Joins the picked characters with an empty separator.
        return k.l.e.h(result, "", null, null, 0, null, null, 62);
    }

    /**
     * The signature is the username followed by part of an MD5 hex digest of username, timestamp
     * and token concatenated in that order.
     */
    public static final String buildSign(long timestamp, String username, String token) {
        if (token == null) {
            h_2.f("token");
            throw null;
        }
        // The timestamp is appended as decimal digits, so both sides must concatenate in exactly
        // this order for signatures to match.
        String text = username + timestamp + token;
        if (text == null) {
            h_2.f("text");
            throw null;
        }
        String hex;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            h_2.b(md, "MessageDigest.getInstance(\"MD5\")");
            byte[] bytes = text.getBytes(k.u.a.a);
            h_2.b(bytes, "(this as java.lang.String).getBytes(charset)");
            byte[] digest = md.digest(bytes);
            h_2.b(digest, "instance.digest(text.toByteArray())");
            StringBuffer sb = new StringBuffer();
            for (byte b : digest) {
                //把整数转化成十六进制
                String st = Integer.toHexString(b & 0xFF);
                // Pads single digits, e.g. 10 gives "a" and then "0a", so every byte is two
                // characters and the digest is 32 characters.
                if (st.length() < 2) {
                    st = "0" + st;
                }
                sb.append(st);
            }
            hex = sb.toString();
            h_2.b(hex, "sb.toString()");
        } catch (NoSuchAlgorithmException ex) {
            ex.printStackTrace();
            hex = "";
        }
        StringBuilder builder = new StringBuilder().append(username);
        // Drops the first 4 hex characters and keeps 28, so the result is the username plus 28
        // lowercase hex characters.
        String tail = hex.substring(4);
        h_2.b(tail, "(this as java.lang.String).substring(startIndex)");
        // Locale.ROOT keeps lowercasing independent of the device language.
        Locale locale = Locale.ROOT;
        h_2.b(locale, "Locale.ROOT");
        String lower = tail.toLowerCase(locale);
        h_2.b(lower, "(this as java.lang.String).toLowerCase(locale)");
        return builder.append(lower).toString();
    }

    /**
     * Both branches use the pattern yyyy-MM-dd HH:mm:ss, which gives a 24-hour, 19-character
     * string.
     */
    public static final String currentDateTime() {
        String time;
        String expression;
        // java.time is only available from API level 26, so older devices fall back to
        // SimpleDateFormat.
        if (Build.VERSION.SDK_INT >= 26) {
            time = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
            expression = "LocalDateTime.now().form\u2026ern(DATE_TIME_FORMATTER))";
        } else {
            time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
            expression = "SimpleDateFormat(DATE_TI\u2026FORMATTER).format(Date())";
        }
        h_2.b(time, expression);
        return time;
    }

    public static final class JniToolProvider extends i_2 implements k.p.b.a<JniTool> {
        public static final JniToolProvider INSTANCE = new JniToolProvider();

        @Override
        public JniTool invoke() {
            // A new JniTool is created on every invoke.
            return new JniTool();
        }

        public JniToolProvider() {
            super(0);
        }
    }

    // kind 0 yields the API key, kind 1 the token
    public static final class TokenProvider extends i_2 implements k.p.b.a<String> {
        public static final TokenProvider API_KEY = new TokenProvider(0);
        public static final TokenProvider TOKEN = new TokenProvider(1);
        public final int kind;

        @Override
        public final String invoke() {
            int i = kind;
            // Any kind other than 0 or 1 throws a NullPointerException.
            if (i != 0) {
                if (i != 1) {
                    throw null;
                }
                // Both kinds read through jniToolLazy rather than creating their own JniTool.
                return ((JniTool) jniToolLazy.getValue()).getToken();
            }
            return ((JniTool) jniToolLazy.getValue()).getApiKey();
        }

        public TokenProvider(int kind) {
            super(0);
            this.kind = kind;
        }
    }
}
