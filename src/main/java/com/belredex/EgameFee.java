/*
 * Starts an SMS carrier purchase and reports its outcome to one listener. init must come first: it
 * stores the listener and package name, creates the main-thread handler that closes the wait
 * dialog, and registers the result receiver. payBySms stores the alias, request code and channel
 * in static fields, then calls the SDK of the carrier read from the SIM. A later result broadcast
 * reports those stored values, so a second purchase started before the first answers overwrites
 * what the first reports.
 */
package com.belredex;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.sfyj.pay.SfyjPay;
import com.unicom.dcLoader.Utils;

import java.util.Arrays;

import cn.cmgame.billing.api.GameInterface;

public class EgameFee {
    static EgameFeeResultListener listener;
    private static String feeAlias;
    private static EgameFeeChannel feeChannel;
    private static int feeRequestCode;

    public static void init(Context context, String pid, String cpid, EgameFeeResultListener resultListener) {
        listener = resultListener;
        EgameFeeVice.appPkgName = context.getPackageName();
        // Message 100 dismisses the dialog payBySms opened and forgets it, so a repeated 100 finds
        // null and does nothing; every message counts as handled.
        EgameFeeVice.feeHandler = new Handler(Looper.getMainLooper(), msg -> {
            if (msg.what == 100 && EgameFeeVice.waitDialog != null) {
                EgameFeeVice.waitDialog.dismiss();
                EgameFeeVice.waitDialog = null;
            }
            return true;
        });
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                // Broadcasts that lack appPkgName or name another package are dropped, and any
                // returnValue other than feeOk or feeFail is ignored.
                if (!EgameFeeVice.appPkgName.equals(intent.getStringExtra("appPkgName"))) {
                    return;
                }
                String returnValue = intent.getStringExtra("returnValue");
                if ("feeOk".equals(returnValue)) {
                    listener.egameFeeSucceed(feeRequestCode, feeAlias, feeChannel);
                } else if ("feeFail".equals(returnValue)) {
                    listener.egameFeeFailed();
                }
            }
        }, new IntentFilter(EgameFeeVice.broadcastAction));
    }

    public static void payBySms(Context context, int feeType, String price, String appName, String alias,
                                boolean showDialog, int requestCode) {
        if (showDialog) {
            EgameFeeVice.waitDialog = ProgressDialog.show(context, appName, price + "元");
        }
        feeAlias = alias;
        feeRequestCode = requestCode;
        feeChannel = channelOf(((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSimOperator());
        switch (feeChannel) {
            case Unicom:
                Utils.getInstances().pay(context, alias);
                break;
            case Telecom:
                SfyjPay.pay(context, alias, new PayResultListener(context));
                break;
            default:
                GameInterface.doBilling(context, alias, new GamePayCallback(context));
                break;
        }
    }

    /**
     * Maps the SIM's MCC+MNC code to a carrier: "46006" gives Unicom and "46011" Telecom, while
     * anything else, including an empty or null code, falls to Mobile.
     */
    static EgameFeeChannel channelOf(String simOperator) {
        if (Arrays.asList("46001", "46006", "46009").contains(simOperator)) {
            return EgameFeeChannel.Unicom;
        }
        if (Arrays.asList("46003", "46005", "46011").contains(simOperator)) {
            return EgameFeeChannel.Telecom;
        }
        return EgameFeeChannel.Mobile;
    }
}
