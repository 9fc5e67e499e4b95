/*
 * Fixes the framework ResultModel's type parameter to Audio, giving a concrete result class for a
 * single audio payload.
 */
package com.albenex.fmplayer.data.resultmodel;

import com.framework.resultmodel.ResultModel;
import com.albenex.fmplayer.data.model.Audio;

public class GetViewAudioResultModel extends ResultModel<Audio> {
}
