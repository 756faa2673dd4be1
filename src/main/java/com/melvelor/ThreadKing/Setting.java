/*
 * Shows the preferences of R.xml.settings and listens for writes to their SharedPreferences
 * between onCreate and onDestroy. Any change sets RESULT_OK; with none, the caller receives the
 * default RESULT_CANCELED.
 */
package com.melvelor.ThreadKing;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * Edits the default SharedPreferences that Fragment1 and Drill_Tap_Adapter read, and answers
 * RESULT_OK once any of them changes so the chart reloads.
 */
public class Setting extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.settings);
        getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    protected void onDestroy() {
        // Unregisters the listener registered in onCreate, so the preferences keep no reference to
        // a destroyed activity.
        getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
        super.onDestroy();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        setResult(RESULT_OK);
    }
}
