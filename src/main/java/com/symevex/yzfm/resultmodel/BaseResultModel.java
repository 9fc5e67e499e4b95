/*
 * Concrete subclass of ResultModel typed with Object, for a result of unspecified shape.
 */
package com.symevex.yzfm.resultmodel;

import com.framework.resultmodel.ResultModel;

public class BaseResultModel extends ResultModel<Object> {
}
