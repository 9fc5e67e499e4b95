package com.framework.view.web;

/**
 * What the page in a CustomActionWebView asks of the app: one of the actions offered over selected
 * text was tapped, an image was tapped, or the page's comment or thumbs-up button was pressed.
 */
public interface ActionSelectListener {

    void onClick(String title, String selectText);

    /** The page's image at index (of all its image urls) was tapped. */
    void showImage(int index, String[] imgUrls);

    void comment();

    void thumb(String type, String id);
}
