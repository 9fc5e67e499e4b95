/*
 * Names a ResultModel whose payload is a single ShareConfigModel.
 */
package com.symevex.yzfm.resultmodel;

import com.framework.resultmodel.ResultModel;
import com.symevex.yzfm.bean.ShareConfigModel;

public class ShareConfigResultModel extends ResultModel<ShareConfigModel> {
}
