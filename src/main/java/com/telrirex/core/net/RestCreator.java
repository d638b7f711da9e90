package com.telrirex.core.net;

import com.telrirex.core.config.ConfigAccess;
import com.telrirex.core.config.ConfigKeys;
import com.telrirex.core.net.rx.RxRestService;

import java.util.List;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Builds the Retrofit services on the configured API host and interceptors, again whenever the
 * host changes.
 */
public final class RestCreator {
    private static String host;
    private static Retrofit retrofit;

    private static synchronized Retrofit retrofit() {
        String apiHost = ConfigAccess.get(ConfigKeys.API_HOST);
        if (retrofit == null || !apiHost.equals(host)) {
            OkHttpClient.Builder client = new OkHttpClient.Builder();
            List<Interceptor> interceptors = ConfigAccess.get(ConfigKeys.INTERCEPTOR);
            for (Interceptor interceptor : interceptors) {
                client.addInterceptor(interceptor);
            }
            retrofit = new Retrofit.Builder()
                    .baseUrl(apiHost)
                    .client(client.build())
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            host = apiHost;
        }
        return retrofit;
    }

    public static RxRestService getRxRestService() {
        return retrofit().create(RxRestService.class);
    }

    public static RestService getRestService() {
        return retrofit().create(RestService.class);
    }
}
