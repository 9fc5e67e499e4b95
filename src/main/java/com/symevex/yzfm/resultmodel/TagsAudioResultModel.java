/*
 * Names a ResultModel whose payload is a list of TagsAudioModel items.
 */
package com.symevex.yzfm.resultmodel;

import com.framework.resultmodel.ResultModel;
import com.symevex.yzfm.bean.TagsAudioModel;

import java.util.List;

public class TagsAudioResultModel extends ResultModel<List<TagsAudioModel>> {

}
