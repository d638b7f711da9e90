/*
 * Adapts HttpClient results to a ProgressCallBack after checking the server's signature.
 * onResponse parses the outer ResponseResult and verifies the signature over code, msg and the
 * still-encoded respData. It then decodes respData and parses it into the callback's type. Unless
 * the raw string is null, every path ends in onFinish, and unverified replies still reach the
 * callback with a null payload.
 */
package com.garnonia.loss.base.utils;

import android.util.Base64;

import com.google.gson.JsonParseException;
import com.garnonia.loss.base.bean.response.ResponseError;
import com.garnonia.loss.base.bean.response.ResponseResult;
import com.garnonia.loss.base.utils.JsonHelper;
import com.garnonia.loss.base.utils.net.NetCallBack;
import com.garnonia.loss.base.utils.net.callback.ProgressCallBack;
import library.LogReporter;

import java.io.IOException;
import java.lang.reflect.Type;

final class VerifyingCallBack implements NetCallBack {

    final String url;

    final String publicKey;

    final ProgressCallBack callBack;

    VerifyingCallBack(ProgressCallBack callBack, String publicKey, String url) {
        this.callBack = callBack;
        this.publicKey = publicKey;
        this.url = url;
    }

    @Override
    public void onFailure(IOException e) {
        // An exception from the onFailure handler is only printed, and finally still delivers
        // onFinish.
        try {
            callBack.onFailure(e);
        } catch (Exception e1) {
            e1.printStackTrace();
        } finally {
            callBack.onFinish();
        }
    }

    @Override
    public void onResponse(String string) {
        // A null body returns before the try, so neither onResponse nor onFinish reaches the
        // callback.
        if (string == null) return;
        //解析返回的数据
        int code = -1;
        String msg = null;
        String resp = null;
        boolean isVerified = false;
        Object o = null;
        try {
            ResponseResult responseResult = JsonHelper.getInstance().fromJson(string, ResponseResult.class);
            // Returning here still runs finally, so the callback receives code -1, msg null, a
            // null payload and the raw string.
            if (responseResult == null) {
                LogReporter.logWithTag("ALD-Android-HTTP", "onResponse: result == null");
                return;
            }
            code = responseResult.getCode();
            msg = responseResult.getMsg();
            resp = responseResult.getRespData();
            String signature = responseResult.getSignature();
            // A missing respData or signature also exits through finally, this time with the
            // server's code and msg.
            if (resp == null || signature == null) {
                return;
            }
            // The signed text is the code's decimal digits, then msg, then the Base64 respData. A
            // null msg contributes the text "null".
            byte[] resultStringBytes = (code + msg + resp).getBytes("UTF-8");
            byte[] sign = Base64.decode(Base64.decode(signature.getBytes("UTF-8"), Base64.NO_WRAP), Base64.NO_WRAP);
            isVerified = RsaSignatureUtils.verify(RequestSender.parsePublicKey(publicKey), resultStringBytes, sign);
            if (!isVerified) {
                code = ResponseError.VERIFY_FAILED.getCode();
                msg = ResponseError.VERIFY_FAILED.getMessage();
                LogReporter.logWithTag("ALD-Android-HTTP", url.replace(Constants.URL_HEAD, "") + "--->onResponse: be modified");
            } else {
                // respData is Base64-decoded only after verification succeeds.
                byte[] data = Base64.decode(resp, Base64.NO_WRAP);
                resp = new String(data, "UTF-8");
                LogReporter.logWithTag("ALD-Android-HTTP", url.replace(Constants.URL_HEAD, "") + "---> " + resp);
                //通过gson 解析为泛型对象
                Type type = callBack.getType();
                if (type != null) {
                    o = JsonHelper.getInstance().fromJson(resp, type);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A JSON error replaces the code with RESPONSE_ILLEGAL. If the error came from parsing
            // respData after verification, the verified branch still runs with a null object.
            if (e instanceof JsonParseException) {
                code = ResponseError.RESPONSE_ILLEGAL.getCode();
                msg = ResponseError.RESPONSE_ILLEGAL.getMessage();
                LogReporter.logWithTag("ALD-Android-HTTP", url.replace(Constants.URL_HEAD, "") + "onResponse: json parser err");
            } else {
                LogReporter.logWithTag("ALD-Android-HTTP", url.replace(Constants.URL_HEAD, "") + "onResponse Exception: " + e.getMessage());
            }
        } finally {
            try {
                if (isVerified) {
                    // Verified replies are delivered three ways, in order: respData as text, the
                    // parsed object, then the raw body.
                    callBack.onResponse(code, msg, resp);

                    callBack.onResponse(code, msg, o);
                    callBack.onResponse(string);

                    if (code == 200) {
                        callBack.onSuccessBack(o);
                    }
                } else {
                    callBack.onResponse(code, msg, null);
                    callBack.onResponse(string);
                }
            } finally {
                // The nested finally makes onFinish run even if a callback method throws.
                callBack.onFinish();
            }
        }

    }

}
