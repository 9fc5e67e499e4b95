/*
 * Names a ResultModel whose payload is a list of ListenVoiceModel items.
 */
package com.symevex.yzfm.resultmodel;

import com.framework.resultmodel.ResultModel;
import com.symevex.yzfm.bean.ListenVoiceModel;

import java.util.List;

public class VoiceListResultModel extends ResultModel<List<ListenVoiceModel>> {
}
