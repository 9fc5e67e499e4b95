package com.symevex.yzfm.service;

/**
 * 定义执行接口
 */
public interface IExecutor<T> {

    /**
     * Starts the work. DownLoadMusiceService calls onPrepare right before its download.
     */
    void execute();
    void onPrepare();

    /**
     * @param t 执行完之后返回的参数
     */
    void onExecuteSuccess(T t);

    /**
     * @param e 发生异常之后返回的异常
     */
    void onExecuteFail(Exception e);
}
