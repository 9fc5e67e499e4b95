/*
 * Fixes the framework ResultModel's type parameter to AudioListModel, giving a concrete result
 * class for that payload.
 */
package com.albenex.fmplayer.data.resultmodel;

import com.framework.resultmodel.ResultModel;
import com.albenex.fmplayer.data.model.AudioListModel;

public class AudioListResultModel extends ResultModel<AudioListModel> {
}
