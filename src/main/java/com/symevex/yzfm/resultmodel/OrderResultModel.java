/*
 * Concrete subclass of ResultModel with its type argument fixed to OrderModel.
 */
package com.symevex.yzfm.resultmodel;

import com.framework.resultmodel.ResultModel;
import com.symevex.yzfm.bean.OrderModel;

public class OrderResultModel extends ResultModel<OrderModel> {
}
