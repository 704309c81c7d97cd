/*
 * Initializes the dcLoader SDK once at application start, with a UnipayResultListener bound to
 * this application.
 */
package com.belredex;

import android.app.Application;

import com.unicom.dcLoader.Utils;

public class UnipayApplication extends Application{
    @Override
    public void onCreate() {
        super.onCreate();
        Utils.getInstances().initSDK(this, new UnipayResultListener(this));
    }
}
