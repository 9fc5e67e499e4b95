package com.symevex.yzfm.module.imagebrowse.view;

import android.content.Context;
import android.content.Intent;

import java.util.List;

/**
 * Gets the image list with an id, and supplies context and Intent.
 */
public interface ImageBrowseView {
    void setImageBrowse(List<String> list, int id);

    Context getMyContext();

    Intent getDataIntent();
}
