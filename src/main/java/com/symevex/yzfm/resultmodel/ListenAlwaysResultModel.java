/*
 * Concrete subclass of ResultModel with its type argument fixed to ListenAlwaysModel.
 */
package com.symevex.yzfm.resultmodel;

import com.framework.resultmodel.ResultModel;
import com.symevex.yzfm.bean.ListenAlwaysModel;

public class ListenAlwaysResultModel extends ResultModel<ListenAlwaysModel> {
}
