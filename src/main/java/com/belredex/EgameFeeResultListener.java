/*
 * Receives purchase outcomes; success carries the request code, alias and channel that payBySms
 * recorded.
 */
package com.belredex;

public interface EgameFeeResultListener {
    void egameFeeSucceed(int aResultCode, String aAlias, EgameFeeChannel aFeeChannel);

    void egameFeeFailed();

    void egameFeeCancel();

    void egameFeeSmsSendSucceed(int aResultCode, String aAlias, EgameFeeChannel aFeeChannel);
}
