package com.torvavex;

import java.util.Map;

/**
 * Description: 处理自定义事件回调
 */

public interface ProcessPathListener {

    /**
     * 处理自定义事件回调
     * @param path
     * @param paramsMap
     * @param isLaunchedActivity
     */
    void process(String path, Map<String, String> paramsMap, boolean isLaunchedActivity);

    /**
     * 处理完毕
     */
    void onFinish();
}
