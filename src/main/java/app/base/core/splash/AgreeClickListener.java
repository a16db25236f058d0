/*
 * Handles the agree button of the privacy dialog: it saves the consent flag, then hands control to
 * the splash activity to start its SDKs and ads.
 */
package app.base.core.splash;

import android.content.DialogInterface;

import com.example.baseapp.universal.SplashAdActivity;

import app.level.core.util.PrefsHelper;

/**
 * 同意并继续: stores the consent that SplashAdActivity.onResume reads, then starts the SDKs.
 */
public class AgreeClickListener implements DialogInterface.OnClickListener {
    public SplashAdActivity activity;

    public AgreeClickListener(SplashAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The flag is stored as the string "true", not a boolean, and is written before
        // initSdkAndAds so it is already set when SDK work begins.
        PrefsHelper.putString(activity, "FristOpen", "isFristOpen", "true");
        activity.initSdkAndAds();
    }
}
