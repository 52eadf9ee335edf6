/*
 * Posts the package name as a multipart form to the given URL and returns the response body as a
 * string, or null when the call throws or the status is not 2xx. The call runs synchronously and
 * blocks the calling thread; the splash calls it from a background task. Each call builds a new
 * OkHttp client with a 10 MiB disk cache in the app cache directory's "responses" folder. An
 * application interceptor rewrites the request's Cache-Control by connectivity, and
 * CacheHeaderInterceptor, as a network interceptor, rewrites the Cache-Control of responses that
 * come from the network.
 */
package brimelor.hdallfrmtsmooth.creative.Activities;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class AdResponseClient {

    public static String fetchResponse(final Context context, String url, String packageName) {

        File httpCacheDirectory = new File(context.getCacheDir(), "responses");
        Cache responseCache = new Cache(httpCacheDirectory, 10 * 1024 * 1024);

        Interceptor mCacheControlInterceptor = new Interceptor() {
            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                Request originalRequest = chain.request();
                Request.Builder newRequestBuilder;
                if (AdExitActivity.isNetworkConnected(context)) {
                    // header() replaces any Cache-Control already on the request, including the
                    // two-hour max-age set on the request below, because this application
                    // interceptor runs before the cache.
                    newRequestBuilder = originalRequest.newBuilder().header("Cache-Control", "public, max-age=60");
                } else {
                    int maxStale = 60 * 60 * 24 * 7; // Offline cache available for 7 days
                    // With only-if-cached and no usable cached entry, OkHttp answers with an
                    // unsuccessful 504 response instead of using the network, and fetchResponse
                    // turns that into null.
                    newRequestBuilder = originalRequest.newBuilder().header("Cache-Control", "public, only-if-cached, max-stale=" + maxStale);
                }

                return chain.proceed(newRequestBuilder.build());
            }
        };

        OkHttpClient httpClient = new OkHttpClient.Builder()
                .addNetworkInterceptor(new CacheHeaderInterceptor())
                .cache(new Cache(httpCacheDirectory, 10485760))
                .addInterceptor(mCacheControlInterceptor)
                .build();
        MultipartBody formBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("packageName", packageName)
                .build();

        Request request = new Request.Builder()
                .url(url)
                .post(formBody)
                .cacheControl(new CacheControl.Builder().maxAge(2, TimeUnit.HOURS).build())
                .build();
        String responseBody = null;
        try {

            Response response = httpClient.newCall(request).execute();

            if (!response.isSuccessful()) {
                response.close();
                return null;
            }
            // An empty string, not null, marks a successful response that had no body.
            responseBody = "";
            if (response.body() != null) {
                responseBody = response.body().string();
                response.body().close();
            }
        } catch (IOException e) {
            return null;
        }
        return responseBody;
    }

    /**
     * Interceptor that rewrites response headers so responses are cached for 15 minutes
     */
    public static class CacheHeaderInterceptor implements Interceptor {

        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            final Response originalResponse = chain.proceed(chain.request());

            int maxAge = 15; // read from cache for 15 minutes
            CacheControl cacheControl = new CacheControl.Builder()
                    .maxAge(maxAge, TimeUnit.MINUTES)
                    .build();

            return originalResponse.newBuilder()
                    .removeHeader("Pragma")
                    .removeHeader("Cache-Control")
                    .header("Cache-Control", cacheControl.toString())
                    .build();
        }
    }
}
