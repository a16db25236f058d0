/*
 * Splash ad listener that routes both a dismissed ad and a failed one through goOn, so the user
 * reaches the main page either way.
 */
package app.base.core.splash;

import android.util.Log;

import com.example.baseapp.universal.SplashAdActivity;
import com.kaijia.adsdk.Interface.KjSplashAdListener;

/**
 * When the splash ad is over or cannot show, goes to the main page: at once if the splash has
 * window focus, else through mainPending when onWindowFocusChanged gives it focus.
 */
public class KjSplashCallback implements KjSplashAdListener {
    public SplashAdActivity activity;

    public KjSplashCallback(SplashAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdDismiss() {
        goOn();
    }

    @Override
    public void onFailed(String error) {
        // The error text is only logged, under tag ADstate; no retry follows.
        Log.i("ADstate", "开屏广告错误：" + error);
        goOn();
    }

    /**
     * Both flags live on the splash activity; the main page is only started here while the splash
     * is in front.
     */
    public void goOn() {
        if (activity.hasWindowFocus) {
            activity.goToMain();
        } else {
            activity.mainPending = true;
        }
    }
}
