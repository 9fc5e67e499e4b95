/*
 * Concrete subclass of ResultModel with its type argument fixed to BlackCardModel.
 */
package com.symevex.yzfm.resultmodel;

import com.framework.resultmodel.ResultModel;
import com.symevex.yzfm.bean.BlackCardModel;

public class BlackCardResultModel extends ResultModel<BlackCardModel> {
}
