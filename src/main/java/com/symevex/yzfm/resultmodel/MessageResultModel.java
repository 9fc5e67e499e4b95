/*
 * Concrete subclass of ResultModel with its type argument fixed to MessageListModel.
 */
package com.symevex.yzfm.resultmodel;

import com.framework.resultmodel.ResultModel;
import com.symevex.yzfm.bean.MessageListModel;

public class MessageResultModel extends ResultModel<MessageListModel> {
}
