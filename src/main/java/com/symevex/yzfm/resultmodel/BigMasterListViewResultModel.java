/*
 * Concrete subclass of ResultModel with its type argument fixed to BigCourseListModel.
 */
package com.symevex.yzfm.resultmodel;

import com.framework.resultmodel.ResultModel;
import com.symevex.yzfm.bean.BigCourseListModel;

public class BigMasterListViewResultModel extends ResultModel<BigCourseListModel> {
}
