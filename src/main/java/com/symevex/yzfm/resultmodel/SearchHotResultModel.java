/*
 * Names a ResultModel whose payload is a single SearchHotModel.
 */
package com.symevex.yzfm.resultmodel;

import com.framework.resultmodel.ResultModel;
import com.symevex.yzfm.bean.SearchHotModel;

public class SearchHotResultModel extends ResultModel<SearchHotModel> {
}
