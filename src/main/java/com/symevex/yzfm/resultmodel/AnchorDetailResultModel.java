/*
 * Concrete subclass of ResultModel with its type argument fixed to AnchorDetailModel.
 */
package com.symevex.yzfm.resultmodel;

import com.framework.resultmodel.ResultModel;
import com.symevex.yzfm.bean.AnchorDetailModel;

public class AnchorDetailResultModel extends ResultModel<AnchorDetailModel> {
}
