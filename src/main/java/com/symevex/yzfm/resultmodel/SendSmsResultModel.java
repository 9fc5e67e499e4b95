/*
 * Names a ResultModel whose payload is a single SendSmsModel.
 */
package com.symevex.yzfm.resultmodel;

import com.framework.resultmodel.ResultModel;
import com.symevex.yzfm.bean.SendSmsModel;

public class SendSmsResultModel extends ResultModel<SendSmsModel> {
}
