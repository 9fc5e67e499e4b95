/*
 * Concrete subclass of ResultModel with its type argument fixed to BookAudioListModel from the
 * book list module.
 */
package com.symevex.yzfm.resultmodel;

import com.framework.resultmodel.ResultModel;
import com.symevex.yzfm.module.booklistmodule.viewmodel.BookAudioListModel;

public class BookAudioListResultModel extends ResultModel<BookAudioListModel> {
}
