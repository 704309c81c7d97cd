/*
 * Stand-in for the sfyj (China Telecom) billing SDK's result callback.
 */
package com.sfyj.pay;

public interface PayResultCallback {
    void payResult(int result, String msg, String orderID);
}
