/*
 * Names a ResultModel whose payload is a list of ThirdModel items.
 */
package com.symevex.yzfm.resultmodel;

import com.framework.resultmodel.ResultModel;
import com.symevex.yzfm.bean.ThirdModel;

import java.util.List;

public class ThirdResultModel extends ResultModel<List<ThirdModel>> {
}
