package library;

import android.text.TextUtils;
import android.util.Base64;

import com.telrirex.core.database.UserDataStore;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Decrypts response data: Base64 of AES/ECB/PKCS5Padding ciphertext, keyed with the aesKey of the
 * login session.
 */
public final class AesUtils {

    public static String decrypt(String data) throws Exception {
        if (TextUtils.isEmpty(data)) {
            return "";
        }
        String aesKey = UserDataStore.getValue2(ApiConstants.aesKeyName, "");
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(aesKey.getBytes(StandardCharsets.UTF_8), "AES"));
        return new String(cipher.doFinal(Base64.decode(data, Base64.DEFAULT)), StandardCharsets.UTF_8);
    }
}
