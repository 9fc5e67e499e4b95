/*
 * Names a ResultModel whose payload is a single WalletModel.
 */
package com.symevex.yzfm.resultmodel;

import com.framework.resultmodel.ResultModel;
import com.symevex.yzfm.bean.WalletModel;

public class WalletResultModel extends ResultModel<WalletModel> {


}
