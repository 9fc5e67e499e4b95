/*
 * Turns request paths into full URLs and supplies the shared Gson parser for responses.
 */
package com.framework.http.impl;

import com.framework.http.Http;
import com.framework.http.HttpFactory;
import com.framework.parser.GsonParserTool;
import com.framework.parser.ParserTool;

/**
 * @describe: 默认http请求的实现类
 */
public class DefaultHttpFactory implements HttpFactory {

    @Override
    public String getUrl(String path) {
        // Any path starting with "http" is returned unchanged; otherwise "user/info" becomes
        // Http.HTTP_URL + "v1/user/info".
        if (!path.startsWith("http")) {//不是完整的URL
            return Http.HTTP_URL + "v1/" + path;
        }
        return path;
    }

    @Override
    public ParserTool getParserTool() {//Gson解析
        return GsonParserTool.getInstance();
    }

}
