/*
 * Concrete subclass of ResultModel with its type argument fixed to BlackCardDiscount.
 */
package com.symevex.yzfm.resultmodel;

import com.framework.resultmodel.ResultModel;
import com.symevex.yzfm.bean.BlackCardDiscount;

public class BlackcardDiscountResultModel extends ResultModel<BlackCardDiscount> {
}
