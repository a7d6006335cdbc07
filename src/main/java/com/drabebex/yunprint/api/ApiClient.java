/*
 * Holds the two shared ApiService proxies and two helpers. The static initializer builds one Gson,
 * a signing OkHttp client for the print-service Retrofit, and a plain client for the Qiniu
 * Retrofit. The nested holder turns each Retrofit into a proxy on first use, and every get method
 * then returns one of those two same instances. Signing reads the access token from Remember on
 * each request, so logging in or out affects the next call without rebuilding anything.
 */
package com.drabebex.yunprint.api;

import com.bushijie.baselib.utils.Remember;
import com.drabebex.yunprint.sign.Signature;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The static block runs once, on first use of ApiClient. It builds a signing HTTP client for the
 * print-service host and a separate plain client for api.qiniu.com, which gets no signing headers.
 */
public class ApiClient {

    /** The API host; the system property yunprint.api.url points it elsewhere (e.g. a local stand-in). */
    public static final String API_URL = System.getProperty("yunprint.api.url", "https://api.print-service.example");

    /**
     * Written only in the static initializer and read by ServiceHolder; both Retrofits share one
     * Gson and the RxJava call adapter, so every service method can return an Observable.
     */
    private static Retrofit apiRetrofit;
    private static Retrofit qiniuRetrofit;
    protected static final Object LOCK = new Object();

    static {
        // The trailing Z is a quoted literal, so no zone offset is read from it and the text is
        // taken in the formatter's default time zone.
        final Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").create();

        // OkHttp runs application interceptors in the order they are added, so the logging
        // interceptor added below sees the request after signing.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .readTimeout(10000, TimeUnit.MILLISECONDS)
                .connectTimeout(10000, TimeUnit.MILLISECONDS)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Interceptor.Chain chain) throws IOException {
                        // Null means no login, so the x-access-token header is left off.
                        String token = Remember.getString("ACCESS_TOKEN", null);
                        Request request = chain.request();
                        long currentTimeMillis = System.currentTimeMillis();
                        // Both values come from one clock reading, so the signature and the
                        // timestamp and nonce headers match; elements 1 to 3 of the array are
                        // sent.
                        String[] par = Signature.getParam(currentTimeMillis);
                        String sig = Signature.getSignature(currentTimeMillis);
                        //判断有无Token
                        if (token == null) {
                            // header() replaces any value of the same name, so a matching header
                            // set by an ApiService annotation is overwritten here.
                            request = request.newBuilder().header("x-version", "4.0.2")
                                    .header("x-platform", "2")
                                    .header("x-signature", sig)
                                    .header("x-app-key", par[1])
                                    .header("x-timestamp", par[2])
                                    .header("x-nonce", par[3]).build();
                            return chain.proceed(request);
                        } else {
                            com.logger.util.LogUtils.e("x-access-token-->***");
                            request = request.newBuilder().header("x-access-token", token)
                                    .header("x-version", "4.0.2")
                                    .header("x-platform", "2")
                                    .header("x-signature", sig)
                                    .header("x-app-key", par[1])
                                    .header("x-timestamp", par[2])
                                    .header("x-nonce", par[3]).build();
                            com.logger.util.LogUtils.e(request);
                            return chain.proceed(request);
                        }

                    }
                });

        // BASIC logs only the request line and the response status and size, not headers or
        // bodies.
        builder.addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BASIC));

        OkHttpClient okHttpClient = builder.build();

        apiRetrofit = new Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(API_URL)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();

        // Only timeouts and logging. The base URL below is read once when ApiClient loads, so
        // yunprint.qiniu.url must be set before that.
        OkHttpClient qiniuClient = new OkHttpClient.Builder()
                .readTimeout(10000, TimeUnit.MILLISECONDS)
                .connectTimeout(10000, TimeUnit.MILLISECONDS)
                .addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BASIC))
                .build();

        qiniuRetrofit = new Retrofit.Builder()
                .client(qiniuClient)
                .baseUrl(System.getProperty("yunprint.qiniu.url", "https://api.qiniu.com"))
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    /**
     * Loaded when a getter first touches it, which is after ApiClient's static block has run, so
     * both Retrofits already exist.
     */
    private static class ServiceHolder {
        private static final ApiService apiService = apiRetrofit.create(ApiService.class);
        private static final ApiService qiniuService = qiniuRetrofit.create(ApiService.class);
    }

    private ApiClient() {
    }

    /** Qiniu's uploader; the system property yunprint.qiniu.upload (host:port) points its form upload elsewhere. */
    public static UploadManager newUploadManager() {
        // Read on each call, and each call builds a new UploadManager; with a host:port value set,
        // the fixed zone holds that single host and uploads use plain HTTP.
        String host = System.getProperty("yunprint.qiniu.upload");
        if (host == null) {
            return new UploadManager();
        }
        return new UploadManager(new Configuration.Builder().zone(new FixedZone(new String[]{host})).useHttps(false).build());
    }

    public static ApiService getApiService() {
        return ServiceHolder.apiService;
    }

    public static ApiService getQiniuService() {
        return ServiceHolder.qiniuService;
    }

    /**
     * Same service as getApiService.
     */
    public static ApiService getInstance() {
        return ServiceHolder.apiService;
    }

    /**
     * Same service as getApiService.
     */
    public static ApiService getRetrofitInstance() {
        return ServiceHolder.apiService;
    }

    /**
     * File tokens come from the print service's own host.
     */
    public static ApiService getFileApi() {
        return ServiceHolder.apiService;
    }

    /**
     * Conversion status (/status/get/prefop) is Qiniu's, so this is the api.qiniu.com service.
     */
    public static ApiService getStatusApi() {
        return ServiceHolder.qiniuService;
    }

    public static boolean isCacheExpired() {
        // If no remember_time is stored, it defaults to 0, so the result is true. Example:
        // stored 1000, now 12000, difference 11000 > 10000, so expired. A difference of exactly
        // 10000 is not expired.
        long cacheTime = Remember.getLong("remember_time", 0);
        // Ten seconds, in milliseconds like currentTimeMillis and the stored value.
        long timeout = 10000;
        return System.currentTimeMillis() - cacheTime > timeout;
    }
}
