/*
 * Concrete subclass of ResultModel whose type argument is a single String value.
 */
package com.symevex.yzfm.resultmodel;

import com.framework.resultmodel.ResultModel;

public class DataStringResultModel extends ResultModel<String> {
}
