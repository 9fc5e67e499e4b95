/*
 * Concrete subclass of ResultModel with its type argument fixed to FreeListModel.
 */
package com.symevex.yzfm.resultmodel;

import com.framework.resultmodel.ResultModel;
import com.symevex.yzfm.bean.FreeListModel;

public class FreeListResultModel extends ResultModel<FreeListModel> {
}
