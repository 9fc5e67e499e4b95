package com.framework.view.dialog.DialogEventInterface;

/**
 * The way of paying chosen in the recharge dialog.
 */
public interface RechargeDialogEventInterface {

    void sendRecharge(int type);
}
