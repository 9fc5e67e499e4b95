/*
 * Concrete subclass of ResultModel with its type argument fixed to AboutUsModel.
 */
package com.symevex.yzfm.resultmodel;

import com.framework.resultmodel.ResultModel;
import com.symevex.yzfm.bean.AboutUsModel;

public class AboutUsResultModel extends ResultModel<AboutUsModel> {
}
