/*
 * Handles payment results from the sfyj library's PayResultCallback. Result 0 sends empty message
 * 100 to EgameFeeVice.feeHandler and broadcasts feeOk with the app package name. Every other
 * result sends message 100 and then calls feeFailed.
 */
package com.belredex;

import android.content.Context;
import android.content.Intent;

import com.sfyj.pay.PayResultCallback;

class PayResultListener implements PayResultCallback {
    private final Context context;

    PayResultListener(Context context) {
        this.context = context;
    }

    @Override
    public void payResult(int result, String msg, String orderID) {
        // Every result is printed with its message and the merchant order ID, whatever the
        // outcome.
        System.out.println("收到回调：" + result + ":" + msg + " 商户订单ID:" + orderID);
        switch (result) {
            case 0:
                System.out.println(this.getClass().getSimpleName() + "支付成功。");
                EgameFeeVice.feeHandler.sendEmptyMessage(100);
                Intent browIntent = new Intent(EgameFeeVice.broadcastAction);
                browIntent.putExtra("appPkgName", EgameFeeVice.appPkgName);
                browIntent.putExtra("returnValue", "feeOk");
                context.sendBroadcast(browIntent);
                break;
            default:
                EgameFeeVice.feeHandler.sendEmptyMessage(100);
                EgameFeeVice.feeFailed();
                break;
        }
    }
}
