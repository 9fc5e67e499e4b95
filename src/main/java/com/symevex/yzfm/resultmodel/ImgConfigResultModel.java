/*
 * Concrete subclass of ResultModel with its type argument fixed to ImgConfigModel.
 */
package com.symevex.yzfm.resultmodel;

import com.framework.resultmodel.ResultModel;
import com.symevex.yzfm.bean.ImgConfigModel;

public class ImgConfigResultModel extends ResultModel<ImgConfigModel> {
}
