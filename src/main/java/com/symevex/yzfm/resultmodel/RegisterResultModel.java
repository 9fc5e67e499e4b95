/*
 * Names a ResultModel whose payload is a single RegisterModel.
 */
package com.symevex.yzfm.resultmodel;

import com.framework.resultmodel.ResultModel;
import com.symevex.yzfm.bean.RegisterModel;

public class RegisterResultModel extends ResultModel<RegisterModel> {


}
