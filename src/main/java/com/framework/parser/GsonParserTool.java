package com.framework.parser;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * 说明：Gson解析. One shared Gson for every answer.
 */
public class GsonParserTool implements ParserTool {
    private static GsonParserTool instance;
    private final Gson gson = new Gson();

    public static synchronized GsonParserTool getInstance() {
        if (instance == null) {
            instance = new GsonParserTool();
        }
        return instance;
    }

    @Override
    public <T> T parse(String content, Type type) throws Exception {
        return gson.fromJson(content, type);
    }
}
