/*
 * Concrete subclass of ResultModel whose type argument is a single Boolean value.
 */
package com.symevex.yzfm.resultmodel;

import com.framework.resultmodel.ResultModel;

public class DataBooleanResultModel extends ResultModel<Boolean> {
}
