/*
 * Parses a payment result that arrives as a query-style string in message 1000 and reports it
 * through EgameFeeVice. A msg_code of 100 with pay_status 102 broadcasts feeOk. Status 101, or any
 * msg_code other than 100, calls feeFailed. Each reported outcome first sends empty message 100 to
 * feeHandler. Messages with other codes, and code 100 without pay_status, produce no report.
 */
package com.belredex;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

class PayMessageHandler extends Handler {
    private final Context context;

    PayMessageHandler(Context context) {
        this.context = context;
    }

    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        String info;
        if (msg.what == 1000) {
            info = (String) msg.obj;
            Map<String, String> map = new HashMap<String, String>();
            // Splitting on either '&' or '=' flattens "a=1&b=2" into [a, 1, b, 2]. Each even index
            // is a key and the entry after it is its value. The string must hold complete pairs,
            // because a trailing key with no value makes sArray[i + 1] run past the end.
            String[] sArray = info.split("&|=");
            for (int i = 0; i < sArray.length; i++) {
                if (i % 2 == 0) {
                    map.put(sArray[i], sArray[i + 1]);
                }
            }

            // msg_code must be present and numeric, otherwise parseInt throws before any outcome
            // is reported.
            int msg_code = Integer.parseInt(map.get("msg_code")); // 获取消息code
            if (msg_code == 100) {
                if (map.get("pay_status") != null) {
                    int payStatus = Integer
                            .parseInt(map.get("pay_status")); // 获取支付状态
                    int payPrice = Integer
                            .parseInt(map.get("pay_price")); // 获取支付金额
                    // A missing error_code is treated as 0, so the status switch below still runs.
                    int errorCode;
                    if (map.get("error_code") != null)
                        errorCode = Integer.parseInt(map.get("error_code")); // 获取错误原因
                    else
                        errorCode = 0;

                    // Only statuses 101 and 102 are handled. Any other status reports nothing.
                    switch (payStatus) {
                        case 101:
                            Log.i("payStatus 101", "付费失败！原因：" + errorCode);

                            EgameFeeVice.feeHandler.sendEmptyMessage(100);
                            EgameFeeVice.feeFailed();
                            break;

                        case 102:
                            // Integer division drops the remainder: a pay_price of 250 is logged
                            // as 2.
                            Log.i("payStatus 102", "付费成功" + (payPrice / 100) + "元");

                            EgameFeeVice.feeHandler.sendEmptyMessage(100);

                            Intent browIntent = new Intent(EgameFeeVice.broadcastAction);
                            browIntent.putExtra("appPkgName", EgameFeeVice.appPkgName);
                            browIntent.putExtra("returnValue", "feeOk");
                            context.sendBroadcast(browIntent);

                            break;
                    }
                }
            } else {
                // In this branch error_code must be present and numeric, or parseInt throws before
                // feeFailed is reached.
                Log.i("付费失败！原因：", "付费失败！原因：" + Integer.parseInt(map.get("error_code")));
                EgameFeeVice.feeHandler.sendEmptyMessage(100);
                EgameFeeVice.feeFailed();
            }
        }
    }
}
