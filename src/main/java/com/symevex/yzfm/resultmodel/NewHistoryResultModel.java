/*
 * Concrete subclass of ResultModel parameterized with NewHistoryModel from this package.
 */
package com.symevex.yzfm.resultmodel;

import com.framework.resultmodel.ResultModel;

public class NewHistoryResultModel extends ResultModel<NewHistoryModel> {
}
