/*
 * Reads the news feed on a background thread and hands the posts to whichever screen is attached
 * when the read ends. attach must be called before execute, because doInBackground reads only
 * appContext. detach clears just the screen, so the read can finish after the screen is gone.
 * onPostExecute clears the screen's loading state, then either fills the adapter or sets the
 * empty-list text.
 */
package vb;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import dc.Tweet;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.calrera.R;
import org.calrera.activities.TwitterFeedReaderActivity;

/**
 * Reads the news feed (res/raw/tweets, a JSON array of posts) in the background and hands the
 * posts to the attached screen. A screen that goes away detaches; the next one attaches again.
 */
public final class LoadTask extends AsyncTask<Void, Void, ArrayList<Tweet>> {
    public TwitterFeedReaderActivity activity;
    public Context appContext;

    public void attach(TwitterFeedReaderActivity activity) {
        this.activity = activity;
        // The application context outlives any one screen, so the background read can keep using
        // it.
        this.appContext = activity.getApplicationContext();
    }

    public void detach() {
        this.activity = null;
    }

    @Override
    protected ArrayList<Tweet> doInBackground(Void... params) {
        ArrayList<Tweet> tweets = new ArrayList<>();
        try (Reader reader = new InputStreamReader(appContext.getResources().openRawResource(R.raw.tweets), StandardCharsets.UTF_8)) {
            // The root must be an array of objects with four string fields. Any missing field or
            // wrong type throws, and the whole read returns null, so a partial list is never
            // shown.
            for (JsonElement element : JsonParser.parseReader(reader).getAsJsonArray()) {
                JsonObject o = element.getAsJsonObject();
                tweets.add(new Tweet(o.get("screen_name").getAsString(), o.get("id").getAsString(),
                        o.get("text").getAsString(), o.get("created_at").getAsString()));
            }
        } catch (Exception e) {
            // An unreadable feed is shown as an error.
            return null;
        }
        return tweets;
    }

    @Override
    protected void onPostExecute(ArrayList<Tweet> tweets) {
        // The screen is read once into a local, so a detach during this method cannot make it null
        // halfway through.
        TwitterFeedReaderActivity screen = this.activity;
        if (screen == null) {
            // With no screen attached, the result is dropped.
            return;
        }
        // The screen's task and loading flag are cleared, and its menu is rebuilt to match.
        screen.currentTask = null;
        screen.loading = false;
        screen.invalidateOptionsMenu();
        // null means the read failed, not that the feed was empty.
        if (tweets == null) {
            TwitterFeedReaderActivity.setEmptyText(screen, screen.getString(R.string.generic_error));
            return;
        }
        screen.tweets = tweets;
        screen.adapter.setItems(tweets);
        // An empty list is still handed to the adapter, so old rows are cleared before the empty
        // text appears.
        if (tweets.isEmpty()) {
            TwitterFeedReaderActivity.setEmptyText(screen, screen.getString(R.string.no_tweets));
        }
    }
}
