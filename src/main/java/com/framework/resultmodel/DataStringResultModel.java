package com.framework.resultmodel;

/**
 * 如果业务不需要解析对象，可以使用这个类
 */

public class DataStringResultModel extends ResultModel<String> {
}
