/*
 * Concrete subclass of ResultModel with its type argument fixed to BigMasterBuyedModel.
 */
package com.symevex.yzfm.resultmodel;

import com.framework.resultmodel.ResultModel;
import com.symevex.yzfm.bean.BigMasterBuyedModel;

public class BigMasterBuyedResultModel extends ResultModel<BigMasterBuyedModel> {
}
