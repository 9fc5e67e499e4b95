/*
 * Names a ResultModel whose payload is a single ShareReceiveModel.
 */
package com.symevex.yzfm.resultmodel;

import com.framework.resultmodel.ResultModel;
import com.symevex.yzfm.bean.ShareReceiveModel;

public class ShareReceiveResultModel extends ResultModel<ShareReceiveModel> {
}
