/*
 * Concrete subclass of ResultModel with its type argument fixed to AudioListModel.
 */
package com.symevex.yzfm.resultmodel;

import com.framework.resultmodel.ResultModel;
import com.symevex.yzfm.bean.AudioListModel;

public class AudioListResultModel extends ResultModel<AudioListModel> {
}
