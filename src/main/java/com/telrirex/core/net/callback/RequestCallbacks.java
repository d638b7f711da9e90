/*
 * Retrofit callback that passes one String response to up to five optional listeners. A successful
 * response goes raw to ISuccess. When a CIAS callback is present, the response also goes through
 * decodeString, which checks the code, verifies the signature and decrypts the data. Error
 * responses and transport failures reach IError or IFailure and the CIAS onFailure.
 */
package com.telrirex.core.net.callback;

import library.AesUtils;
import library.SignatureVerifier;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RequestCallbacks implements Callback<String> {
    private final IRequest REQUEST;
    private final ISuccess SUCCESS;
    private final IFailure FAILURE;
    private final IError ERROR;
    private final ICiasCallBack CIASCALLBACK;

    public RequestCallbacks(IRequest request, ISuccess success, IFailure failure, IError error, ICiasCallBack ciasCallBack) {
        this.REQUEST = request;
        this.SUCCESS = success;
        this.FAILURE = failure;
        this.ERROR = error;
        this.CIASCALLBACK = ciasCallBack;
    }

    private void decodeString(String s) {
        try {
            JSONObject object = new JSONObject(s);
            // optInt yields 0 when code is missing or not numeric, so such a body takes the
            // success path and must still pass the signature check.
            int code = object.optInt("code");
            String msg = object.optString("message");
            String sign = object.optString("sign");
            String data = object.optString("data");
            String responseId = object.optString("responseId");
            String responseTime = object.optString("responseTime");
            if (code == 0) {
                // The signature covers responseId, responseTime and data joined in that order with
                // no separator; a missing field adds an empty string.
                String signData = responseId + responseTime + data;
                //验签，解密
                boolean ret = SignatureVerifier.verify(signData, sign);
                if (!ret) {
                    CIASCALLBACK.onFailure("数据解析失败");
                    return;
                }
                String rData = AesUtils.decrypt(data);
                CIASCALLBACK.getClass().getGenericSuperclass();
                CIASCALLBACK.onSuccess(rData);
            } else {
                CIASCALLBACK.onFailure(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
            CIASCALLBACK.onFailure("数据解析失败");
        }
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        // The order differs from onResponse here: onRequestEnd runs before the CIAS callback hears
        // of the failure.
        if (FAILURE != null) {
            FAILURE.onFailuer();
        }
        if (REQUEST != null) {
            REQUEST.onRequestEnd();
        }
        if (CIASCALLBACK != null) {
            CIASCALLBACK.onFailure(t.getMessage());
        }
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        if (response.isSuccessful()) {
            if (SUCCESS != null) {
                SUCCESS.onSucces(response.body());
            }
            if (CIASCALLBACK != null) {
                decodeString(response.body());
            }
        } else {
            String errorMsg;
            try {
                // If the error body is missing or unreadable, the status message of the response
                // is used instead.
                errorMsg = response.errorBody().string();
            } catch (Exception e) {
                errorMsg = response.message();
            }
            if (ERROR != null) {
                ERROR.onError(response.code(), errorMsg);
            }
            if (CIASCALLBACK != null) {
                CIASCALLBACK.onFailure(errorMsg);
            }
        }
        // Reached after both branches, so onRequestEnd fires once per response, after the other
        // listeners have run.
        if (REQUEST != null) {
            REQUEST.onRequestEnd();
        }
    }
}
