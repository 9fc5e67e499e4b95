/*
 * Callbacks that supply image URL strings and set up the recycler.
 */
package com.symevex.yzfm.module.imagebrowse.view;

import java.util.List;

public interface MainView {
    void setImages(List<String> list);

    void initRecycler();
}
