/*
 * Ties the payment manager to the activity lifecycle: the payment is installed in onCreate, given
 * native callbacks and initialised on every resume, and released on destroy.
 */
package com.belredex;

import android.app.Activity;
import android.os.Bundle;

import com.vellafen.bravepiglet.NativeInvoke;
import com.vellafen.bravepiglet.pay.PaymentBase;
import com.vellafen.bravepiglet.pay.SmsPayManager;

public class MainActivity extends Activity {
    static final String TAG = "MainActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before onResume, which reads PaymentBase.getCurrent().
        PaymentBase.setInstance(SmsPayManager.getInstance(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        NativeInvoke.onResume(this);
    }

    @Override
    protected void onDestroy() {
        NativeInvoke.onDestory();
        super.onDestroy();
    }
}
