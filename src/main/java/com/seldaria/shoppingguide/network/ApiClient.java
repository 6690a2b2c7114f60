package com.seldaria.shoppingguide.network;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {
    public static final String API_URL = "http://api.example/";
    /**
     * System property naming another base url, which then serves every request (runs and tests
     * point it at the API stand-in on this machine).
     */
    public static final String BASE_URL_PROPERTY = "api.base.url";

    private static final Map<String, ApiService> services = new HashMap<>();

    public static synchronized ApiService getService(String url) {
        String baseUrl = System.getProperty(BASE_URL_PROPERTY, url);
        ApiService service = services.get(baseUrl);
        if (service == null) {
            service = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(ApiService.class);
            services.put(baseUrl, service);
        }
        return service;
    }
}
