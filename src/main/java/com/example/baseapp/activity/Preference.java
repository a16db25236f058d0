/*
 * Builds the settings screen from the preferences XML; PreferenceActivity saves each changed value
 * to the app's default shared preferences.
 */
package com.example.baseapp.activity;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.hkhlbyj.spy.R;

/**
 * Settings: keep the screen on, and the level's range in degrees. The level fragments listen for
 * both keys in the default preferences.
 */
public class Preference extends PreferenceActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences);
    }
}
