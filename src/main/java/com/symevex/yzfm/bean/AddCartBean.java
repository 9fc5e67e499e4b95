package com.symevex.yzfm.bean;

import com.symevex.yzfm.app.YZFMJsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

/**
 * The answer to adding an item to the cart (code 100 when added).
 */
@HttpResponse(parser = YZFMJsonResponseParser.class)
public class AddCartBean extends BaseBean {
}
