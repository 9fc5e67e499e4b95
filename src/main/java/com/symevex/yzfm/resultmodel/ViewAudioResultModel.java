/*
 * Names a ResultModel whose payload is a single Audio from the fmplayer data model package.
 */
package com.symevex.yzfm.resultmodel;

import com.framework.resultmodel.ResultModel;
import com.albenex.fmplayer.data.model.Audio;

public class ViewAudioResultModel extends ResultModel<Audio> {
}
