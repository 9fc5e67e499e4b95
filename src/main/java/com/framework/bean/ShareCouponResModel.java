/*
 * Response type whose ResultModel payload is a list of ShareCouponModel coupons.
 */
package com.framework.bean;

import com.framework.resultmodel.ResultModel;

import java.util.List;

public class ShareCouponResModel  extends ResultModel<List<ShareCouponModel>> {
}
