/*
 * Concrete subclass of ResultModel with its type argument fixed to GetMessageModel.
 */
package com.symevex.yzfm.resultmodel;

import com.framework.resultmodel.ResultModel;
import com.symevex.yzfm.bean.GetMessageModel;

public class GetMessageResultModel extends ResultModel<GetMessageModel> {
}
