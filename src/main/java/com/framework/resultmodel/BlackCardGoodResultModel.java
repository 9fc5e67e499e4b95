package com.framework.resultmodel;

import com.framework.bean.BlackCardGoodModel;

/**
 * @describe: 黑卡商品列表请求的结果
 */
public class BlackCardGoodResultModel extends ResultModel<BlackCardGoodModel> {
}
