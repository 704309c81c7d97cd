package com.vellafen.bravepiglet;

import android.content.Context;

import com.vellafen.bravepiglet.pay.PaymentBase;

public class NativeInvoke1 {
	private static PaymentBase mContext;

	public synchronized static void onDestory() {
		if (mContext != null) {
			mContext.release();
		}
	}

	public synchronized static void onResume(Context ctx) {
		mContext = PaymentBase.getCurrent();
		mContext.setCallback(new NativeCallback());
		mContext.init(ctx);
	}

	public static void pay(String... params) {
		if (params != null && params.length > 5)
			mContext.pay(params[1], params[3], params[5]);
	}

	/**
	 * 上报参数
	 */
	public synchronized static void uploadParams(String code, String... params) {
		mContext.reportParams(code, params);
	}
}
