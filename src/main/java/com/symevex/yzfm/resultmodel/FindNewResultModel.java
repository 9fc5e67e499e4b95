package com.symevex.yzfm.resultmodel;

import com.framework.resultmodel.ResultModel;
import com.symevex.yzfm.bean.FindNewModel;
import com.symevex.yzfm.bean.PageModel;

/**
 * @Desc 发现最新
 */
public class FindNewResultModel extends ResultModel<PageModel<FindNewModel>> {
}
