package app.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.android.attendance.model.UserInfo;

import f.b.b.j_2;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import k.p.c.f_2;
import k.p.c.h_2;

public final class UserInfoStore {
    public static UserInfoStore instance;

    public final Context context;

    public final String cipherKey;

    public final String serverNameKey;

    public final String serverIndexKey;

    public final String[] serverPaths;

    public final UserInfo getUserInfo() {
        // All three methods use the "userinfo" key in the default preferences, so a rename must be
        // made in all of them.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this.context);
        h_2.b(preferences, "PreferenceManager.getDef\u2026ltSharedPreferences(this)");
        String json = preferences.getString("userinfo", null);
        // Returns null when nothing has been saved.
        if (json != null) {
            String key = this.cipherKey;
            try {
                byte[] keyBytes = h.a.a.a.a.j0(key.getBytes());
                // stored value is hex encoded AES cipher text
                int length = json.length() / 2;
                byte[] bytes = new byte[length];
                for (int i = 0; i < length; i++) {
                    int offset = i * 2;
                    bytes[i] = Integer.valueOf(json.substring(offset, offset + 2), 16).byteValue();
                }
                SecretKeySpec secretKeySpec = new SecretKeySpec(keyBytes, "AES");
                Cipher cipher = Cipher.getInstance("AES");
                // Mode 2 is Cipher.DECRYPT_MODE.
                cipher.init(2, secretKeySpec);
                byte[] plain = cipher.doFinal(bytes);
                json = new String(plain);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The JSON text is parsed into a UserInfo with j_2.b.
            j_2 gson = new j_2();
            return (UserInfo) gson.b(json, UserInfo.class);
        }
        return null;
    }

    public final void clearUserInfo() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this.context);
        h_2.b(preferences, "PreferenceManager.getDef\u2026ltSharedPreferences(this)");
        // apply updates the in-memory preferences at once and writes to disk asynchronously.
        preferences.edit().remove("userinfo").apply();
    }

    public final void saveUserInfo(UserInfo userInfo) {
        // Any failure while serializing or encrypting is only logged, and the previously stored
        // value stays in place.
        try {
            String json = new j_2().f(userInfo);
            String encrypted = h.a.a.a.a.M(cipherKey, json);
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this.context);
            h_2.b(preferences, "PreferenceManager.getDef\u2026ltSharedPreferences(this)");
            preferences.edit().putString("userinfo", encrypted).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public UserInfoStore(Context context, f_2 marker) {
        super();
        this.context = context;
        String value = "<aes-key>";
        this.cipherKey = value;
        value = "serverName";
        this.serverNameKey = value;
        value = "SERVER_INDEX";
        this.serverIndexKey = value;
        // Two path entries, kept in this order.
        String[] temp = new String[]{"kaoqin2/", "dpkaoqin2/"};

        this.serverPaths = temp;
    }
}
