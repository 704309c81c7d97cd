/*
 * Receives Egame fee outcomes on behalf of SmsPayManager. Each outcome shows a toast built from
 * the owner's context and queues a UiRunnable on the Cocos2d-x GL thread. The UiRunnable carries
 * code 0 for cancel or failure and code 1 for success. Notices that an SMS was sent are ignored.
 */
package com.vellafen.bravepiglet.pay;

import android.widget.Toast;

import com.belredex.EgameFeeChannel;
import com.belredex.EgameFeeResultListener;
import com.vellafen.pig.dgame.R;

import org.cocos2dx.lib.Cocos2dxHelper;

final class FeeResultListener implements EgameFeeResultListener {
	final SmsPayManager owner;
	/**
	 * Holds the product id and price text that PayTask stores before each payment. UiRunnable
	 * reads it back, so it reflects the most recent pay call.
	 */
	String result;

	FeeResultListener(SmsPayManager owner) {
		this.owner = owner;
	}

	public final void setResult(String res) {
		this.result = res;
	}

	@Override
	public final void egameFeeCancel() {
		System.out.println("egameFeeCancel...");
		Toast.makeText(owner.context, owner.context.getString(R.string.pay_fail),
				Toast.LENGTH_SHORT).show();
		Cocos2dxHelper.runOnGLThread(new UiRunnable(this, 0));
	}

	@Override
	public final void egameFeeFailed() {
		System.out.println("egameFeeFailed...");
		Toast.makeText(owner.context, owner.context.getString(R.string.pay_fail),
				Toast.LENGTH_SHORT).show();
		Cocos2dxHelper.runOnGLThread(new UiRunnable(this, 0));
	}

	@Override
	public final void egameFeeSmsSendSucceed(int aResultCode, String aAlias,
			EgameFeeChannel aFeeChannel) {
	}

	@Override
	public final void egameFeeSucceed(int aResultCode, String aAlias, EgameFeeChannel aFeeChannel) {
		Cocos2dxHelper.runOnGLThread(new UiRunnable(this, 1));
		Toast.makeText(owner.context, owner.context.getString(R.string.pay_ok), Toast.LENGTH_SHORT)
				.show();
	}
}
