package com.symevex.yzfm.bean;

import com.framework.viewmodel.ViewModel;

/**
 * A tag of the master-course menu; checked marks the tag whose courses are shown.
 */
public class BigMenuItem extends ViewModel {
    private String tagId;
    private String tagName;
    private boolean checked;

    public String getTagId() {
        return tagId;
    }

    public String getTagName() {
        return tagName;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
