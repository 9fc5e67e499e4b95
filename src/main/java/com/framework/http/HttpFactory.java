package com.framework.http;

import com.framework.parser.ParserTool;

/**
 * Turns a request's path into its full url and gives the parser for its answers.
 */
public interface HttpFactory {

    String getUrl(String path);

    ParserTool getParserTool();
}
