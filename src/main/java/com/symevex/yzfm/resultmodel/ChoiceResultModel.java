/*
 * Concrete subclass of ResultModel with its type argument fixed to ChoiceModel.
 */
package com.symevex.yzfm.resultmodel;

import com.framework.resultmodel.ResultModel;
import com.symevex.yzfm.bean.ChoiceModel;

public class ChoiceResultModel extends ResultModel<ChoiceModel> {
}
