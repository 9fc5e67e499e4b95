package com.symevex.yzfm.module.imagebrowse.view;

import android.content.Context;
import android.content.Intent;

import java.util.List;

/**
 * Gets the image list with the position to start at, and supplies context and Intent.
 */
public interface ImageBrowseView {
    void setImageBrowse(List<String> list, int startPosition);

    Context getMyContext();

    Intent getDataIntent();
}
