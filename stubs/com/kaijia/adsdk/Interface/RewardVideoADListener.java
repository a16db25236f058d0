/*
 * Stand-in for the Kaijia ad SDK's reward video listener (an ad service that can't be had here).
 */
package com.kaijia.adsdk.Interface;

public interface RewardVideoADListener {
    void videoCached();

    void videoLoadSuccess();

    void videoADShow();

    void videoPlayComplete();

    void videoADClick();

    void videoAdClose();

    void videoRewardVerify();

    void videoAdFailed(String error);
}
