/*
 * Constants for the vivo ad and app identifiers, plus two mutable ad-display flags. MainActivity
 * uses BANNER_POS_ID for every banner it builds and reaches the interstitial IDs through its slot
 * map.
 */
package com.zj.fkjt.vivo;

public final class AdIDs {
    /** 游戏分包渠道号 */
    public static final String APK_CHANNEL = "cq";
    /** APPId */
    public static final String APP_ID = "YOUR_APP_ID";
    /** banner广告位 Id */
    public static final String BANNER_POS_ID = "YOUR_BANNER_POS_ID";
    /** 开屏广告位 Id */
    public static final String SPLASH_POS_ID = "YOUR_SPLASH_POS_ID";

    /** 插屏广告位 */
    public static final String INTERSTITIAL_1 = "YOUR_INTERSTITIAL_1_POS_ID"; //结算插屏广告位
    /**
     * Each INTERSTITIAL_n is stored under slot number n by MainActivity.initAdPosId, so the game's
     * slot numbers start at 1.
     */
    public static final String INTERSTITIAL_2 = "YOUR_INTERSTITIAL_2_POS_ID"; //自由模式插屏广告位
    public static final String INTERSTITIAL_3 = "YOUR_INTERSTITIAL_3_POS_ID"; //金币不足插屏广告位
    public static final String INTERSTITIAL_4 = "YOUR_INTERSTITIAL_4_POS_ID"; //角色插屏广告位
    public static final String INTERSTITIAL_5 = "YOUR_INTERSTITIAL_5_POS_ID"; //领取金币插屏广告位
    public static final String INTERSTITIAL_6 = "YOUR_INTERSTITIAL_6_POS_ID"; //升级插屏广告位

    /** 是否显示广告 */
    public static boolean isShowAd = false;
    /** 是否显示横幅广告 */
    public static boolean isShowBannerAd = false;
}
