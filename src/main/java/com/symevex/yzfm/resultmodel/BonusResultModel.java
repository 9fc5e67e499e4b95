/*
 * Concrete subclass of ResultModel with its type argument fixed to BounsModel.
 */
package com.symevex.yzfm.resultmodel;

import com.framework.resultmodel.ResultModel;
import com.symevex.yzfm.bean.BounsModel;

public class BonusResultModel extends ResultModel<BounsModel> {
}
