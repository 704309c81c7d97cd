package com.vellafen.bravepiglet.pay;

/**
 * 支付结果回调<br>
 * 接口声明。
 */
public interface PayCallback {
	/**
	 * 支付结果回调<br>
	 * 
	 * @param code
	 * @param msg
	 */
	public void onPayResult(int code, String msg);
}
