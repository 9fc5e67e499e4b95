/*
 * Names a ResultModel whose payload is a single SuccessModel.
 */
package com.symevex.yzfm.resultmodel;

import com.framework.resultmodel.ResultModel;
import com.symevex.yzfm.bean.SuccessModel;

public class SucessResultModel extends ResultModel<SuccessModel> {
}
