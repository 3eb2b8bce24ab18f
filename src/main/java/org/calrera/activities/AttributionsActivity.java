/*
 * Shows the open-source library attributions under a toolbar whose back arrow acts as the back
 * button. A LibsBuilder is configured to show versions, licenses, the icon and the app name. It is
 * then handed to a LibsSupportFragment as a serialized argument under the key "data". The fragment
 * is added to the settings container only on first creation.
 */
package org.calrera.activities;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.ui3.BaseActivity;

import com.mikepenz.aboutlibraries.LibsBuilder;
import com.mikepenz.aboutlibraries.ui.LibsSupportFragment;

import org.calrera.R;

public class AttributionsActivity extends BaseActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        BaseActivity.applyStatusBarScrim(this, false, true);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setTitle(R.string.settings_header_attributions);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());

        FragmentManager fm = getSupportFragmentManager();
        // Each option is stored as its value plus a flag marking it as explicitly set
        LibsBuilder coreModule = new LibsBuilder();
        coreModule.setShowVersion(true);
        coreModule.setAboutShowVersion(true);
        coreModule.setAboutShowIcon(true);
        coreModule.setShowLicense(true);
        coreModule.setAboutAppName(getString(R.string.app_name));
        coreModule.setAboutShowIcon(true);

        Bundle bundle = new Bundle();
        // LibsSupportFragment reads its configuration from the arguments under this key.
        bundle.putSerializable("data", coreModule);
        Fragment fragment = new LibsSupportFragment();
        fragment.setArguments(bundle);
        // After recreation the FragmentManager restores the fragment added earlier, so adding it
        // again would stack a second copy.
        if (savedInstanceState == null) {
            fm.beginTransaction().add(R.id.settings_fragment_container, fragment).commit();
        }
    }






}
