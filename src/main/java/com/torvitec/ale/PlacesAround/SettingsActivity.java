/*
 * Inflates its screen from R.xml.preferences; the framework writes each chosen value to the
 * default SharedPreferences, where searches read it.
 */
package com.torvitec.ale.PlacesAround;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * Lets the user choose the search radius ("Radius_list") and the distance units ("units").
 */
public class SettingsActivity extends PreferenceActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences);
    }
}
