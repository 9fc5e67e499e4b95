package com.symevex.yzfm.bean;

/**
 * 更新头像事件
 */
public class UpdateUserHead {
}
