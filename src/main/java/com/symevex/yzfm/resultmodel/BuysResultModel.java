/*
 * Concrete subclass of ResultModel whose type argument is a list of ListenVoiceBaseModel items.
 */
package com.symevex.yzfm.resultmodel;

import com.framework.resultmodel.ResultModel;
import com.symevex.yzfm.bean.ListenVoiceBaseModel;

import java.util.List;

public class BuysResultModel extends ResultModel<List<ListenVoiceBaseModel>> {
}
