/*
 * Stand-in for the sfyj (China Telecom) billing SDK: no SMS is sent. It answers every
 * fee with result 1 (not paid); only a test's own setResult call changes that (0 paid).
 */
package com.sfyj.pay;

import android.content.Context;

public class SfyjPay {
    private static int result = 1;

    public static void setResult(int value) {
        result = value;
    }

    public static void pay(Context context, String payCode, PayResultCallback callback) {
        callback.payResult(result, result == 0 ? "paid" : "not paid", payCode);
    }
}
