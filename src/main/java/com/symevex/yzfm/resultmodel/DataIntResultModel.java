/*
 * Concrete subclass of ResultModel whose type argument is a single Integer value.
 */
package com.symevex.yzfm.resultmodel;

import com.framework.resultmodel.ResultModel;

public class DataIntResultModel extends ResultModel<Integer> {
}
