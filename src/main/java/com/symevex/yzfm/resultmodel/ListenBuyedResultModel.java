/*
 * Concrete subclass of ResultModel with its type argument fixed to ListenBuyedModel.
 */
package com.symevex.yzfm.resultmodel;

import com.framework.resultmodel.ResultModel;
import com.symevex.yzfm.bean.ListenBuyedModel;

public class ListenBuyedResultModel extends ResultModel<ListenBuyedModel> {
}
