/*
 * Egame SMS implementation of PaymentBase, created once through getInstance. The constructor loads
 * product names from the chargeConfig2.properties asset, creates the FeeResultListener,
 * initialises EgameFee with it, and builds a main-looper handler. pay logs the request and posts a
 * PayTask to that handler, so the SDK call always runs on the main thread. The inherited context
 * is set only by init, which getAppName and PayTask depend on.
 */
package com.vellafen.bravepiglet.pay;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.belredex.EgameFee;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public final class SmsPayManager extends PaymentBase {

	private static SmsPayManager manager;
	Properties properties;
	FeeResultListener listener;
	private Handler handler;

	private SmsPayManager(Context context) {
		// 商品名称配置
		InputStream in = null;
		try {
			in = context.getAssets().open("chargeConfig2.properties");
			properties = new Properties();
			properties.load(in);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		listener = new FeeResultListener(this);
		EgameFee.init(context, "75", "36", listener);
		handler = new Handler(Looper.getMainLooper());
	}

	/**
	 * The context is used only on the first call. Later calls return the existing manager whatever
	 * context they pass.
	 */
	public static synchronized SmsPayManager getInstance(Context context) {
		if (manager == null) {
			manager = new SmsPayManager(context);
		}
		return manager;
	}

	public final String getAppName() {
		PackageManager packageManager = null;
		ApplicationInfo applicationInfo = null;
		try {
			// This reads the context set by init, not the one passed to the constructor.
			packageManager = context.getApplicationContext().getPackageManager();
			applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			applicationInfo = null;
		}
		return (String) packageManager.getApplicationLabel(applicationInfo);
	}

	@Override
	public final synchronized void pay(String productId, String price, String productName) {
		System.out.println("buy productid:"+productName);
		System.out.println("price:"+Integer.parseInt(price)/100);
		System.out.println("name:"+properties.getProperty(productName));
		// pay returns as soon as the task is queued. The outcome arrives later through
		// FeeResultListener.
		handler.post(new PayTask(this, productId, price, productName));
	}


}
