/*
 * Polls a fee result from EgameFeeVice up to three times on whatever thread runs this task, then
 * reports the outcome as a broadcast. The listener supplies the handler, the query argument and
 * the context. Message 10004 goes to the listener's handler before polling starts, and 10005 goes
 * after the broadcast, so the handler sees both ends of the query.
 */
package com.belredex;

import android.content.Intent;

class FeeQueryTask implements Runnable {
    final SmsIAPListener listener;

    FeeQueryTask(SmsIAPListener listener) {
        this.listener = listener;
    }

    public void run() {
        listener.handler.obtainMessage(10004).sendToTarget();
        String feeRetStr = "feeFail";

        // Answer "1" stops with feeOk and "0" stops with feeFail. Answer "-1" waits three seconds
        // and retries. Any other answer waits once and stops with feeFail. Three "-1" answers in a
        // row also leave feeFail.
        for (int attempt = 0; attempt < 3; ++attempt) {
            String feeReturn = EgameFeeVice.query("getMMFeeResult", listener.queryArg);
            if(feeReturn.equals("1")) {
                feeRetStr = "feeOk";
                break;
            }
            if(feeReturn.equals("0")) {
                feeRetStr = "feeFail";
                break;
            }
            if(feeReturn.equals("-1")) {
                try {
                    Thread.sleep(3000L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    Thread.sleep(3000L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                break;
            }
        }

        // The broadcast always carries the app package name and either "feeOk" or "feeFail" as
        // returnValue.
        Intent browIntent = new Intent(SmsIAPListener.broadcastAction);
        browIntent.putExtra("appPkgName", EgameFeeVice.appPkgName);
        browIntent.putExtra("returnValue", feeRetStr);
        listener.context.sendBroadcast(browIntent);
        listener.handler.obtainMessage(10005).sendToTarget();
    }
}
