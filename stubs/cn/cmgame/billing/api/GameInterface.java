/*
 * Stand-in for the China Mobile game billing SDK: no SMS is sent. It answers every
 * fee with code 2 (not paid); only a test's own setResultCode call changes that
 * (1 paid, any other code cancelled).
 */
package cn.cmgame.billing.api;

import android.content.Context;

public class GameInterface {
    private static int resultCode = 2;

    public interface IPayCallback {
        void onResult(int resultCode, String billingIndex, Object payParams);
    }

    public static void setResultCode(int code) {
        resultCode = code;
    }

    public static void doBilling(Context context, String billingIndex, IPayCallback callback) {
        callback.onResult(resultCode, billingIndex, billingIndex);
    }
}
