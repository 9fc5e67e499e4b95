/*
 * Concrete subclass of ResultModel with its type argument fixed to BannerListModel.
 */
package com.symevex.yzfm.resultmodel;

import com.framework.resultmodel.ResultModel;
import com.symevex.yzfm.bean.BannerListModel;

public class BannerResultModel extends ResultModel<BannerListModel> {
}
