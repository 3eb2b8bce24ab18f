/*
 * Holds one feed post as four strings set once in the constructor; nothing here parses or checks
 * them, so any may be null.
 */
package dc;

/**
 * One post of the agency's news feed.
 */
public final class Tweet {
    public final String screenName;
    public final String statusId;
    public final String text;
    public final String createdAt;

    public Tweet(String screenName, String statusId, String text, String createdAt) {
        this.screenName = screenName;
        this.statusId = statusId;
        this.text = text;
        this.createdAt = createdAt;
    }
}
