/*
 * Concrete subclass of ResultModel with its type argument fixed to BookListenListModel.
 */
package com.symevex.yzfm.resultmodel;

import com.framework.resultmodel.ResultModel;
import com.symevex.yzfm.bean.BookListenListModel;

public class BookListenListResultModel extends ResultModel<BookListenListModel> {
}
