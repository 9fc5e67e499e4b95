/*
 * Concrete subclass of ResultModel with its type argument fixed to MyCouponModel.
 */
package com.symevex.yzfm.resultmodel;

import com.framework.resultmodel.ResultModel;
import com.symevex.yzfm.bean.MyCouponModel;

public class CouponResModel extends ResultModel<MyCouponModel> {
}
