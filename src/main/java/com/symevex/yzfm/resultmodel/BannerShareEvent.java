package com.symevex.yzfm.resultmodel;

/**
 * @Desc banner 数据事件
 */
public class BannerShareEvent {
}
