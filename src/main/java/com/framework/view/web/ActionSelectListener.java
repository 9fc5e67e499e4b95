package com.framework.view.web;

/**
 * One of the actions offered over text selected in a CustomActionWebView was tapped.
 */
public interface ActionSelectListener {

    void onClick(String title, String selectText);
}
