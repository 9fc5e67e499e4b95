/*
 * Concrete subclass of ResultModel whose type argument is a list of GoodRecommendModel items.
 */
package com.symevex.yzfm.resultmodel;

import com.framework.resultmodel.ResultModel;
import com.symevex.yzfm.bean.GoodRecommendModel;

import java.util.List;

public class GoodRecommendResultModel extends ResultModel<List<GoodRecommendModel>> {
}
