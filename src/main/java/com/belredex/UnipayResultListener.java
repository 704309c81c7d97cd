/*
 * Passes each Unicom SDK result string to an LTHandler as message 1000, with the raw string as its
 * obj.
 */
package com.belredex;

import android.content.Context;

import com.unicom.dcLoader.Utils;

/**
 * 联通计费结果监听，在主线程交给 LTHandler 处理
 */
public class UnipayResultListener implements Utils.UnipayPayResultListener {
    private final LTHandler handler;

    public UnipayResultListener(Context context) {
        handler = new LTHandler(context);
    }

    @Override
    public void payResult(String result) {
        // The message is queued and handled later on the handler's looper, not inline.
        handler.obtainMessage(1000, result).sendToTarget();
    }
}
