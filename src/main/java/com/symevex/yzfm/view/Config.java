/*
 * Declares a drawable element: callers bound its size with the max setters, read its desired and
 * actual dimensions, pass state arrays to setState, and draw it onto a Canvas.
 */
package com.symevex.yzfm.view;

import android.graphics.Canvas;
import android.support.annotation.NonNull;

public interface Config {
    /**
     * 设置最大宽度
     */
    void setMaxWidth(int aImax);

    /**
     * 设置最大高度
     */
    void setMaxHeight(int aImax);

    /**
     * 绘制
     */
    void draw(@NonNull Canvas aCanvas);

    /**
     * 获取可绘制区域宽度
     */
    int getDesiredWidth();

    /**
     * 获取可绘制区域高度
     */
    int getDesiredHeight();

    /**
     * 更新状态
     **/
    boolean setState(int[] aIprogress);

    int getWidth();

    int getHeight();
}
