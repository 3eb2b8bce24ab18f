/*
 * A list adapter over a list of posts, with each row showing "@" plus the author, then the date
 * and text. setItems swaps in the list it is given and tells the view to redraw. getView reuses a
 * recycled row when it gets one, else it inflates tweet_item without attaching it to the parent.
 */
package wb;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import dc.Tweet;

import java.util.ArrayList;

import org.calrera.R;

/**
 * Rows of the feed reader: author, date and text of each post.
 */
public final class TweetAdapter extends BaseAdapter {
    public final LayoutInflater inflater;
    public ArrayList<Tweet> items = new ArrayList<>();

    public TweetAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    public void setItems(ArrayList<Tweet> items) {
        // The list is kept as given; later changes to it by the caller show up on the next redraw.
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they do not follow a post when setItems changes the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : inflater.inflate(R.layout.tweet_item, parent, false);
        Tweet tweet = items.get(position);
        ((TextView) view.findViewById(R.id.tweet_user)).setText("@" + tweet.screenName);
        ((TextView) view.findViewById(R.id.tweet_date)).setText(tweet.createdAt);
        ((TextView) view.findViewById(R.id.tweet_text)).setText(tweet.text);
        return view;
    }
}
