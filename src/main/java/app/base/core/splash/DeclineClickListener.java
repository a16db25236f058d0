/*
 * Handles the decline button: it dismisses the splash activity's privacy dialog, then finishes
 * that activity.
 */
package app.base.core.splash;

import android.view.View;

import com.example.baseapp.universal.SplashAdActivity;

/**
 * 不同意: closes the privacy dialog and leaves the app.
 */
public class DeclineClickListener implements View.OnClickListener {
    public SplashAdActivity activity;

    public DeclineClickListener(SplashAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed before finish, while its window is still attached to the
        // activity.
        activity.privacyDialog.dismiss();
        activity.finish();
    }
}
