/*
 * Concrete subclass of ResultModel with its type argument fixed to CodeListModel.
 */
package com.symevex.yzfm.resultmodel;

import com.framework.resultmodel.ResultModel;
import com.symevex.yzfm.bean.CodeListModel;

public class CodeExchangeResultModel extends ResultModel<CodeListModel> {

}
