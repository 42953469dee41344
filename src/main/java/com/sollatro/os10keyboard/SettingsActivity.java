/*
 * Builds the settings screen in order: the layout is set, the title bar is set up on it, then a
 * LoadSettingsTask run with this activity hands its items through deliverResult to a
 * SettingAdapter for the list. Reported setting changes are only logged.
 */
package com.sollatro.os10keyboard;

import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;

import java.util.List;

import unnamed.BaseActivity;
import unnamed.LoadSettingsTask;
import unnamed.OnSettingChangedListener;
import unnamed.SettingAdapter;
import unnamed.SettingItem;

/**
 * Settings screen: one check box row for each keyboard setting.
 */
public class SettingsActivity extends BaseActivity implements OnSettingChangedListener {
    private final String tag = "SettingsActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        // setUp looks up R.id.toolbar in the layout, so it must follow setContentView.
        getTitleBar().setUp();

        final ListView settingsList = findViewById(R.id.settings_list);
        new LoadSettingsTask() {
            @Override
            public void deliverResult(List<SettingItem> list) {
                settingsList.setAdapter(new SettingAdapter(SettingsActivity.this, list));
            }
        }.execute(this);
    }

    @Override
    public void onSettingChanged(int settingId) {
        Log.i(tag, "Setting changed : " + settingId);
    }
}
