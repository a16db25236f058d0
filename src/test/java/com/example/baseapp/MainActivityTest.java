/*
 * Checks the main screen's tab switching, the path from the settings button through Preference
 * back into both level fragments, and the store intent of the rating button.
 */
package com.example.baseapp;

import static app.Phone.click;
import static app.Phone.tilt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.view.WindowManager;

import com.example.baseapp.activity.Preference;
import com.hkhlbyj.spy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.Phone;
import app.level.ui.HistoryFragment;
import app.level.ui.LevelFragment;
import app.level.ui.LineLevelFragment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void tabButtonsShowOneFragmentAtATime() {
        MainActivity main = Phone.startMain().get();
        // This is the array order the activity sets up: bubble, line, history.
        assertTrue(main.fragments[0] instanceof LevelFragment);
        assertTrue(main.fragments[1] instanceof LineLevelFragment);
        assertTrue(main.fragments[2] instanceof HistoryFragment);
        int[] tabs = {R.id.tab_bubble, R.id.tab_line, R.id.tab_history};
        // Shows tabs 0, 2, 1 and then 0 again; after each step only the shown tab may be visible.
        for (int shown : new int[]{0, 2, 1, 0}) {
            // The first step clicks nothing, since tab 0 shows at start; the last step clicks,
            // since tab 0 is hidden by then.
            if (shown != 0 || main.fragments[0].isHidden()) {
                click(main.findViewById(tabs[shown]));
            }
            for (int i = 0; i < tabs.length; i++) {
                // isVisible is false for a hidden fragment, so this checks both that the chosen
                // tab shows and that every other tab is hidden.
                assertEquals("tab " + i + " with " + shown + " shown", i == shown, main.fragments[i].isVisible());
            }
        }
    }

    @Test
    public void settingsReachTheLevels() {
        ActivityController<MainActivity> controller = Phone.startMain();
        MainActivity main = controller.get();
        LevelFragment bubble = (LevelFragment) main.fragments[0];
        LineLevelFragment line = (LineLevelFragment) main.fragments[1];

        // The settings button on the bubble tab must start Preference.
        click(bubble.rootView.findViewById(R.id.activityMain_buttonSet));
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(Preference.class.getName(), open.getComponent().getClassName());
        // The main screen is paused while settings is open, as on a phone; the values are written
        // during the pause and must take effect on resume.
        controller.pause();
        Preference settings = Robolectric.buildActivity(Preference.class, open).setup().get();
        ((ListPreference) settings.findPreference(main.getString(R.string.preference_range))).setValue("10");
        ((CheckBoxPreference) settings.findPreference(main.getString(R.string.preference_screenOn))).setChecked(true);
        controller.resume();

        // Range 10 reaches the line fragment, and keep-screen-on sets the window flag. -0.0873 rad
        // is 5 degrees, inside the new range, so the bubble reads X: 5.00.
        assertEquals(10f, line.rangeDegrees, 0f);
        assertTrue(line.keepScreenOn);
        assertTrue((main.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        tilt(-0.0873, 0);
        assertEquals("X: 5.00", bubble.xText.getText().toString());

        ((CheckBoxPreference) settings.findPreference(main.getString(R.string.preference_screenOn))).setChecked(false);
        // Unchecking while the main screen runs clears screenOn and the window flag without any
        // pause or resume, so the change is picked up live.
        assertFalse(bubble.screenOn);
        assertEquals(0, main.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Test
    public void ratingOpensTheStorePage() {
        MainActivity main = Phone.startMain().get();
        click(main.findViewById(R.id.tab_history));
        // The rating button sits on the history tab, so that tab is shown first.
        click(((HistoryFragment) main.fragments[2]).rootView.findViewById(R.id.pingjia));
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store link is a market details URI carrying the app's package id.
        assertEquals("market://details?id=com.hkhlbyj.spy", store.getDataString());
    }
}
