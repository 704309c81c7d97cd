/*
 * Parses a result string carried by a message with what 1000. A result_status of 0 broadcasts a
 * feeOk intent to EgameFeeVice.broadcastAction. Any other result calls EgameFeeVice.feeFailed.
 * Both outcomes send message 100 to EgameFeeVice.feeHandler.
 */
package com.belredex;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class LTHandler extends Handler {
	
	/**
	 * Used only to send the success broadcast.
	 */
	Context context;

	public LTHandler(Context c) {
		context = c;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		Log.i("lyhtghpay", "PayHandler : msg.what = " + msg.what);
		Log.i("lyhtghpay", "PayHandler : msg.obj = " + msg.obj);

		switch (msg.what) {
		case 1000: {
			// Result string is a sequence of key=value pairs joined by '&'
			String payResult = (String) msg.obj;
			// Splitting on both '&' and '=' gives keys and values in turn, so
			// "a=1&result_status=0" becomes [a, 1, result_status, 0], and the loop pairs each even
			// index with the next odd one.
			String[] strArr = payResult.split("&|=");
			Map<String, String> kvs = new HashMap<String, String>();
			for (int i = 0; i < strArr.length; i+=2) {
				kvs.put(strArr[i], strArr[i + 1]);
			}
			String status = kvs.get("result_status");
			// A missing status takes the failure branch, while a non-numeric one makes parseInt
			// throw NumberFormatException here.
			if (status!=null && Integer.parseInt(status) == 0) {
				// 支付成功
				EgameFeeVice.feeHandler.sendEmptyMessage(100);
				Intent onOrderIntent = new Intent(EgameFeeVice.broadcastAction);
				onOrderIntent.putExtra("appPkgName", EgameFeeVice.appPkgName);
				onOrderIntent.putExtra("returnValue", "feeOk");
				context.sendBroadcast(onOrderIntent);
				Log.i("lyhtghpay PayHandler", "支付成功");
				Log.i("payResult", status);
			} else {
				// 支付失败
				Log.i("lyhtghpay PayHandler", "支付失败");
				EgameFeeVice.feeHandler.sendEmptyMessage(100);
				EgameFeeVice.feeFailed();
				Log.i("payResult", String.valueOf(status));
			}
		}
			break;
		}
	}
}
