/*
 * Clickable span in the consent dialog text. A tap starts UserActivity on top of the splash
 * activity, and the dialog is not dismissed, so it is still there on return.
 */
package app.base.core.splash;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

import com.example.baseapp.universal.SplashAdActivity;
import com.example.baseapp.universal.UserActivity;

/**
 * 《隐私政策》 in the consent dialog: opens the privacy page.
 */
public class PrivacyClickSpan extends ClickableSpan {
    public SplashAdActivity activity;

    public PrivacyClickSpan(SplashAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View widget) {
        activity.startActivity(new Intent(activity, UserActivity.class));
    }
}
