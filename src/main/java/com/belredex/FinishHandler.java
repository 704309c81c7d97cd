/*
 * When a message with code 0 arrives, sends a broadcast built from an empty Intent and finishes
 * the held activity. Every message, code 0 included, is then passed to the base Handler.
 */
package com.belredex;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

class FinishHandler extends Handler {
    final MainActivity activity;

    FinishHandler(MainActivity activity) {
        this.activity=activity;
    }

    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            Log.i(MainActivity.TAG, "msg.what == 0");
            // This Intent has no action, component or extras set before it is broadcast.
            Intent localIntent = new Intent();
            activity.sendBroadcast(localIntent);
            activity.finish();
        }
        super.handleMessage(msg);
    }
}
