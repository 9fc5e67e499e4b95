/*
 * Concrete subclass of ResultModel with its type argument fixed to ActListModel.
 */
package com.symevex.yzfm.resultmodel;

import com.framework.resultmodel.ResultModel;
import com.symevex.yzfm.bean.ActListModel;

public class ActResultModel extends ResultModel<ActListModel> {
}
