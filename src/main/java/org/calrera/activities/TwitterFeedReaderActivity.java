/*
 * An Android screen that shows a list of tweets, loads them in the background and lets the user
 * refresh or open a tweet or a link from it. onCreate reuses a task or tweets kept across a
 * configuration change, or else calls startLoading. onRetainCustomNonConfigurationInstance packs
 * the running task and the tweets for the next instance and sets retaining, so onDestroy detaches
 * the task without cancelling it. The loading flag drives the refresh button's spinner through
 * onCreateOptionsMenu.
 */
package org.calrera.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import dc.Tweet;

import java.util.ArrayList;

import org.calrera.R;

import vb.BaseActivity;
import vb.ItemClickListener;
import vb.RetainedState;
import vb.LoadTask;

import wb.TweetAdapter;

public class TwitterFeedReaderActivity extends BaseActivity {
    public static final int MENU_OPEN_TWEET = 0;

    /**
     * Stays null until restored from retained state in onCreate; it is what gets handed to the
     * next instance.
     */
    public ArrayList<Tweet> tweets = null;
    /**
     * Set only in onRetainCustomNonConfigurationInstance, which the framework calls before
     * onDestroy on a configuration change.
     */
    public boolean retaining = false;
    /**
     * Read by onCreateOptionsMenu; callers set it and then call invalidateOptionsMenu so the menu
     * is rebuilt.
     */
    public boolean loading = false;
    public TweetAdapter adapter = null;

    /**
     * An empty string shows the progress bar and hides the text; any other string shows the text
     * and hides the progress bar. A null text throws at isEmpty.
     */
    public static void setEmptyText(TwitterFeedReaderActivity activity, String text) {
        View emptyView = (RelativeLayout) ((ListView) activity.findViewById(R.id.tweet_list)).getEmptyView();
        TextView textView = (TextView) emptyView.findViewById(R.id.text);
        if (!text.isEmpty()) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(text);
        } else {
            textView.setVisibility(View.GONE);
        }
        ProgressBar progressBar = (ProgressBar) emptyView.findViewById(R.id.progress_bar);
        progressBar.setVisibility(text.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public final boolean onContextItemSelected(MenuItem item) {
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        if (info != null) {
            // The position from the context menu info indexes the adapter's current items.
            Tweet tweet = (Tweet) this.adapter.items.get(info.position);
            String url = null;

            switch (item.getItemId()) {
                case MENU_OPEN_TWEET:
                    // Builds the web link for the tweet from its screen name and status id.
                    url = "http://twitter.com/" + tweet.screenName + "/status/" + tweet.statusId;
                    break;
                case 1:
                    String title = (String) item.getTitle();
                    int index = title.indexOf("http://");
                    if (index != -1)
                        url = title.substring(index);
                    break;
            }

            // Exceptions from building the intent or starting an activity are swallowed, so a tap
            // that cannot be handled does nothing.
            try {
                if (url != null && url.length() > 0) {
                    Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(viewIntent);
                }
            } catch (Exception ee) {
                // do nothing
            }
        }

        return super.onContextItemSelected(item);
    }

    @Override
    public final void onCreate(Bundle black) {
        super.onCreate(black);

        this.setContentView(R.layout.activity_main);

        Toolbar toolbar = (Toolbar) this.findViewById(R.id.toolbar);
        this.setSupportActionBar(toolbar);
        ActionBar bar = this.getSupportActionBar();
        bar.setDisplayHomeAsUpEnabled(true);
        bar.setTitle(R.string.title_main);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TwitterFeedReaderActivity.this.finish();
            }
        });

        ListView listView = (ListView) findViewById(R.id.tweet_list);
        this.registerForContextMenu(listView);

        RelativeLayout emptyView = (RelativeLayout) findViewById(R.id.empty_view);
        listView.setEmptyView(emptyView);
        // Starts in the spinner state until items arrive.
        setEmptyText(this, "");

        this.adapter = new TweetAdapter(this);
        listView.setAdapter(this.adapter);
        if (this.tweets != null) {
            this.adapter.setItems(this.tweets);
        }

        listView.setOnItemClickListener(new ItemClickListener());

        // Three paths: a running task is reattached and the spinner shown; finished tweets are put
        // straight into the adapter; with no retained state or no tweets, a new load starts.
        RetainedState taskFragment = (RetainedState) this.getLastCustomNonConfigurationInstance();
        if (taskFragment != null) {
            if (taskFragment.task != null) { // loading task exists
                currentTask = taskFragment.task;
                currentTask.attach(this);
                loading = true;
                this.invalidateOptionsMenu();
            } else {
                if (taskFragment.tweets != null) { // already loaded tweets
                    this.tweets = taskFragment.tweets;
                    this.adapter.setItems(this.tweets);
                } else {
                    this.loading = true;
                    this.startLoading();
                }
            }
        } else {
            this.loading = true;
            this.startLoading();
        }
    }

    @Override
    public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;

        switch (v.getId()) {
            case R.id.tweet_list:
                Tweet tweet = (Tweet) this.adapter.items.get(info.position);

                String url = null;
                String tweetBody = tweet.text;
                int start = tweetBody.indexOf("http://");
                if (start != -1) {
                    int end = tweetBody.indexOf(" ", start + 7);
                    if (end == -1)
                        end = tweetBody.length();
                    url = tweetBody.substring(start, end);
                }

                menu.add(Menu.NONE, MENU_OPEN_TWEET, Menu.NONE, R.string.open_twitter);

                if (url != null) {
                    // Only added when the text holds a link; the URL in the title is what
                    // onContextItemSelected reads back.
                    menu.add(Menu.NONE, Menu.FIRST, Menu.FIRST, this.getString(R.string.open_link) + " " + url);
                }
                break;

        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        MenuItem item = menu.add(Menu.NONE, 0, Menu.NONE, R.string.refresh);
        item.setIcon(R.drawable.refresh);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        // While loading, the refresh item shows the refreshing action view in place of its icon.
        if (loading) {
            item.setActionView(R.layout.refreshing_action_view);
        } else {
            item.setActionView(null);
        }
        return true;
    }

    @Override
    public final void onDestroy() {
        if (currentTask != null) {
            // Cancels only when the activity is not being kept for a configuration change; detach
            // is called in both cases.
            if (!this.retaining) {
                currentTask.cancel(false);
            }
            currentTask.detach();
        }
        super.onDestroy();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case 0:
                // Ignored while a task is set. Otherwise the list is cleared and the menu rebuilt
                // to show the spinner before the new load starts.
                if (currentTask == null) {
                    this.adapter.setItems(new ArrayList<Tweet>());
                    this.loading = true;
                    this.invalidateOptionsMenu();
                    this.startLoading();
                }
                return true;
            case android.R.id.home:
                this.finish();
                break;
        }
        return true;
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final Object onRetainCustomNonConfigurationInstance() {
        this.retaining = true;

        RetainedState taskFragment = new RetainedState();

        taskFragment.task = null;
        taskFragment.tweets = null;
        // The cast needs currentTask to be a LoadTask or null; onCreate of the next instance reads
        // both fields back.
        taskFragment.task = (LoadTask) currentTask;
        taskFragment.tweets = tweets;
        return taskFragment;
    }

    public final void startLoading() {
        LoadTask task = new LoadTask();
        // currentTask is set before the task runs, so onDestroy, onRetain and the refresh guard
        // all see it.
        currentTask = task;
        task.attach(this);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

}
