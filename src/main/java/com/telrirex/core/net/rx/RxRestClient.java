/*
 * Builds and runs HTTP requests through the Retrofit RxRestService obtained from RestCreator,
 * holding the target URL, a parameter map and an optional upload file set by RxRestClientBuilder.
 * Each public call funnels into request(), which picks the service method for an HttpMethod. post
 * and postCias also unwrap a JSON envelope of code, message and data into a typed value, and
 * postCias first verifies a signature and AES-decrypts data. post, upload and postCias subscribe
 * on a background scheduler and deliver on the main thread; upload and postCias also pass failures
 * through handError.
 */
package com.telrirex.core.net.rx;

import android.text.TextUtils;

import com.telrirex.core.BaseApplication;
import com.telrirex.core.database.UserDataStore;
import com.telrirex.core.event.EventObj;
import com.telrirex.core.net.HttpMethod;
import com.telrirex.core.net.RestCreator;
import com.google.gson.Gson;

import io.reactivex.Observable;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.net.ConnectException;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Locale;

import library.AesUtils;
import library.ApiConstants;
import library.BackgroundScheduler;
import library.HttpConstants;
import library.JsonConverter;
import library.MainThreadScheduler;
import library.SignatureVerifier;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import retrofit2.HttpException;

public class RxRestClient {
    private final String URL;
    private final HashMap<String, Object> PARAMS;
    private final File FILE;
    private RequestBody BODY;

    /**
     * Package-private; instances come from RxRestClientBuilder via create(). An empty or null
     * baseUrl leaves url unchanged; otherwise the two are joined with no separator added, so a
     * base of "api/" and a url of "user" give "api/user".
     */
    RxRestClient(HashMap<String, Object> params, String baseUrl, String url, RequestBody body, File file) {
        this.PARAMS = params;
        this.URL = TextUtils.isEmpty(baseUrl) ? url : (baseUrl + url);
        this.BODY = body;
        this.FILE = file;
    }

    public static RxRestClientBuilder create() {
        return new RxRestClientBuilder();
    }

    /**
     * Turns a failure into the exception passed to subscribers. HTTP 401 or 406 keeps the original
     * HttpException, but first clears the in-memory token, stores an empty token under
     * ApiConstants.tokenKey and posts DisableToken on the default EventBus. Any other HTTP status
     * becomes a generic message carrying the code, so 500 gives 网络请求失败(500). Connection,
     * unknown-host and other I/O failures get the fixed codes 101, 102 and 103, and anything else
     * is returned unchanged.
     */
    private static Throwable handError(Throwable e) {
        if (e instanceof HttpException) {
            if (((HttpException) e).code() == 401 || ((HttpException) e).code() == 406) {
                //token 错误
                BaseApplication.token = null;
                UserDataStore.saveValue(ApiConstants.tokenKey, "");
                EventBus.getDefault().post(new EventObj.DisableToken());
            } else {
                e = new Exception(String.format(Locale.CHINA, "网络请求失败(%d)", ((HttpException) e).code()));
            }
        } else if (e instanceof ConnectException) {
            e = new Exception("网络请求失败(101)");
        } else if (e instanceof UnknownHostException) {
            e = new Exception("网络请求失败(102)");
        } else if (e instanceof IOException) {
            e = new Exception("网络请求失败(103)");
        }
        return e;
    }

    private Observable<String> request(HttpMethod method) {
        // Each branch maps an HttpMethod to one Retrofit call: GET and DELETE send PARAMS as query
        // parameters, PUT sends them as form fields, and POST and POST_CIAS send them as a JSON
        // body serialized with Gson.
        RxRestService service = RestCreator.getRxRestService();
        Observable<String> observable = null;
        switch (method) {
            case GET:
                observable = service.get(URL, PARAMS);
                break;
            case POST: {
                RequestBody requestBody = RequestBody.create(
                        MediaType.parse(HttpConstants.MEDIA_TYPE_JSON),
                        new Gson().toJson(PARAMS));
                observable = service.post(URL, requestBody);
                break;
            }
            case POST_CIAS: {
                RequestBody requestBody = RequestBody.create(
                        MediaType.parse(HttpConstants.MEDIA_TYPE_JSON),
                        new Gson().toJson(PARAMS));
                observable = service.post(URL, requestBody);
                break;
            }
            case PUT:
                observable = service.put(URL, PARAMS);
                break;
            case DELETE:
                observable = service.delete(URL, PARAMS);
                break;
            case UPLOAD: {
                // Requires FILE; it is sent as one multipart part named filecontent, with media
                // type image/jpg and the file's own name.
                RequestBody requestFile = RequestBody.create(
                        MediaType.parse("image/jpg"),
                        FILE);
                MultipartBody.Part body =
                        MultipartBody.Part.createFormData("filecontent", FILE.getName(), requestFile);
                observable = service.upload(URL, body);
                break;
            }
        }
        return observable;
    }

    /**
     * get, delete and put return the Retrofit observable without schedulers or error mapping, so
     * the caller decides threading.
     */
    public final Observable<String> get() {
        return request(HttpMethod.GET);
    }

    public final Observable<String> delete() {
        return request(HttpMethod.DELETE);
    }

    public final Observable<String> put() {
        return request(HttpMethod.PUT);
    }

    /**
     * Failures are rewritten by handError; the request runs on the background scheduler and
     * results arrive on the main thread.
     */
    public final Observable<String> upload() {
        return request(HttpMethod.UPLOAD).onErrorResumeNext(throwable ->
                {
                    throwable = handError(throwable);
                    return Observable.error(throwable);
                }
        ).subscribeOn(BackgroundScheduler.get())
                .observeOn(MainThreadScheduler.get());
    }

    /**
     * Calls the service directly instead of going through request(), returning the streamed raw
     * body with PARAMS sent as query parameters.
     */
    public final Observable<ResponseBody> download() {
        return RestCreator.getRxRestService().download(URL, PARAMS);
    }

    public final <T> Observable<T> post(Class<T> type) {
        return request(HttpMethod.POST)
                .flatMap(s -> {
                    try {
                        JSONObject json = new JSONObject(s);
                        int code = json.optInt("code");
                        String message = json.optString("message");
                        String data = json.optString("data");
                        if (code != 0) {
                            return Observable.error(new Exception(message));
                        }
                        // Empty data completes the stream without emitting, so onNext is not
                        // called and only onComplete runs.
                        if (TextUtils.isEmpty(data)) {
                            return Observable.empty();
                        }
                        T t = JsonConverter.fromJson(data, type);
                        return Observable.just(t);
                    } catch (Exception e) {
                        e.printStackTrace();
                        return Observable.error(e);
                    }
                })
                .subscribeOn(BackgroundScheduler.get())
                .observeOn(MainThreadScheduler.get());
    }

    public final <T> Observable<T> postCias(Class<T> type) {
        return postCias((Type) type);
    }

    /**
     * CIAS加密接口专用
     */
    public final <T> Observable<T> postCias(Type type) {
        // Adds AES=true to the shared PARAMS map before it is serialized, so the flag becomes part
        // of the JSON body and stays in the map afterwards.
        PARAMS.put("AES", true);
        return request(HttpMethod.POST_CIAS)
                .flatMap(s -> {
                    try {
                        JSONObject json = new JSONObject(s);
                        int code = json.optInt("code");
                        String message = json.optString("message");
                        String sign = json.optString("sign");
                        String data = json.optString("data");
                        String responseId = json.optString("responseId");
                        String responseTime = json.optString("responseTime");

                        if (code != 0) {
                            message = message == null ? "" : message;
                            return Observable.error(new Exception(message));
                        }

                        // The signature covers responseId, responseTime and the still-encrypted
                        // data, concatenated in that order; decryption happens only after the
                        // check passes.
                        boolean valid = SignatureVerifier.verify(responseId + responseTime + data, sign);
                        if (!valid) {
                            return Observable.error(new Exception("数据校验失败"));
                        }
                        String jsonString = AesUtils.decrypt(data);
                        // A String target returns the decrypted text directly, mapping null to an
                        // empty string and emitting even when it is empty, unlike other types.
                        if (type.equals(String.class)) {
                            return Observable.just((T) (jsonString == null ? "" : jsonString));
                        }

                        if (TextUtils.isEmpty(jsonString)) {
                            return Observable.empty();
                        }

                        try {
                            // Gson with a Type allows generic targets such as parameterized lists;
                            // the Class overload above forwards to this method.
                            T t = new Gson().fromJson(jsonString, type);
                            return Observable.just(t);
                        } catch (Exception e) {
                            return Observable.error(e);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        return Observable.error(e);
                    }
                })
                .onErrorResumeNext(throwable ->
                        {
                            throwable = handError(throwable);
                            return Observable.error(throwable);
                        }
                )
                .subscribeOn(BackgroundScheduler.get())
                .observeOn(MainThreadScheduler.get());
    }
}
