/*
 * Shows the policy string from resources in a TextView wrapped in a ScrollView, so a long text can
 * be scrolled.
 */
package com.example.baseapp.universal;

import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.hkhlbyj.spy.R;

/**
 * The privacy policy page.
 */
public class UserActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView policy = new TextView(this);
        policy.setText(R.string.privacy_policy);
        // These are raw pixels, not dp.
        policy.setPadding(32, 32, 32, 32);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(policy);
        setContentView(scroll);
    }
}
