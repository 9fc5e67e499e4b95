/*
 * Concrete subclass of ResultModel whose type argument is a list of HistoryModel items.
 */
package com.symevex.yzfm.resultmodel;

import com.framework.resultmodel.ResultModel;
import com.symevex.yzfm.bean.HistoryModel;

import java.util.List;

public class HistoryResultModel extends ResultModel<List<HistoryModel>> {
}
