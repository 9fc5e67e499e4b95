/*
 * Concrete subclass of ResultModel whose type argument is a list of CouponModel items.
 */
package com.symevex.yzfm.resultmodel;

import com.framework.resultmodel.ResultModel;
import com.symevex.yzfm.bean.CouponModel;

import java.util.List;

public class DetailCouponResultModel extends ResultModel<List<CouponModel>> {
}
