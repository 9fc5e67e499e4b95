/*
 * Concrete subclass of ResultModel with its type argument fixed to BookDetailEntity.
 */
package com.symevex.yzfm.resultmodel;

import com.framework.resultmodel.ResultModel;
import com.symevex.yzfm.bean.BookDetailEntity;

public class BookDetailResultModel extends ResultModel<BookDetailEntity> {
}
