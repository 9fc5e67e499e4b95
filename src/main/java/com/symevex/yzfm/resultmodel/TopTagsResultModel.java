/*
 * Names a ResultModel whose payload is a list of TagsModel items from the fmplayer data model
 * package.
 */
package com.symevex.yzfm.resultmodel;

import com.framework.resultmodel.ResultModel;
import com.albenex.fmplayer.data.model.TagsModel;

import java.util.List;

public class TopTagsResultModel extends ResultModel<List<TagsModel>> {
}
