// Stand-in for Umeng's game analytics (not served): hands on to Umeng common's MobclickAgent, which is.
package com.umeng.analytics.game;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

public class UMGameAgent {
    public static void init(Context context) {
        MobclickAgent.setScenarioType(context, MobclickAgent.EScenarioType.E_UM_GAME);
    }

    public static void onResume(Context context) {
        MobclickAgent.onResume(context);
    }

    public static void onPause(Context context) {
        MobclickAgent.onPause(context);
    }
}
