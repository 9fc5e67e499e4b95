/*
 * Concrete subclass of ResultModel with its type argument fixed to DictionaryModel.
 */
package com.symevex.yzfm.resultmodel;

import com.framework.resultmodel.ResultModel;
import com.symevex.yzfm.bean.DictionaryModel;

public class DictionaryResultModel extends ResultModel<DictionaryModel> {
}
