/*
 * Concrete subclass of ResultModel with its type argument fixed to BlackGoodNumModel.
 */
package com.symevex.yzfm.resultmodel;

import com.framework.resultmodel.ResultModel;
import com.symevex.yzfm.bean.BlackGoodNumModel;

public class BlackGoodNumResultModel extends ResultModel<BlackGoodNumModel> {
}
