/*
 * Concrete subclass of ResultModel with its type argument fixed to BlackcardViewModel.
 */
package com.symevex.yzfm.resultmodel;

import com.framework.resultmodel.ResultModel;
import com.symevex.yzfm.bean.BlackcardViewModel;

public class BlackcardViewResultModel extends ResultModel<BlackcardViewModel> {
}
