/*
 * Binds ResultModel to SpashModel as its payload type and adds no members of its own.
 */
package com.symevex.yzfm.bean;

import com.framework.resultmodel.ResultModel;

public class SplashResModel extends ResultModel<SpashModel> {
}
