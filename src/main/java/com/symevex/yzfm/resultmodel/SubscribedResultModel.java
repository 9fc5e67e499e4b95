/*
 * Names a ResultModel whose payload is a single SubscribedModel.
 */
package com.symevex.yzfm.resultmodel;

import com.framework.resultmodel.ResultModel;
import com.symevex.yzfm.bean.SubscribedModel;

public class SubscribedResultModel extends ResultModel<SubscribedModel> {
}
