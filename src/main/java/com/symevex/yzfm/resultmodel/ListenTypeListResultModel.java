/*
 * Concrete subclass of ResultModel with its type argument fixed to ListenTypeListModel.
 */
package com.symevex.yzfm.resultmodel;

import com.framework.resultmodel.ResultModel;
import com.symevex.yzfm.bean.ListenTypeListModel;

public class ListenTypeListResultModel extends ResultModel<ListenTypeListModel> {
}
