/*
 * Shows a Street View panorama titled from the intent's title extra, and runs an ad banner whose
 * pause, resume and destroy follow the activity lifecycle.
 */
package org.calrera.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.maps.StreetViewPanoramaFragment;

import org.calrera.R;
import org.calrera.utils.AdBannerManager;

import app.ui3.BaseActivity;
import app.ui3.StreetViewReadyCallback;

public class StreetViewActivity extends BaseActivity {
    public static final int UNSET = 0;

    public AdBannerManager lifecycleHelper;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_street_view);
        BaseActivity.applyStatusBarScrim(this, false, true);

        lifecycleHelper = new AdBannerManager(this);

        Toolbar toolbar = this.findViewById(R.id.fragment_settings_toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        Intent intent = getIntent();
        // A missing title extra gives a null title.
        String title = intent.getStringExtra("title");
        actionBar.setTitle(title);
        toolbar.setNavigationOnClickListener(view -> onBackPressed());

        // The panorama is a framework fragment, found through getFragmentManager, that the layout
        // must declare under R.id.map; the ready callback also receives savedInstanceState.
        StreetViewPanoramaFragment streetViewPanoramaFragment =
                (StreetViewPanoramaFragment)
                        getFragmentManager().findFragmentById(R.id.map);
        streetViewPanoramaFragment.getStreetViewPanoramaAsync(
                new StreetViewReadyCallback(this, savedInstanceState));

    }

    @Override
    public void onDestroy() {

        // Ad calls run before super in onDestroy and onPause, and after super in onResume.
        lifecycleHelper.destroyAd();
        super.onDestroy();
    }

    @Override
    public void onPause() {

        lifecycleHelper.pauseAd();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        lifecycleHelper.resumeAd();
    }
}
