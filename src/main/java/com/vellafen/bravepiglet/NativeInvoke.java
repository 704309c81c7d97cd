/*
 * Links the native game to the Java payment: onResume stores PaymentBase.getCurrent(), gives it a
 * NativeCallback and initialises it, and pay and uploadParams use that stored payment, so they
 * need an onResume first.
 */
package com.vellafen.bravepiglet;

import android.content.Context;

import com.vellafen.bravepiglet.pay.PaymentBase;

public class NativeInvoke {
	private static final NativeInvoke instance = new NativeInvoke();
	private static PaymentBase mPayment;

	public static NativeInvoke getInstance() {
		return instance;
	}

	/** 以下由游戏原生代码实现 */
	public native void callback(int code, String msg);

	public native void setYoumengInfo(String appKey, String channel);

	public native void initVersion(int version);

	public native void checkSign(String sign);

	public synchronized static void onDestory() {
		if (mPayment != null) {
			mPayment.release();
		}
	}

	public synchronized static void onResume(Context ctx) {
		mPayment = PaymentBase.getCurrent();
		mPayment.setCallback(new NativeCallback());
		mPayment.init(ctx);
	}

	public static void pay(String... params) {
		// Needs six or more arguments and forwards indexes 1, 3 and 5: ("", "1001", "", "200", "",
		// "gold") pays "1001", "200", "gold". Null or shorter input does nothing.
		if (params != null && params.length > 5)
			mPayment.pay(params[1], params[3], params[5]);
	}

	/**
	 * 上报参数
	 */
	public synchronized static void uploadParams(String code, String... params) {
		mPayment.reportParams(code, params);
	}
}
