package com.symevex.yzfm.resultmodel;

import com.framework.resultmodel.ResultModel;

import java.util.List;

/**
 * @Desc 数据为空
 */
public class DataNullResultModel extends ResultModel<List> {
}
