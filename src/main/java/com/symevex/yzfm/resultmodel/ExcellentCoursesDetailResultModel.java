/*
 * Concrete subclass of ResultModel with its type argument fixed to the ExcellentCoursesDetailModel
 * bean.
 */
package com.symevex.yzfm.resultmodel;

import com.framework.resultmodel.ResultModel;
import com.symevex.yzfm.bean.ExcellentCoursesDetailModel;

public class ExcellentCoursesDetailResultModel extends ResultModel<ExcellentCoursesDetailModel> {
}
