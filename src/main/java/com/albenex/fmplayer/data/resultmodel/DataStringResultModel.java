/*
 * Fixes the framework ResultModel's type parameter to String, giving a concrete result class for
 * plain text payloads.
 */
package com.albenex.fmplayer.data.resultmodel;

import com.framework.resultmodel.ResultModel;

public class DataStringResultModel extends ResultModel<String> {
}
