/*
 * Concrete subclass of ResultModel with its type argument fixed to the ExcellentCoursesListModel
 * bean.
 */
package com.symevex.yzfm.resultmodel;

import com.framework.resultmodel.ResultModel;
import com.symevex.yzfm.bean.ExcellentCoursesListModel;

public class ExcellentCoursesResultModel extends ResultModel<ExcellentCoursesListModel> {
}
