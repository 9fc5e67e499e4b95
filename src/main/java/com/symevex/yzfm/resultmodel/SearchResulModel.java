/*
 * Names a ResultModel whose payload is a single SearchModel.
 */
package com.symevex.yzfm.resultmodel;

import com.framework.resultmodel.ResultModel;
import com.symevex.yzfm.bean.SearchModel;

public class SearchResulModel extends ResultModel<SearchModel> {
}
