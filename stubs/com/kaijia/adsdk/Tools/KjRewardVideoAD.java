/*
 * Stand-in for the Kaijia ad SDK's reward video, an ad service that can't be had here. A load is
 * reported as loaded; a show as shown, played to the end, rewarded and closed.
 */
package com.kaijia.adsdk.Tools;

import android.app.Activity;

import com.kaijia.adsdk.Interface.RewardVideoADListener;

public class KjRewardVideoAD {
    public RewardVideoADListener listener;

    public KjRewardVideoAD(Activity activity, String adId, RewardVideoADListener listener) {
        this.listener = listener;
    }

    public void load() {
        listener.videoLoadSuccess();
        listener.videoCached();
    }

    public void show() {
        listener.videoADShow();
        listener.videoPlayComplete();
        listener.videoRewardVerify();
        listener.videoAdClose();
    }
}
