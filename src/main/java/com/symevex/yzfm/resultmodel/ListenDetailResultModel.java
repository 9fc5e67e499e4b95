/*
 * Concrete subclass of ResultModel with its type argument fixed to ListenDetailModel.
 */
package com.symevex.yzfm.resultmodel;

import com.framework.resultmodel.ResultModel;
import com.symevex.yzfm.bean.ListenDetailModel;

public class ListenDetailResultModel extends ResultModel<ListenDetailModel> {
}
