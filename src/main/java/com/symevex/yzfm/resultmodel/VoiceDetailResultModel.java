/*
 * Names a ResultModel whose payload is a single ListenVoiceModel.
 */
package com.symevex.yzfm.resultmodel;

import com.framework.resultmodel.ResultModel;
import com.symevex.yzfm.bean.ListenVoiceModel;

public class VoiceDetailResultModel extends ResultModel<ListenVoiceModel> {
}
