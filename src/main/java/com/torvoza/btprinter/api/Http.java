package com.torvoza.btprinter.api;

import com.torvoza.btprinter.base.BaseConfig;
import com.google.gson.Gson;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds one shared UserAction. Calling build() again replaces it and its client.
 */
public class Http {
    public static final String API_URL = "https://api.example/";
    public static final String TAG = "ApiServiceSupport";
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final String TOKEN = "Authorization";

    private static Http instance;
    private static UserAction userAction;

    private static Gson gson = null;

    public static Http getInstance() {
        if (instance == null)
            build();

        return instance;
    }

    protected static void build() {
        instance = new Http();
        // The setting btprinter.api_url points the app at another backend; API_URL stays the default.
        userAction = getRestAdapter(System.getProperty("btprinter.api_url", API_URL)).create(UserAction.class);
    }

    private static Retrofit getRestAdapter(String root) {
        return new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .client(getNewClient())
                .baseUrl(root)
                .build();
    }


    public UserAction getUserAction() {
        return userAction;
    }


    public static OkHttpClient getNewClient() {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // Bodies carry passwords and tokens, so only request/response lines are logged
        logging.setLevel(HttpLoggingInterceptor.Level.BASIC);
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        // Logging is added before the token interceptor, so the logged request never shows the
        // Authorization header.
        httpClient.addInterceptor(logging);
        httpClient.addInterceptor(new CustomInterceptor());
        // Sets a 10-second limit for connecting and for each read.
        httpClient.connectTimeout(10000, TimeUnit.MILLISECONDS);
        httpClient.readTimeout(10000, TimeUnit.MILLISECONDS);
        return httpClient.build();
    }

    // Adds the stored token to every request to the backend's own host except plain .json files
    public static class CustomInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();

            // The check covers the whole URL string, so a .json URL with a query string still gets
            // the token. The token is read on every request, so a new login applies without
            // rebuilding the client. Absolute URLs on other hosts (cloud print, downloads) get none.
            if (!(request.url().toString().endsWith(".json"))
                    && request.url().host().equals(HttpUrl.get(System.getProperty("btprinter.api_url", API_URL)).host()))
                request = request.newBuilder().addHeader(TOKEN, BaseConfig.getSpString(BaseConfig.USER_TOKEN)).build();

            // The setting btprinter.cloud_url points the cloud print calls at another host.
            String cloud = System.getProperty("btprinter.cloud_url");
            if (cloud != null && request.url().host().equals("cloud.liankenet.com")) {
                HttpUrl to = HttpUrl.get(cloud);
                request = request.newBuilder().url(request.url().newBuilder().scheme(to.scheme()).host(to.host()).port(to.port()).build()).build();
            }

            return chain.proceed(request);
        }
    }

}
