package com.gamesdk.common.constant;

/** What Unity's scripts call on the channel's activity: pay, ads and exit. */
public interface AdInterface {
    void doBuy(int payID, String desc);

    void preloadedBannerAD();

    void showBannerAD();

    void closeBannerAD();

    void showInteractionAD(int adPosId, String posDesc);

    void showInteractionAD(int adPosId, int delay, String posDesc);

    void logout();

    void preloadedLogoutAD();

    void preloadedRewardVideo(int adPosId, String posDesc);

    void showRewardVideo(int adPosId, String posDesc);

    boolean isShowAdButton();

    boolean isShowShopButton();
}
