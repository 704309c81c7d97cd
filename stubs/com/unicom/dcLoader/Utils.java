/*
 * Stand-in for the China Unicom billing SDK: no SMS is sent. It answers every fee
 * to the listener given to initSDK with result_status=1 (not paid); only a test's
 * own setResultStatus call changes that (0 paid).
 */
package com.unicom.dcLoader;

import android.content.Context;

public class Utils {
    private static final Utils instance = new Utils();
    private UnipayPayResultListener listener;
    private int resultStatus = 1;

    public interface UnipayPayResultListener {
        void payResult(String result);
    }

    public static Utils getInstances() {
        return instance;
    }

    public void setResultStatus(int status) {
        resultStatus = status;
    }

    public void initSDK(Context context, UnipayPayResultListener resultListener) {
        listener = resultListener;
    }

    public void pay(Context context, String payCode) {
        listener.payResult("result_status=" + resultStatus + "&pay_code=" + payCode);
    }
}
