package com.symevex.yzfm.bean;

/**
 * 更新密码成功的事件
 */
public class UpdatePwdSuccessEvent{
}
