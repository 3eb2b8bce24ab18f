/*
 * Edits the journey planner options. onCreate loads them as a Bundle through JourneyOptions and
 * SettingsStore, maps walk speed and route type ints to radio buttons, and maps the four transport
 * flags to checkboxes. Choosing the done menu item writes the widget states back into the same
 * Bundle, serialises all of its keys to JSON under "journey_options" in the default shared
 * preferences, returns RESULT_OK with an empty intent and finishes. Because the loaded Bundle is
 * reused, keys that have no widget are saved back unchanged.
 */
package org.calrera.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioGroup;

import androidx.appcompat.widget.Toolbar;

import app.ui3.BaseActivity;
import clicks.ClickAdapter;
import actionbar.ActionBarHelper;
import org.calrera.JourneyOptions;
import org.calrera.R;
import prefs.PrefsNames;
import view.flow.ViewCompatHelper;
import view.flow.ViewTreeHelper;
import insets.ResultCallback;
import app.journey2.SettingsStore;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.WeakHashMap;

public class JourneyOptionsActivity extends BaseActivity {
    public static final int DEFAULT_STATE = 0;
    /**
     * Created in onCreate and written in onOptionsItemSelected, so the menu handler depends on
     * onCreate having run.
     */
    public Bundle options;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.journey_options);
        BaseActivity.applyStatusBarScrim(this, false, false);
        View findViewById = findViewById(R.id.coordinator_layout);
        ResultCallback resultCallback = new ResultCallback(15);
        WeakHashMap weakHashMap = ViewCompatHelper.weakViewMap;
        ViewTreeHelper.setOnApplyWindowInsetsListener(findViewById, resultCallback);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBarHelper actionBarHelper = new ActionBarHelper(getSupportActionBar());
        actionBarHelper.setHomeAsUp(true);
        actionBarHelper.setShowHome(true);
        actionBarHelper.setTitleRes(R.string.navlabel_filter);
        toolbar.setNavigationIcon(R.drawable.ic_toolbar_back_24dp);
        toolbar.setNavigationOnClickListener(new ClickAdapter(10, this));
        RadioGroup radioGroup = findViewById(R.id.walkSpeedGroup);
        Bundle optionsAsBundle = new JourneyOptions().getOptionsAsBundle(new SettingsStore(getApplicationContext()));
        this.options = optionsAsBundle;
        // Walk speed is 0 slow, 1 average and 2 fast, with 1 as the default. Any other value
        // passes -1 to check, which leaves no button selected.
        int i = optionsAsBundle.getInt("walkType", 1);
        radioGroup.check(i == 0 ? R.id.walkSpeedSlow : i == 1 ? R.id.walkSpeedAverage : i == 2 ? R.id.walkSpeedFast : -1);
        ((CheckBox) findViewById(R.id.bus)).setChecked(this.options.getBoolean("bus", true));
        ((CheckBox) findViewById(R.id.metro)).setChecked(this.options.getBoolean("metro", true));
        ((CheckBox) findViewById(R.id.rail)).setChecked(this.options.getBoolean("rail", true));
        ((CheckBox) findViewById(R.id.tram)).setChecked(this.options.getBoolean("tram", true));
        // Route type 0 selects recommended and 1 selects alternative. Other values leave the group
        // unselected, as with walk speed.
        RadioGroup radioGroup2 = findViewById(R.id.routeTypeGroup);
        int i2 = this.options.getInt("routeType", 0);
        radioGroup2.check(i2 == 0 ? R.id.routeTypeRecommended : i2 == 1 ? R.id.routeTypeAlternative : -1);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.done, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        // The method returns true for every item, but only done saves; any other item does
        // nothing.
        if (menuItem.getItemId() == R.id.done) {
            this.options.putBoolean("bus", ((CheckBox) findViewById(R.id.bus)).isChecked());
            this.options.putBoolean("metro", ((CheckBox) findViewById(R.id.metro)).isChecked());
            this.options.putBoolean("rail", ((CheckBox) findViewById(R.id.rail)).isChecked());
            this.options.putBoolean("tram", ((CheckBox) findViewById(R.id.tram)).isChecked());
            Bundle bundle = this.options;
            RadioGroup radioGroup = findViewById(R.id.walkSpeedGroup);
            int checkedRadioButtonId = radioGroup.getCheckedRadioButtonId();
            // This is the inverse of the mapping in onCreate. With no button checked, -1 is
            // stored, and the next load will then show no selection.
            bundle.putInt("walkType", checkedRadioButtonId == R.id.walkSpeedSlow ? 0 : checkedRadioButtonId == R.id.walkSpeedAverage ? 1 : checkedRadioButtonId == R.id.walkSpeedFast ? 2 : -1);
            Bundle bundle2 = this.options;
            RadioGroup radioGroup2 = findViewById(R.id.routeTypeGroup);
            int checkedRadioButtonId2 = radioGroup2.getCheckedRadioButtonId();
            bundle2.putInt("routeType", checkedRadioButtonId2 == R.id.routeTypeRecommended ? 0 : checkedRadioButtonId2 == R.id.routeTypeAlternative ? 1 : -1);
            Bundle bundle3 = this.options;
            Context applicationContext = getApplicationContext();
            // Mode 0 is MODE_PRIVATE, and the file name is the app's default preferences name, so
            // this is the default shared preferences file.
            SharedPreferences sharedPreferences = applicationContext.getSharedPreferences(PrefsNames.getDefaultSharedPreferencesName(applicationContext), 0);
            HashMap hashMap = new HashMap();
            // The Bundle's entries are copied into a HashMap so Gson can serialise them as one
            // JSON object keyed by option name.
            for (String str : bundle3.keySet()) {
                hashMap.put(str, bundle3.get(str));
            }
            String json = new Gson().toJson(hashMap);
            SharedPreferences.Editor edit = sharedPreferences.edit();
            edit.putString("journey_options", json);
            // apply writes asynchronously, so finish does not wait for the disk write.
            edit.apply();
            // The result carries no data, so the caller has to read the saved preferences again to
            // see the new options.
            setResult(-1, new Intent());
            finish();
        }
        return true;
    }
}
