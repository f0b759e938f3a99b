/*
 * Builds the Retrofit instance lazily and shares it through static fields, creating the OkHttp
 * client on first use and reusing both on every later call.
 */
package ixvobex.high.offer.easy.reward.Utils;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class PB_ApiClient {

    public static Retrofit retrofit = null;

    public static OkHttpClient okHttpClient = null;

    public static Retrofit getRetrofit() {

        // Connect and read time out after three minutes each, and writes after one minute.
        if (okHttpClient == null)
            okHttpClient = new OkHttpClient().newBuilder()
                    .connectTimeout(3, TimeUnit.MINUTES)
                    .readTimeout(3, TimeUnit.MINUTES)
                    .writeTimeout(1, TimeUnit.MINUTES)
                    .build();
        // The base URL is read from the native getUrl only when the instance is first built, so
        // later calls ignore any other value. Retrofit's builder throws if that URL does not end
        // with "/".
        if (retrofit == null)
            retrofit = new Retrofit.Builder()
                    .client(okHttpClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .baseUrl(PB_ConstantsValues.getUrl())
                    .build();
        return retrofit;
    }
}
