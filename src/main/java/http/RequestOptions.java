package http;

/**
 * Options of a JSON fetch: the User-Agent to send (none when null) and the cache policy, an
 * int-coded choice: 1 asks the server afresh (no-cache), 2 lets the cache answer.
 */
public final class RequestOptions {
    public String userAgent;
    public final int cachePolicy;

    public RequestOptions(int cachePolicy) {
        this.cachePolicy = cachePolicy;
    }
}
