/*
 * Connects the Unity game to the vivo ad, payment and exit SDKs and to Umeng game analytics by
 * implementing the AdInterface calls the game makes. onCreate adds two empty banner containers
 * over the window and maps slot numbers 1 to 6 to interstitial position IDs. A timer then preloads
 * the banner and all six interstitials one second later. Show calls place a loaded banner view or
 * show a preloaded interstitial on the UI thread, and the ad listeners reload after close or
 * failure and report events to Unity as JSON. Purchases post a signed order to a server, then pass
 * its reply to VivoUnionSDK.pay.
 */
package com.zj.fkjt.vivo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.gamesdk.common.constant.AdInterface;
import com.gamesdk.common.utils.DebugUtil;
import com.gamesdk.common.utils.JsonParser;
import com.gamesdk.common.utils.VivoSignUtils;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.UMConfigure;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;
import com.vivo.mobilead.banner.VivoBannerAd;
import com.vivo.mobilead.interstitial.VivoInterstialAd;
import com.vivo.mobilead.listener.IAdListener;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every field is static, so all anonymous callbacks share one set of state; view and SDK work goes
 * through mActivity.runOnUiThread because the timer tasks call these methods from a background
 * thread.
 */
public class MainActivity extends UnityPlayerActivity implements AdInterface {

    /**
     * Set at the start of onCreate; every UI-thread post, dialog, toast and SDK call uses it, so
     * no other method may run before onCreate has assigned it.
     */
    public static Activity mActivity = null;

    /**
     * Built from the order server's reply in pay and passed to VivoUnionSDK.pay; replaced on each
     * successful order.
     */
    private static VivoPayInfo mVivoPayInfo;
    private static final String LOG_TAG = MainActivity.class.getSimpleName();

    /**
     * Item id from the latest doBuy, starting at 1; pay reads the PayConfig arrays at mPayId - 1,
     * so id 1 uses index 0, and the payment callback reports whatever value this holds when the
     * result arrives.
     */
    private static int mPayId = 1;

    /**
     * Slot number to interstitial position ID, filled by initAdPosId with keys 1 to 6; a slot
     * outside that range looks up null.
     */
    public static Map<Integer, String> mInterstitialAdPosMaps;

    /**
     * Slot of the most recent showInteractionAD call; every interstitial listener reports clicks,
     * shows and closes under this slot and reloads it on close, whichever listener fires.
     */
    private static int interstitialAdShowIndex = 1;

    /**
     * Consecutive load failures per interstitial slot; a slot with no entry counts as zero.
     */
    private static Map<Integer, Integer> preloadedInteractionErrorCountMaps;
    /** 预加载失败重试次数 */
    private static int retryCount = 3;

    /**
     * Latest ad object per slot; each preload replaces the entry for its slot.
     */
    private static Map<Integer, VivoInterstialAd> mVivoInterstialAdMaps; //插屏广告
    /**
     * The current banner; null until the first preload has run on the UI thread, and null again
     * after closeBannerAD.
     */
    private static VivoBannerAd mVivoBanner; //横幅
    /**
     * Both holders are added once to the window root; the show methods keep the banner view in at
     * most one of them.
     */
    private static FrameLayout mBannerTopContainer;
    private static FrameLayout mBannerBottomContainer;

    /**
     * Banner failures since the last successful load; retries stop once this reaches retryCount.
     */
    private static int preloadedBannerErrorCount = 0;

    /**
     * Created on the first purchase and reused for every later order.
     */
    private static RequestQueue mQueue;

    @SuppressLint("UseSparseArrays")
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // Must come before the banner setup below, which posts through mActivity.
        mActivity = this;

        //横幅
        addBannerViewToContentView(mActivity, Gravity.TOP);
        // Called from onCreate on the UI thread, so the runOnUiThread inside runs at once and both
        // containers are in the view tree before this returns.
        addBannerViewToContentView(mActivity, Gravity.BOTTOM);
        //*********************************** 基础配置初始化 ***********************************
        UMConfigure.setLogEnabled(false);
        // Paired with UMGameAgent.onResume and onPause in the lifecycle methods below.
        UMGameAgent.init(this);

        //*********************************** 插屏相关 ***********************************
        mVivoInterstialAdMaps = new HashMap<Integer, VivoInterstialAd>();
        // Both maps must exist before the timer fires, since the preload runnables and ad
        // listeners write to them.
        preloadedInteractionErrorCountMaps = new HashMap<Integer, Integer>();
        // Fills the slot map before any preload looks a position ID up in it.
        initAdPosId();
        // The task runs once on the timer's own thread after 1000 ms; each preload below only
        // posts its work to the UI thread.
        Timer timer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                //预加载Banner广告位
                preloadedBannerAD();
                //预加载所有插屏
                preloadedInteractionAD(1, "插屏_结算");
                preloadedInteractionAD(2, "插屏_自由模式");
                preloadedInteractionAD(3, "插屏_金币不足");
                preloadedInteractionAD(4, "插屏_角色");
                preloadedInteractionAD(5, "插屏_领取金币");
                preloadedInteractionAD(6, "插屏_升级");
                // Marks this one-shot task as finished.
                cancel();
            }
        };
        timer.schedule(timerTask, 1000);
    }

    @SuppressLint("UseSparseArrays")
    public void initAdPosId() {
        // Keys match the slot numbers the game passes to showInteractionAD and the numbers used in
        // the preload calls in onCreate.
        mInterstitialAdPosMaps = new HashMap<Integer, String>();
        mInterstitialAdPosMaps.put(1, AdIDs.INTERSTITIAL_1);
        mInterstitialAdPosMaps.put(2, AdIDs.INTERSTITIAL_2);
        mInterstitialAdPosMaps.put(3, AdIDs.INTERSTITIAL_3);
        mInterstitialAdPosMaps.put(4, AdIDs.INTERSTITIAL_4);
        mInterstitialAdPosMaps.put(5, AdIDs.INTERSTITIAL_5);
        mInterstitialAdPosMaps.put(6, AdIDs.INTERSTITIAL_6);
    }

    public void onResume() {
        super.onResume();
        UMGameAgent.onResume(this);
    }

    public void onPause() {
        super.onPause();
        UMGameAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    //*********************************** 支付 ***********************************
    @Override
    public void doBuy(int payID, String desc) {
        // Ids of zero or below are ignored; a positive id replaces mPayId before the order is
        // built, so it must match an entry in the PayConfig arrays.
        if (payID > 0) {
            mPayId = payID;
            this.pay("");
        }
    }

    private VivoPayCallback mVivoPayCallback = new VivoPayCallback() {
        @Override
        public void onVivoPayResult(String transNo, boolean isPaySucc, String bizParam) {
            // On success the item id is sent as a string, e.g. mPayId 3 sends "3" to method
            // BuySuccess of the Unity object AndroidCallUnity; a failure only shows a toast and
            // tells Unity nothing.
            if (isPaySucc) {
                Toast.makeText(mActivity, "支付成功", Toast.LENGTH_SHORT).show();
                UnityPlayer.UnitySendMessage("AndroidCallUnity", "BuySuccess", "" + mPayId);
            } else {
                Toast.makeText(mActivity, "支付失败", Toast.LENGTH_SHORT).show();
            }
        }
    };

    //*********************************** Banner ***********************************
    /**
     * 预加载横幅广告
     */
    @Override
    public void preloadedBannerAD() {
        // Each call builds a new VivoBannerAd on the UI thread and replaces mVivoBanner without
        // adding its view anywhere; showBannerAD does that. The try covers only posting the
        // runnable, not the code inside it.
        DebugUtil.e(LOG_TAG, "预加载Banner广告");
        // 初始化banner广告
        try {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mVivoBanner = new VivoBannerAd(mActivity,AdIDs.BANNER_POS_ID, new IAdListener() {
                        @Override
                        public void onAdShow() {
                            DebugUtil.e(LOG_TAG, "Banner onAdShow");
                        }
                        @Override
                        public void onAdFailed(VivoAdError error) {
                            DebugUtil.e(LOG_TAG, "Banner AdError: " + error);
                            // With retryCount 3, three failures in a row give counts 1, 2 and 3,
                            // so the banner is requested three times in total before retrying
                            // stops; a later successful load resets the count.
                            preloadedBannerErrorCount += 1;
                            if(preloadedBannerErrorCount < retryCount){
                                preloadedBannerAD();
                            }
                        }
                        @Override
                        public void onAdReady() {
                            DebugUtil.e(LOG_TAG, "Banner onAdReady");
                            preloadedBannerErrorCount = 0;
                        }
                        @Override
                        public void onAdClick() {
                            DebugUtil.e(LOG_TAG, "Banner onAdClick");
                            // Reported as code 200 with return_str and event both "click".
                            androidCallUnity(200, "BANNER", "click", "click",
                                    "广告被点击");
                        }
                        @Override
                        public void onAdClosed() {
                            // The replacement banner is built, but its view is not placed in a
                            // container until showBannerAD runs again.
                            DebugUtil.e(LOG_TAG, "Banner onAdClosed");
                            //关闭后重新加载
                            preloadedBannerAD();
                            androidCallUnity(200, "BANNER", "closed", "closed",
                                    "广告被关闭");
                        }
                    });
                    //是否显示关闭按钮
                    mVivoBanner.setShowClose(true);
                    //设置刷新间隔，单位为秒
                    mVivoBanner.setRefresh(30);
                }
            });
        } catch (Exception e) {
        }
    }

    //显示横幅广告
    @Override
    public void showBannerAD(){
        DebugUtil.e(LOG_TAG, "展示Banner广告");
        // Without an argument the banner goes to the top.
        showBannerAD("TOP");
    }

    //显示横幅广告
    public void showBannerAD(String position){
        DebugUtil.e(LOG_TAG, "展示Banner广告："+position);
        // A position other than "BOTTOM" or "TOP" does nothing, and a null position throws
        // NullPointerException.
        if(position.equals("BOTTOM")){
            showBannerAd2Bottom();
        }else if(position.equals("TOP")){
            showBannerAd2Top();
        }
    }

    @Override
    public void closeBannerAD() {
        DebugUtil.e(LOG_TAG, "关闭Banner广告");
        // The banner is destroyed and nulled, so the next showBannerAD finds no banner and starts
        // a new preload instead of showing one.
        mActivity.runOnUiThread(new Runnable() {
            public void run() {
                if (mVivoBanner != null) {
                    //销毁广告
                    mVivoBanner.destroy();
                    mVivoBanner = null;
                }

                if (mBannerTopContainer != null) {
                    mBannerTopContainer.removeAllViews();
                }
                if (mBannerBottomContainer != null) {
                    mBannerBottomContainer.removeAllViews();
                }
            }
        });
    }

    //*********************************** 插屏 ***********************************
    public void preloadedInteractionAD(final int adPosId, final String posDesc) {
        //预加载广告
        DebugUtil.e(LOG_TAG, "预加载插屏广告位：" + adPosId);
        // Replaces the slot's ad with a new one and loads it, with a listener bound to this slot
        // number; a slot outside 1 to 6 passes a null position ID to the ad constructor.
        try {
            mActivity.runOnUiThread(new Runnable() {
                public void run() {
                    mVivoInterstialAdMaps.put(adPosId, new VivoInterstialAd(mActivity, mInterstitialAdPosMaps
                            .get(adPosId), interstialAdListener(adPosId)));
                    mVivoInterstialAdMaps.get(adPosId).load();
                }
            });
        } catch (Exception e) {
            DebugUtil.e(LOG_TAG, e.getMessage());
        }
    }

    @Override
    public void showInteractionAD(int adPosId, String posDesc) {
        // Default delay of 300 ms.
        showInteractionAD(adPosId, 300, posDesc);
    }

    @Override
    public void showInteractionAD(final int adPosId, int delay, final String posDesc) {
        //延迟展示广告
        DebugUtil.e(LOG_TAG, "展示插屏广告位：" + adPosId);
        // Recorded before the delay, so a second show within the delay changes which slot the
        // listeners report.
        interstitialAdShowIndex = adPosId;
        // A new timer per call; the task runs once after delay milliseconds on the timer's thread.
        Timer timer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                // An entry exists only after the preload runnable has run on the UI thread;
                // without one the call does nothing and no reload is started.
                if(mVivoInterstialAdMaps != null
                        && mVivoInterstialAdMaps.size() > 0
                        && mVivoInterstialAdMaps.containsKey(adPosId)
                        && mVivoInterstialAdMaps.get(adPosId)!= null) {
                    try {
                        mActivity.runOnUiThread(new Runnable() {
                            public void run() {
                                // Shows the ad loaded earlier; the slot is reloaded only when a
                                // listener sees onAdClosed or onAdFailed.
                                mVivoInterstialAdMaps.get(adPosId).showAd();
                            }
                        });
                    } catch (Exception e) {
                        DebugUtil.e(LOG_TAG, e.getMessage());
                    }
                }

                cancel();
            }
        };
        timer.schedule(timerTask, delay);
    }

    //广告回调
    private IAdListener interstialAdListener(final int adPosId) {
        // adPosId is fixed per listener and drives failure counting and retries, whereas click,
        // close and show use interstitialAdShowIndex.
        return new IAdListener() {
        public void onAdClick() {
            DebugUtil.e(LOG_TAG, "广告被点击");
            androidCallUnity(200, "INTERSTITIAL", interstitialAdShowIndex + "", "click",
                    "广告被点击");
        }
        public void onAdClosed() {
            DebugUtil.e(LOG_TAG, "关闭广告");
            //关闭后重新加载
            preloadedInteractionAD(interstitialAdShowIndex, "监听中预加载插屏广告位：" + interstitialAdShowIndex);
            androidCallUnity(200, "INTERSTITIAL", interstitialAdShowIndex + "", "closed",
                    "关闭广告");
        }
        public void onAdFailed(VivoAdError error) {
            DebugUtil.e(LOG_TAG, "广告加载失败：" + error.mErrorCode + ":" + error.getErrorMsg());
            // With retryCount 3: the first failure stores 1 and retries, the second stores 2 and
            // retries, the third stores 3 and stops; the slot's count stays at 3 until a load
            // succeeds.
            if (preloadedInteractionErrorCountMaps.containsKey(adPosId)) {
                preloadedInteractionErrorCountMaps.put(adPosId, preloadedInteractionErrorCountMaps
                        .get(adPosId) + 1);
            } else {
                preloadedInteractionErrorCountMaps.put(adPosId, 1);
            }
            if (preloadedInteractionErrorCountMaps.get(adPosId) < retryCount) {
                preloadedInteractionAD(adPosId,
                        "监听中预加载插屏广告位：" + adPosId);
            }
            // Unity receives code 500 with the listener's own slot on every failure, including
            // ones about to be retried.
            androidCallUnity(500, "INTERSTITIAL", adPosId + "",
                    "failed", "广告加载失败：" + error.mErrorCode + ":" + error.getErrorMsg());
        }
        public void onAdReady() {
            DebugUtil.e(LOG_TAG, "广告加载成功回调，表示广告相关的资源已 经加载完毕");

            // Only an existing count is reset; a slot that never failed keeps no entry, which the
            // failure branch treats the same as zero.
            if (preloadedInteractionErrorCountMaps.containsKey(adPosId)) {
                preloadedInteractionErrorCountMaps.put(adPosId, 0);
            }
        }
        public void onAdShow() {
            DebugUtil.e(LOG_TAG, "广告被曝光");
            androidCallUnity(200, "INTERSTITIAL", interstitialAdShowIndex + "", "show",
                    "广告被曝光");
        }

        };
    }

    /**
     * Asks the player first; confirming shows that slot's interstitial with the default 300 ms
     * delay, passing the dialog message as its description, while cancelling or dismissing shows
     * nothing.
     */
    public void showRewardInteractionAdDialog(final int adPosId, final String message) {
        mActivity.runOnUiThread(new Runnable() {
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                builder.setMessage(message)
                        .setCancelable(true)
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        })
                        .setNeutralButton("确定", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dia, int id) {
                                MainActivity.this.showInteractionAD(adPosId, message);
                            }
                        });

                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }
        });

    }

    //*********************************** 退出 ***********************************
    @Override
    public void logout() {
        // The vivo SDK handles the exit prompt; the activity finishes only on confirm, and cancel
        // leaves the game running.
        VivoUnionSDK.exit(mActivity, new VivoExitCallback() {
            @Override
            public void onExitConfirm() {
                //退出实现
                mActivity.finish();
            }

            @Override
            public void onExitCancel() {
                //退出取消
            }
        });
    }

    /**
     * Does nothing, and neither do the two reward-video methods below.
     */
    @Override
    public void preloadedLogoutAD() {
    }

    //*********************************** 激励视频 ***********************************
    @Override
    public void preloadedRewardVideo(int adPosId, String posDesc) {
    }

    @Override
    public void showRewardVideo(int adPosId, String posDesc) {
    }

    @Override
    public boolean isShowAdButton() {
        // Always returns false, and so does isShowShopButton.
        return false;
    }

    @Override
    public boolean isShowShopButton() {
        return false;
    }

    //*********************************** 私有方法 ***********************************
    @SuppressLint("SimpleDateFormat")
    private void pay(String openId) {
        // Builds the order form, signs it and posts it to PayConfig.ORDER_URL; only a reply whose
        // respCode is "200" goes on to the vivo payment screen.
        HashMap<String,String> params = new HashMap<String, String>();
        // mPayId 1 reads index 0 of GOODS_PRICE and GOODS_INFO; an id above the array length
        // throws ArrayIndexOutOfBoundsException here.
        params.put("orderAmount", String.valueOf(PayConfig.GOODS_PRICE[mPayId - 1] * 100)); //（支付金额，单位为分）
        params.put("orderDesc", PayConfig.GOODS_INFO[mPayId - 1]); //（商品描述）
        params.put("orderTitle", "道具购买"); //（商品标题）
        // Local time as 14 digits, from year down to seconds.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        params.put("orderTime", dateFormat.format(new Date())); //（订单提交时间）
        params.put("cpId", "YOUR_CP_ID");
        params.put("appId", "YOUR_VIVO_APP_ID");
        // A random UUID without its dashes, 32 hex characters, so each attempt gets a new order
        // number even for the same item.
        params.put("cpOrderNumber", UUID.randomUUID().toString().replaceAll("-", ""));//（CP的交易订单号）
        params.put("version", "1.0");
        // The sign helper receives the map as built so far, so any new order field must be put
        // before this line; signature and signMethod are added after it.
        String vivoSign = VivoSignUtils.getVivoSign(params, "YOUR_APP_KEY"); //md5签名
        params.put("signature", vivoSign);
        params.put("signMethod", "MD5");

        if (mQueue == null) {
            mQueue = Volley.newRequestQueue(mActivity);
        }
        // A form POST whose body comes from getParams below, that is, the signed map.
        StringRequest orderRequest = new StringRequest(Request.Method.POST, PayConfig.ORDER_URL, new Response.Listener<String>(){
            @Override
            public void onResponse(String response) {
                JSONObject jsonObject = null;
                try {
                    // A reply that is not JSON leaves jsonObject null, and that null is then
                    // passed to JsonParser.
                    jsonObject = new JSONObject(response);
                } catch (JSONException e) {}
                // The code is compared as a string; any other value shows an order error toast.
                if(JsonParser.getString(jsonObject,"respCode").equals("200")){
                    //下单成功 调用支付
                    mVivoPayInfo = new VivoPayInfo(
                            "道具购买", //（商品标题）
                            PayConfig.GOODS_INFO[mPayId - 1], //（商品描述）
                            JsonParser.getString(jsonObject,"orderAmount"), //（支付金额，单位为分）
                            JsonParser.getString(jsonObject,"accessKey"), //（服务端下单接口返回的accessKey字段）
                            "YOUR_VIVO_APP_ID", //（应用Id）
                            JsonParser.getString(jsonObject,"orderNumber"), //（服务端下单接口返回的orderNumber字段）
                            ""
                    );
                    // Amount, access key and order number come from the server reply rather than
                    // the local map; the result arrives in mVivoPayCallback.
                    VivoUnionSDK.pay(mActivity, mVivoPayInfo, mVivoPayCallback);
                }else{
                    Toast.makeText(mActivity, "获取订单错误", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and HTTP errors only show a toast; Unity is not told.
                Toast.makeText(mActivity, "获取参数错误", Toast.LENGTH_SHORT).show();
            }
        }){
            @Override
            protected Map<String,String> getParams() throws AuthFailureError {
                return params;
            }
        };
        mQueue.add(orderRequest);
        mQueue.start();
    }

    /**
     * Any gravity other than TOP creates the bottom container; calling this again for the same
     * gravity replaces the field, while the old container stays in the view tree.
     */
    private void addBannerViewToContentView(Context context, int gravity) {
        if(gravity == Gravity.TOP){
            mBannerTopContainer = new FrameLayout(context);
        }else if(gravity == Gravity.BOTTOM){
            mBannerBottomContainer = new FrameLayout(context);
        }else{
            mBannerBottomContainer = new FrameLayout(context);
        }

        // Containers go into the decor view's root, so they sit above the Unity view.
        final ViewGroup rootView = (ViewGroup) ((Activity) context).getWindow().getDecorView().getRootView();
        final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // Width and height wrap the banner, which is centred horizontally at the given edge.
        layoutParams.gravity = gravity | Gravity.CENTER_HORIZONTAL ;

        // Adding to the view tree must happen on the UI thread; from onCreate this runs at once.
        mActivity.runOnUiThread(new Runnable() {
            public void run() {
                if(gravity == Gravity.TOP){
                    rootView.addView(mBannerTopContainer, layoutParams);
                }else if(gravity == Gravity.BOTTOM){
                    rootView.addView(mBannerBottomContainer, layoutParams);
                }else{
                    rootView.addView(mBannerBottomContainer, layoutParams);
                }
            }
        });
    }

    /**
     * A view can have only one parent, so the banner view leaves the bottom container before being
     * added at the top. A null banner starts a reload instead, and the ad then appears only on a
     * later show call; a banner whose view is still null shows nothing.
     */
    private void showBannerAd2Top() {
        try {
            mActivity.runOnUiThread(new Runnable() {
                public void run() {

                    if (mVivoBanner != null) {
                        View adView = mVivoBanner.getAdView();
                        if (adView != null) {
                            // 防止重复添加，移除旧的
                            if (mBannerBottomContainer != null) {
                                mBannerBottomContainer.removeAllViews();
                            }
                            // 添加广告视图
                            if (mBannerTopContainer != null) {
                                mBannerTopContainer.removeAllViews();
                                mBannerTopContainer.addView(adView);
                            }
                        }
                    }else{
                        //没加载出来也再重新加载下
                        preloadedBannerAD();
                    }
                }
            });
        } catch (Exception e) {
            DebugUtil.e(LOG_TAG, e.getMessage());
        }
    }

    /**
     * Mirror of showBannerAd2Top with the two containers swapped.
     */
    private void showBannerAd2Bottom() {
        try {
            mActivity.runOnUiThread(new Runnable() {
                public void run() {

                    if (mVivoBanner != null) {
                        View adView = mVivoBanner.getAdView();
                        if (adView != null) {
                            // 防止重复添加，移除旧的
                            if (mBannerTopContainer != null) {
                                mBannerTopContainer.removeAllViews();
                            }
                            // 添加广告视图
                            if (mBannerBottomContainer != null) {
                                mBannerBottomContainer.removeAllViews();
                                mBannerBottomContainer.addView(adView);
                            }
                        }
                    }else{
                        //没加载出来也再重新加载下
                        preloadedBannerAD();
                    }
                }
            });
        } catch (Exception e) {
            DebugUtil.e(LOG_TAG, e.getMessage());
        }
    }

    /**
     * Unity's AndroidSdkResult receives one JSON string; a banner click, for example, sends type
     * "BANNER", return_str "click", event "click", code 200 and msg "广告被点击".
     */
    private void androidCallUnity(int code, String type, String returnStr, String event, String message) {
        JSONObject json = new JSONObject();
        try {
            json.put("type", type);
            json.put("return_str", returnStr);
            json.put("event", event);
            json.put("code", code);
            json.put("msg", message);
        } catch (JSONException e) {
            DebugUtil.e(LOG_TAG, e.getMessage());
        }
        // Sent even if building the JSON failed, in which case Unity gets only the fields put
        // before the error.
        UnityPlayer.UnitySendMessage("AndroidCallUnity", "AndroidSdkResult", json.toString());
    }

    /**
     * Posts to the UI thread, so it can be called from any thread once onCreate has set mActivity.
     */
    public void showToast(final String show) {
        mActivity.runOnUiThread(new Runnable() {
            public void run() {
                Toast.makeText(mActivity, show, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
