/*
 * Names a ResultModel whose payload is a single UserExists.
 */
package com.symevex.yzfm.resultmodel;

import com.framework.resultmodel.ResultModel;
import com.symevex.yzfm.bean.UserExists;

public class UserExistsResultModel extends ResultModel<UserExists> {
}
