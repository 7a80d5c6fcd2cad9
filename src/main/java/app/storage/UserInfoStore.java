/*
 * Keeps a UserInfo in the app's default SharedPreferences under "userinfo", as Gson JSON encrypted
 * with AES and stored as hex. saveUserInfo serializes, encrypts and writes the value. getUserInfo
 * reads it, decodes the hex, decrypts it and parses the JSON. clearUserInfo removes the entry.
 * Both saving and reading derive the AES key from cipherKey through getRawKey.
 */
package app.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.android.attendance.model.UserInfo;

import com.google.gson.Gson;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import kotlin.jvm.internal.Intrinsics;

public final class UserInfoStore {
    public static UserInfoStore instance;

    public final Context context;

    /**
     * This is the seed hashed into the AES key for both saving and reading, so changing it leaves
     * values already stored unreadable.
     */
    public final String cipherKey;

    public final String serverNameKey;

    public final String serverIndexKey;

    public final String[] serverPaths;

    /**
     * The shared store, made on first use from the given context.
     */
    public static UserInfoStore getInstance(Context context) {
        // Later calls return the first store and ignore the context they pass.
        if (instance == null) {
            instance = new UserInfoStore(context);
        }
        return instance;
    }

    /**
     * The AES key for a seed: the 16-byte MD5 digest of the seed bytes, so any seed gives a valid
     * AES-128 key. Both saveUserInfo and getUserInfo derive their key here.
     */
    public static byte[] getRawKey(byte[] seed) throws Exception {
        return MessageDigest.getInstance("MD5").digest(seed);
    }

    /**
     * Encrypts clear with Cipher "AES" under getRawKey(seed.getBytes()) and returns the cipher
     * text as hex, two digits per byte, which is what getUserInfo decodes.
     */
    public static String encrypt(String seed, String clear) throws Exception {
        SecretKeySpec secretKeySpec = new SecretKeySpec(getRawKey(seed.getBytes()), "AES");
        // The transformation "AES" uses the provider's default mode and padding, and getUserInfo
        // requests the same one, so both sides match.
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec);
        byte[] encrypted = cipher.doFinal(clear.getBytes());
        StringBuilder hex = new StringBuilder(encrypted.length * 2);
        for (byte b : encrypted) {
            // %02X writes upper-case hex with a leading zero, so byte -1 becomes "FF" and byte 10
            // becomes "0A".
            hex.append(String.format("%02X", b & 0xFF));
        }
        return hex.toString();
    }

    public final UserInfo getUserInfo() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this.context);
        Intrinsics.checkExpressionValueIsNotNull(preferences, "PreferenceManager.getDef\u2026ltSharedPreferences(this)");
        String json = preferences.getString("userinfo", null);
        if (json != null) {
            try {
                byte[] keyBytes = getRawKey(this.cipherKey.getBytes());
                // stored value is hex encoded AES cipher text
                int length = json.length() / 2;
                byte[] bytes = new byte[length];
                for (int i = 0; i < length; i++) {
                    int offset = i * 2;
                    // Each pair of hex digits is one byte, so "0AFF" decodes to {10, -1}:
                    // Integer.valueOf("FF", 16) is 255, and byteValue wraps it to -1. An odd
                    // trailing digit is ignored.
                    bytes[i] = Integer.valueOf(json.substring(offset, offset + 2), 16).byteValue();
                }
                SecretKeySpec secretKeySpec = new SecretKeySpec(keyBytes, "AES");
                Cipher cipher = Cipher.getInstance("AES");
                cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
                byte[] plain = cipher.doFinal(bytes);
                json = new String(plain);
            } catch (Exception e) {
                // When decoding or decryption fails, json still holds the stored hex text, and
                // that text is what Gson receives.
                e.printStackTrace();
            }

            // The JSON text is parsed into a UserInfo with Gson.fromJson.
            Gson gson = new Gson();
            return gson.fromJson(json, UserInfo.class);
        }
        return null;
    }

    public final void clearUserInfo() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this.context);
        Intrinsics.checkExpressionValueIsNotNull(preferences, "PreferenceManager.getDef\u2026ltSharedPreferences(this)");
        // apply updates the in-memory preferences at once and writes to disk in the background.
        preferences.edit().remove("userinfo").apply();
    }

    public final void saveUserInfo(UserInfo userInfo) {
        try {
            // Any failure while serializing or encrypting is printed and nothing is written, so an
            // earlier stored value stays in place.
            String json = new Gson().toJson(userInfo);
            String encrypted = encrypt(cipherKey, json);
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this.context);
            Intrinsics.checkExpressionValueIsNotNull(preferences, "PreferenceManager.getDef\u2026ltSharedPreferences(this)");
            preferences.edit().putString("userinfo", encrypted).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public UserInfoStore(Context context) {
        super();
        this.context = context;
        this.cipherKey = "<aes-key>";
        this.serverNameKey = "serverName";
        this.serverIndexKey = "SERVER_INDEX";
        this.serverPaths = new String[]{"kaoqin2/", "dpkaoqin2/"};
    }
}
