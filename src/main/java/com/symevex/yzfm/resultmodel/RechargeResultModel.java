/*
 * Names a ResultModel whose payload is a single RechargeModel.
 */
package com.symevex.yzfm.resultmodel;

import com.framework.resultmodel.ResultModel;
import com.symevex.yzfm.bean.RechargeModel;

public class RechargeResultModel extends ResultModel<RechargeModel> {
}
