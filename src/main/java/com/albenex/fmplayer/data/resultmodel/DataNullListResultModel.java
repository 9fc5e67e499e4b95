/*
 * Fixes the framework ResultModel's type parameter to a raw List, so the payload's element type is
 * left unchecked.
 */
package com.albenex.fmplayer.data.resultmodel;

import com.framework.resultmodel.ResultModel;

import java.util.List;

public class DataNullListResultModel extends ResultModel<List> {
}
