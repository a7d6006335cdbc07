package com.drabebex.yunprint.api;

import com.bushijie.baselib.utils.Remember;
import com.drabebex.yunprint.sign.Signature;
import com.google.gson.f_2;
import com.google.gson.g_2;

import h.ab;
import h.ad;
import h.v;
import h.y;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The static block runs once, on first use of ApiClient. It builds one HTTP client that both
 * Retrofit instances share, so the signing headers also go to api.qiniu.com.
 */
public class ApiClient {

    private static Retrofit apiRetrofit;
    private static Retrofit qiniuRetrofit;
    protected static final Object LOCK = new Object();

    static {
        // The quoted 'Z' is matched as a literal character, so no zone offset is read from it.
        final f_2 gson = new g_2().a("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").j();

        // Both timeouts are 10000 ms, which is 10 seconds.
        y.a_2 builder = new y.a_2()
                .b(10000, TimeUnit.MILLISECONDS)
                .a(10000, TimeUnit.MILLISECONDS)
                .a(new v() {
                    @Override
                    public ad intercept(v.a_2 chain) throws IOException {
                        // The token is read again on every request, so a login or logout applies
                        // to the next call without rebuilding the client.
                        String token = Remember.getString("ACCESS_TOKEN", null);
                        ab request = chain.a();
                        // The same timestamp feeds both the params and the signature, so the
                        // signature matches the x-timestamp header.
                        long currentTimeMillis = System.currentTimeMillis();
                        String[] par = Signature.getParam(currentTimeMillis);
                        String sig = Signature.getSignature(currentTimeMillis);
                        //判断有无Token
                        if (token == null) {
                            // Signature.getParam must return at least four entries, because
                            // indexes 1 to 3 are read.
                            request = request.f().a("x-version", "4.0.2")
                                    .a("x-platform", "2")
                                    .a("x-signature", sig)
                                    .a("x-app-key", par[1])
                                    .a("x-timestamp", par[2])
                                    .a("x-nonce", par[3]).d();
                            return chain.a(request);
                        } else {
                            // Only a masked placeholder is logged here, not the token itself.
                            com.g.b.a_2.e("x-access-token-->***");
                            request = request.f().a("x-access-token", token)
                                    .a("x-version", "4.0.2")
                                    .a("x-platform", "2")
                                    .a("x-signature", sig)
                                    .a("x-app-key", par[1])
                                    .a("x-timestamp", par[2])
                                    .a("x-nonce", par[3]).d();
                            com.g.b.a_2.e(request);
                            return chain.a(request);
                        }

                    }
                });

        builder.a(new h.b.a_2().a(h.b.a_2.a_3.BASIC));

        y okHttpClient = builder.c();

        apiRetrofit = new Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl("https://api.print-service.example")
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();

        qiniuRetrofit = new Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl("https://api.qiniu.com")
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    /**
     * The services are created on first access, after the static block has built both Retrofit
     * instances. JVM class initialisation makes sure each service is created exactly once across
     * threads.
     */
    private static class ServiceHolder {
        private static final ApiService apiService = apiRetrofit.create(ApiService.class);
        private static final ApiService qiniuService = qiniuRetrofit.create(ApiService.class);
    }

    private ApiClient() {
    }

    public static ApiService getApiService() {
        return ServiceHolder.apiService;
    }

    public static ApiService getQiniuService() {
        return ServiceHolder.qiniuService;
    }

    public static boolean isCacheExpired() {
        // If no remember_time is stored, it defaults to now, so the result is false. Example:
        // stored 1000, now 12000, difference 11000 > 10000, so expired. A difference of exactly
        // 10000 is not expired.
        long cacheTime = Remember.getLong("remember_time", System.currentTimeMillis());
        long timeout = 10000;
        return System.currentTimeMillis() - cacheTime > timeout;
    }
}
