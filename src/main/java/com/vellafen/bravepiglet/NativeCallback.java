/*
 * Prints each payment result and forwards the code and message unchanged to the NativeInvoke
 * singleton.
 */
package com.vellafen.bravepiglet;

import com.vellafen.bravepiglet.pay.PayCallback;

final class NativeCallback implements PayCallback {
	@Override
	public final void onPayResult(int code, String msg) {
		System.out.println(code + ":" + msg);
		NativeInvoke.getInstance().callback(code, msg);
	}
}
