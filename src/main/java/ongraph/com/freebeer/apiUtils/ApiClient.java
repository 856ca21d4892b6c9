package ongraph.com.freebeer.apiUtils;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit service once per base URL. The base URL is a setting: the system property
 * "freebeer.base_url", or this machine when it is unset. It must end with "/", because every path
 * in ApiInterface is relative to it.
 */
public class ApiClient {

    public static final String BASE_URL_PROPERTY = "freebeer.base_url";
    private static final String DEFAULT_BASE_URL = "http://localhost:8080/";

    private static ApiInterface service;
    private static String serviceUrl;

    public static String getBaseUrl() {
        return System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL);
    }

    /**
     * The Gson converter is needed for the @Body models and for the typed upload reply; the other
     * calls take the raw ResponseBody.
     */
    public static synchronized ApiInterface getService() {
        String baseUrl = getBaseUrl();
        if (service == null || !baseUrl.equals(serviceUrl)) {
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            service = retrofit.create(ApiInterface.class);
            serviceUrl = baseUrl;
        }
        return service;
    }
}
