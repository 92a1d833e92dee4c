// Stand-in for vivo's union SDK (not served; billing is not rebuilt): pay answers unpaid unless a test's own call
// sets it paid; exit asks in a plain confirmation dialog.
package com.vivo.unionsdk.open;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public class VivoUnionSDK {
    private static boolean paidForTest = false;

    /** Tests only: makes pay answer paid (true) or unpaid (false). */
    public static void setPaidForTest(boolean paid) {
        paidForTest = paid;
    }

    public static void pay(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
        callback.onVivoPayResult(payInfo.transNo, paidForTest, "");
    }

    public static void exit(Activity activity, final VivoExitCallback callback) {
        new AlertDialog.Builder(activity)
                .setMessage("确定要退出游戏吗？")
                .setCancelable(false)
                .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onExitConfirm();
                    }
                })
                .setNegativeButton("继续游戏", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onExitCancel();
                    }
                })
                .show();
    }
}
