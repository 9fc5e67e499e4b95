/*
 * Types a ResultModel response whose payload is a list of GoodCourse.
 */
package com.symevex.yzfm.bean;

import com.framework.resultmodel.ResultModel;

import java.util.List;

public class GoodResModel extends ResultModel<List<GoodCourse>>{
}
