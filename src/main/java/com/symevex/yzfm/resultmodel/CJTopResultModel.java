/*
 * Concrete subclass of ResultModel whose type argument is a list of player Audio items.
 */
package com.symevex.yzfm.resultmodel;

import com.framework.resultmodel.ResultModel;
import com.albenex.fmplayer.data.model.Audio;

import java.util.List;

public class CJTopResultModel extends ResultModel<List<Audio>> {
}
