package vb;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the feed reader: it keeps the task that loads the feed, so a recreated screen can take
 * it over.
 */
public abstract class BaseActivity extends AppCompatActivity {
    public LoadTask currentTask;
}
