/*
 * Stand-in for the Kaijia ad SDK's splash ad, an ad service that can't be had here. It shows no
 * ad and tells its listener so on the main thread, so the app goes on at once.
 */
package com.kaijia.adsdk.Tools;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.kaijia.adsdk.Interface.KjSplashAdListener;

public class KjSplashAd {
    public KjSplashAd(Activity activity, String adId, ViewGroup container, final KjSplashAdListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onFailed("no splash ad in this stand-in");
            }
        });
    }
}
