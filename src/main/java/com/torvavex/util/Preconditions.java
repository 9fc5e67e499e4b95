/*
 * Null and emptiness checks. isBlank treats null as blank, and a String, List, Map, JSONObject or
 * Object[] as blank when it has no elements or characters; every other value is non-blank.
 */
package com.torvavex.util;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class Preconditions {

    /**
     * 检测对象是否为空
     *
     * @param arg 传入的参数
     * @return 判断为空则返回true
     */
    public static <T> boolean isBlank(T arg) {
        if (arg == null) {
            return true;
        }
        if (arg instanceof String) {
            return ((String) arg).length() == 0;
        } else if (arg instanceof List) {
            return ((List<?>) arg).size() == 0;
        } else if (arg instanceof Map) {
            return ((Map<?, ?>) arg).size() == 0;
        } else if (arg instanceof JSONObject) {
            return ((JSONObject) arg).length() == 0;
        } else if (arg instanceof Object[]) {
            // Primitive arrays such as int[] are not Object[], so they fall through to false.
            return ((Object[]) arg).length == 0;
        }
        return false;
    }

    /**
     * 检测对象是否为非空
     *
     * @param arg
     * @return
     */
    public static <T> boolean isNotBlank(T arg) {
        return !isBlank(arg);
    }


    /**
     * Returns false for a null array or for any blank element; an empty argument list returns
     * true.
     */
    public static <T> boolean isNotBlanks(Object... args) {
        if (args == null) {
            return false;
        }
        for (Object arg : args) {
            if (isBlank(arg)) {
                return false;
            }
        }
        return true;
    }

    public static void checkNotNull(final Object object, final String message) {
        if (object == null) {
            throw new NullPointerException(message);
        }

    }

    public static boolean isJsonString(String jsonText) {
        // Only the first character is checked, so "{x" counts as JSON.
        if (Preconditions.isNotBlank(jsonText) && jsonText.startsWith("{")) {
            return true;
        }
        return false;
    }
}
