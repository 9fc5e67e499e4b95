/*
 * Concrete subclass of ResultModel with its type argument fixed to BigMenuListModel.
 */
package com.symevex.yzfm.resultmodel;

import com.framework.resultmodel.ResultModel;
import com.symevex.yzfm.bean.BigMenuListModel;

public class BigMasterViewResultModel extends ResultModel<BigMenuListModel> {
}
