/*
 * Concrete subclass of ResultModel with its type argument fixed to the DownloadGoodStatusListModel
 * bean.
 */
package com.symevex.yzfm.resultmodel;

import com.framework.resultmodel.ResultModel;
import com.symevex.yzfm.bean.DownloadGoodStatusListModel;

public class DownloadGoodStatusResultModel extends ResultModel<DownloadGoodStatusListModel> {
}
