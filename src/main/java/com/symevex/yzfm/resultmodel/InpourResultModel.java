/*
 * Concrete subclass of ResultModel with its type argument fixed to InpourModel.
 */
package com.symevex.yzfm.resultmodel;

import com.framework.resultmodel.ResultModel;
import com.symevex.yzfm.bean.InpourModel;

public class InpourResultModel extends ResultModel<InpourModel> {
}
