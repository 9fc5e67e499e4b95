/*
 * Concrete subclass of ResultModel with its type argument fixed to BookArrayViewModel from the
 * book list module.
 */
package com.symevex.yzfm.resultmodel;

import com.framework.resultmodel.ResultModel;
import com.symevex.yzfm.module.booklistmodule.viewmodel.BookArrayViewModel;

public class BookListResultModel extends ResultModel<BookArrayViewModel> {
}
