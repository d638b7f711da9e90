package library;

import android.text.TextUtils;

import com.telrirex.core.database.UserDataStore;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Checks a response sign: lowercase hex HMAC-SHA256 of the signed text, keyed with the signKey of
 * the login session.
 */
public final class SignatureVerifier {

    public static boolean verify(String signedData, String sign) {
        String signKey = UserDataStore.getValue2(ApiConstants.signKeyName, "");
        if (TextUtils.isEmpty(signKey) || TextUtils.isEmpty(sign)) {
            return false;
        }
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(signKey.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            byte[] digest = mac.doFinal(signedData.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return MessageDigest.isEqual(hex.toString().getBytes(StandardCharsets.UTF_8),
                    sign.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            return false;
        }
    }
}
