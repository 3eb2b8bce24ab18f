package http;

import java.util.List;

/** Keeps the cookies a response sets and gives them back for the next request to that URL. */
public interface CookieStore {
    List<?> getCachedList(Url url);

    void putCachedList(Url url, List<Object> cookies);
}
