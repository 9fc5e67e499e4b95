/*
 * Fixes ResultModel's type parameter to Integer and adds no members of its own.
 */
package com.albenex.fmplayer.data.model;

import com.framework.resultmodel.ResultModel;

public class GiftResModel extends ResultModel<Integer> {
}
