/*
 * Names a ResultModel whose payload is a list of PicListModel items.
 */
package com.symevex.yzfm.resultmodel;

import com.framework.resultmodel.ResultModel;
import com.symevex.yzfm.bean.PicListModel;

import java.util.List;

public class PicListResultModel extends ResultModel<List<PicListModel>> {
}
