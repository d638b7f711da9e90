package library;

import android.text.TextUtils;

import com.telrirex.core.BaseApplication;
import com.telrirex.core.database.UserDataStore;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the app identity and, once logged in, the session token to every API request.
 */
public class CommonInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder()
                .header(ApiConstants.appIdHeader, ApiConstants.appIdValue)
                .header(ApiConstants.appKeyHeader, ApiConstants.appKeyValue);
        if (TextUtils.isEmpty(BaseApplication.token)) {
            BaseApplication.token = UserDataStore.getValue2(ApiConstants.tokenKey, "");
        }
        if (!TextUtils.isEmpty(BaseApplication.token)) {
            builder.header(ApiConstants.tokenHeader, BaseApplication.token);
        }
        return chain.proceed(builder.build());
    }
}
