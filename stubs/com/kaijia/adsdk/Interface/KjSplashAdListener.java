/*
 * Stand-in for the Kaijia ad SDK's splash ad listener (an ad service that can't be had here).
 */
package com.kaijia.adsdk.Interface;

public interface KjSplashAdListener {
    /** The splash ad was shown and is over. */
    void onAdDismiss();

    /** No splash ad could be shown. */
    void onFailed(String error);
}
