package brimelor.hdallfrmtsmooth.creative.Activities;

import a.aa;
import a.s;
import a.u;
import a.v;
import a.y;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class AdResponseClient {

    /**
     * Returns the body, an empty string when there is none, or null when the request fails. The
     * splash treats null as an error.
     */
    public static String fetchResponse(final Context context, String url, String packageName) {

        File httpCacheDirectory = new File(context.getCacheDir(), "responses");
        // 10 * 1024 * 1024 = 10485760 bytes, the same size given to the client below.
        a.c responseCacheSize = new a.c(httpCacheDirectory, 10 * 1024 * 1024);

        s mCacheControlInterceptor = new s() {
            @Override
            public aa a(s.a_2 chain) throws IOException {
                y originalRequest = chain.a();
                y.a_2 newRequestBuilder;
                if (AdExitActivity.isNetworkConnected(context)) {
                    // Online, a cached copy up to 60 seconds old is acceptable.
                    newRequestBuilder = originalRequest.e().a("Cache-Control", "public, max-age=60");
                } else {
                    // 604800 seconds. With only-if-cached, HTTP caching makes no network attempt,
                    // so a missing cached copy makes the request fail.
                    int maxStale = 60 * 60 * 24 * 7; // Offline cache available for 7 days
                    newRequestBuilder = originalRequest.e().a("Cache-Control", "public, only-if-cached, max-stale=" + maxStale);
                }

                aa response = chain.a(newRequestBuilder.a());
                return response;
            }
        };

        v httpClient = new v.a_2()
                .b(new CacheHeaderInterceptor())
                .a(new a.c(httpCacheDirectory, (long) 10485760))
                .a(mCacheControlInterceptor)
                .a();
        u headers;
        headers = new u.a_2()
                .a(u.e)
                .a("packageName", packageName)
                .a();

        y request = new y.a_2()
                .a(url)
                .a(headers)
                .a(new a.d.a_2().a(2, TimeUnit.HOURS).c())
                .a();
        String responseBody = null;
        try {

            aa response = httpClient.a(request).a();

            if (!response.d()) {
                return null;
            }
            responseBody = "";
            if (response.h() != null) {
                responseBody = response.h().d();
                response.h().close();
            }
        } catch (IOException e) {
            return null;
        }
        return responseBody;
    }

    /**
     * Interceptor that rewrites response headers so responses are cached for 15 minutes
     */
    public static class CacheHeaderInterceptor implements s {

        @Override
        public aa a(s.a_2 chain) throws IOException {
            final aa originalResponse = chain.a(chain.a());

            int maxAge = 15; // read from cache for 15 minutes
            a.d cacheControl = new a.d.a_2()
                    .a(maxAge, TimeUnit.MINUTES)
                    .c();

            return originalResponse.i()
                    .b("Pragma")
                    .b("Cache-Control")
                    .a("Cache-Control", cacheControl.toString())
                    .a();
        }
    }
}
