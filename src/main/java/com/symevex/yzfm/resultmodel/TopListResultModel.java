/*
 * Names a ResultModel whose payload is a single AudioListModel.
 */
package com.symevex.yzfm.resultmodel;

import com.framework.resultmodel.ResultModel;
import com.symevex.yzfm.bean.AudioListModel;

public class TopListResultModel extends ResultModel<AudioListModel> {
}
