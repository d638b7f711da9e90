/*
 * Builds and sends signed POST requests. post checks its arguments, then buildParams serializes
 * the payload to JSON and adds a timestamp, the site code and an optional platform value. It
 * Base64-encodes the result and signs siteCode plus that encoding with the RSA private key. The
 * form fields go to HttpClient with a VerifyingCallBack that later checks the reply with the
 * public key. Keys arrive as Base64 strings and are parsed by the two helpers.
 */
package com.garnonia.loss.base.utils;

import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import com.garnonia.loss.base.mvpbase.Loss;
import com.garnonia.loss.base.utils.JsonHelper;
import com.garnonia.loss.base.utils.net.HttpClient;
import com.garnonia.loss.base.utils.net.callback.ProgressCallBack;
import library.LogReporter;

import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestSender {

    @Nullable
    private static ArrayMap<String, String> buildParams(String siteCode, String priKey, Object o, final String url) {
        String reqData = JsonHelper.getInstance().toJson(o);
        LogReporter.logWithTag("ALD-Android-HTTP", "req: " + reqData + "-->" + url.replaceAll(Constants.URL_HEAD, ""));
        // A null serialization ends the build with null, which post treats as a silent abort.
        if (reqData == null) {
            LogReporter.logWithTag("ALD-Android-HTTP", "packReqParams: reqData == null");
            return null;
        }
        //添加参数time
        try {
            JSONObject jsonObject = new JSONObject(reqData);
            jsonObject.put("time", System.currentTimeMillis());
            jsonObject.put("insuranceCompanyNo", siteCode);
            String lossAssessPlatform = Loss.getLossAssessPlatform();
            if (!TextUtils.isEmpty(lossAssessPlatform)) {
                jsonObject.put("lossAssessPlatform", lossAssessPlatform);
            }
            reqData = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            final ArrayMap<String, String> bodys = new ArrayMap<>();
            String reqDataEncode =  Base64.encodeToString(reqData.getBytes("UTF-8"), Base64.NO_WRAP);
            // The signed text is the site code S followed directly by the Base64 payload P, with
            // no separator between them.
            String sign = siteCode + reqDataEncode;
            byte[] digestBytes = sign.getBytes("UTF-8");
            byte[] signedData = RsaSignatureUtils.sign(parsePrivateKey(priKey),digestBytes);
            if (signedData == null) {
                LogReporter.logWithTag("ALD-Android-HTTP", "packReqParams: sign data == null");
                return null;
            }
            // The signature is Base64-encoded twice, and VerifyingCallBack decodes the server's
            // signature the same two times.
            byte[] sign_base64 = Base64.encode(Base64.encode(signedData, Base64.NO_WRAP), Base64.NO_WRAP);
            String signString = new String(sign_base64, "UTF-8");
            bodys.put("siteCode", siteCode);
            bodys.put("reqData", reqDataEncode);
            bodys.put("signature", signString);
            return bodys;
        } catch (Exception e) {
            e.printStackTrace();
            LogReporter.logInfo("packReqParams Exception: " + e.getMessage() + "-->" + url.replaceAll(Constants.URL_HEAD, ""));
        }
        return null;
    }

    public static <T> void post(String siteCode,String priKey,String pubKey,String url, Object object, ProgressCallBack progressCallBack) {
        //组拼请求URL
        if (url == null) {
            LogReporter.logWithTag("ALD-Android-HTTP", "post: url == null");
            return;
        }
        String completeUrl = Constants.URL_HEAD + url;
        // These early returns happen before onStart, so the callback gets no onStart, onFinish or
        // failure call at all.
        if (progressCallBack == null) {
            LogReporter.logWithTag("ALD-Android-HTTP", "post: progressCallBack == null");
            return;
        }
        if (object == null) {
            LogReporter.logWithTag("ALD-Android-HTTP", "post: object == null");
            return;
        }
        ArrayMap<String, String> bodys = buildParams(siteCode,priKey, object, completeUrl);
        if (bodys == null) {
            LogReporter.logWithTag("ALD-Android-HTTP", "post: bodys == null");
            return;
        }
        // onStart runs only once the body is built. VerifyingCallBack then delivers the matching
        // onFinish.
        progressCallBack.onStart();
        VerifyingCallBack netCallBack = new VerifyingCallBack(progressCallBack, pubKey, completeUrl);
        LogReporter.logWithTag("ALD-Android-HTTP", completeUrl.replace(Constants.URL_HEAD, "") + "---> post: onStart ");
        HttpClient.getInstance().post(completeUrl, bodys, netCallBack);
    }

    private static PrivateKey parsePrivateKey(String privateVey) throws NoSuchAlgorithmException,
            InvalidKeySpecException {
        // Expects a Base64 PKCS#8 private key without line wraps. Bad Base64 or key data throws
        // into the catch in buildParams.
        PKCS8EncodedKeySpec privKeySpec = new PKCS8EncodedKeySpec(Base64.decode(privateVey, Base64.NO_WRAP));
        return RsaSignatureUtils.getPrivateKey(privKeySpec);
    }

    /**
     * Package-private so VerifyingCallBack can parse the server's Base64 X.509 public key for
     * verification.
     */
    static PublicKey parsePublicKey(String publicKey) throws NoSuchAlgorithmException,
            InvalidKeySpecException {
        X509EncodedKeySpec pubKeySpec = new X509EncodedKeySpec(Base64.decode(publicKey, Base64.NO_WRAP));
        return RsaSignatureUtils.getPublicKey(pubKeySpec);
    }


}
