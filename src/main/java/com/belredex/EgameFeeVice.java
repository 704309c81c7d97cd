/*
 * Static state shared with EgameFee: the package name that result broadcasts must match, the
 * handler, the current wait dialog, and helpers that call EgameFee's listener.
 */
package com.belredex;

import android.app.Dialog;
import android.os.Handler;

public class EgameFeeVice {
    public static final String broadcastAction = "com.belredex.egamefee.RESULT";
    public static String appPkgName;
    /** 消息100：计费结束，关闭等待框 */
    public static Handler feeHandler;
    static Dialog waitDialog;

    static void feeFailed() {
        EgameFee.listener.egameFeeFailed();
    }

    static void feeCancelled() {
        EgameFee.listener.egameFeeCancel();
    }
}
