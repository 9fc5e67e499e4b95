/*
 * Concrete subclass of ResultModel with its type argument fixed to BindPhoneModel.
 */
package com.symevex.yzfm.resultmodel;

import com.framework.resultmodel.ResultModel;
import com.symevex.yzfm.bean.BindPhoneModel;

public class BindPhoneResultModel extends ResultModel<BindPhoneModel> {
}
