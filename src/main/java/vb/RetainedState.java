package vb;

import java.util.ArrayList;

import dc.Tweet;

/**
 * What the feed reader hands to its next instance across a configuration change.
 */
public final class RetainedState {
    public LoadTask task;
    public ArrayList<Tweet> tweets;
}
