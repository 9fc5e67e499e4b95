/*
 * Host-activity callback through which the exchange dialogs report the tapped item's type and id.
 */
package com.symevex.yzfm.module.preferentialcouponsmodule.dialog;

public interface ExchangeViewEventInterface {

    void exchangeView(int relationType , String relationId);
}
