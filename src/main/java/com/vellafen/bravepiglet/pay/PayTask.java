/*
 * Runs one SMS payment for SmsPayManager on the main-looper handler that pay posted it to.
 */
package com.vellafen.bravepiglet.pay;

import com.belredex.EgameFee;

final class PayTask implements Runnable {
	private SmsPayManager owner;
	private String productId,price,productName;

	PayTask(SmsPayManager owner, String productId, String price, String productName) {
		this.owner = owner;
		this.productId=productId;
		this.price=price;
		this.productName=productName;
	}

	public final void run() {
		// The two strings are joined as-is: "p1" and "600" give "p1600".
		owner.listener.setResult(productId + price);
		// The price is divided by 100 using integer division, so "650" becomes "6". The
		// productName is looked up in the loaded chargeConfig2 properties.
		EgameFee.payBySms(owner.context, 0, (Integer.parseInt(price)/100)+"",owner.getAppName(), owner.properties.getProperty(productName), true, 0x30);
	}
}
