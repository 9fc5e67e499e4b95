package com.framework.resultmodel;

/**
 * 说明：带数据的结果实体。The server answers {"code":100,"msg":"...","data":...}; subclasses fix
 * the type of data, and the parser fills the three fields by name.
 */
public class ResultModel<T> extends BaseApiResult {
    public T data;

    public T getResult() {
        return data;
    }
}
