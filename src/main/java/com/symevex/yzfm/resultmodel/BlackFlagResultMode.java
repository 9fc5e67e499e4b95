/*
 * Concrete subclass of ResultModel with its type argument fixed to BlackFlagModel.
 */
package com.symevex.yzfm.resultmodel;

import com.framework.resultmodel.ResultModel;
import com.symevex.yzfm.bean.BlackFlagModel;

public class BlackFlagResultMode extends ResultModel<BlackFlagModel> {
}
