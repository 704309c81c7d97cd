/*
 * Delivers a payment outcome on the thread it is posted to. It passes the code and the listener's
 * stored result string to the owner's PayCallback, which must be set through setCallback first.
 */
package com.vellafen.bravepiglet.pay;

public final class UiRunnable implements Runnable {
	private FeeResultListener listener;
	private int code;

	public UiRunnable(FeeResultListener listener, int code) {
		this.listener = listener;
		this.code = code;
	}

	@Override
	public final void run() {
		System.out.println(Thread.currentThread().getName() + ":" + code + "," + listener.result);
		listener.owner.callback.onPayResult(code, listener.result);
	}
}
