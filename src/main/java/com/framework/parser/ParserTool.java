package com.framework.parser;

import java.lang.reflect.Type;

/**
 * Turns a response body into an object of the given type.
 */
public interface ParserTool {

    <T> T parse(String content, Type type) throws Exception;
}
