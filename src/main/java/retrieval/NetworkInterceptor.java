package retrieval;

import ec.a0_2;
import ec.c1_2;
import ec.x_2;

/**
 * Lets successful GET answers that come without cache rules be cached for a minute, so a screen
 * reopened at once does not ask the server again.
 */
public final class NetworkInterceptor implements x_2.Interceptor {
    public static final int MAX_AGE_SECONDS = 60;

    @Override
    public a0_2 intercept(c1_2 request, a0_2 response) {
        if (!response.Q || !"GET".equals(request.method) || response.header("Cache-Control") != null) return response;
        java.util.Map<String, java.util.List<String>> headers = new java.util.HashMap<>(response.headers);
        headers.put("Cache-Control", java.util.Collections.singletonList("max-age=" + MAX_AGE_SECONDS));
        a0_2 cacheable = new a0_2(request, response.D, headers, response.G.h());
        response.close();
        return cacheable;
    }
}
