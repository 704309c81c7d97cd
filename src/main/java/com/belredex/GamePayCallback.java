/*
 * Maps result codes from the billing library's GameInterface onto the EgameFeeVice reporting path.
 * Every code first sends empty message 100 to EgameFeeVice.feeHandler. Code 1 then broadcasts
 * feeOk with the app package name. Code 2 logs and calls feeFailed, and any other code calls
 * feeCancelled.
 */
package com.belredex;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import cn.cmgame.billing.api.GameInterface;

class GamePayCallback implements GameInterface.IPayCallback {

    private final Context context;

    GamePayCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onResult(int resultCode, String aAlias, Object payParams) {

        switch (resultCode) {
            case 1:

                // The broadcast below uses the same action and extras that the other success paths
                // use, so a receiver cannot tell which channel paid.
                EgameFeeVice.feeHandler.sendEmptyMessage(100);

                Intent browIntent = new Intent(EgameFeeVice.broadcastAction);
                browIntent.putExtra("appPkgName", EgameFeeVice.appPkgName);
                browIntent.putExtra("returnValue", "feeOk");
                context.sendBroadcast(browIntent);

                break;
            case 2:
                // The value logged here is payParams, not aAlias.
                Log.i("belredexEgameFeeVice", "payFailed alias:" + payParams);
                EgameFeeVice.feeHandler.sendEmptyMessage(100);
                EgameFeeVice.feeFailed();
                break;
            default:
                EgameFeeVice.feeHandler.sendEmptyMessage(100);
                EgameFeeVice.feeCancelled();
                break;
        }
    }
}
