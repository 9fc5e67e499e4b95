/*
 * Concrete subclass of ResultModel parameterized with Album1Model from this package.
 */
package com.symevex.yzfm.resultmodel;

import com.framework.resultmodel.ResultModel;

public class AlbumListModel extends ResultModel<Album1Model> {
}
