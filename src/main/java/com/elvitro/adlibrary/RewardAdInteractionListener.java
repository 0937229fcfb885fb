package com.elvitro.adlibrary;

/**
 * Events of a reward video ad.
 */
public interface RewardAdInteractionListener {

    void onVideoError();

    void onAdClose();

    void onRewardVerify();
}
