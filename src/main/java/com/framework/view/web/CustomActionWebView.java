package com.framework.view.web;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

/**
 * A WebView whose text-selection menu offers the app's own actions (setActionList, e.g. copy, make
 * an image); a tap reads the selected text from the page and hands both to the
 * ActionSelectListener. linkJSInterface must have been called for the text, and the page's image,
 * comment and thumbs-up calls, to come back.
 */
public class CustomActionWebView extends WebView {
    private static final String JS_NAME = "ActionSelect";

    private final List<String> actionList = new ArrayList<>();
    private ActionSelectListener actionSelectListener;
    private ActionMode actionMode;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public CustomActionWebView(Context context) {
        super(context);
    }

    public CustomActionWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomActionWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setActionList(List<String> list) {
        actionList.clear();
        if (list != null) {
            actionList.addAll(list);
        }
    }

    public void setActionSelectListener(ActionSelectListener listener) {
        actionSelectListener = listener;
    }

    public void linkJSInterface() {
        addJavascriptInterface(new SelectionInterface(), JS_NAME);
    }

    /** Closes the selection menu, if it shows. */
    public void dismissAction() {
        if (actionMode != null) {
            actionMode.finish();
            actionMode = null;
        }
    }

    @Override
    public ActionMode startActionMode(ActionMode.Callback callback) {
        return resolveMode(super.startActionMode(callback));
    }

    @Override
    public ActionMode startActionMode(ActionMode.Callback callback, int type) {
        return resolveMode(super.startActionMode(callback, type));
    }

    private ActionMode resolveMode(ActionMode mode) {
        if (mode == null || actionList.isEmpty()) {
            return mode;
        }
        actionMode = mode;
        Menu menu = mode.getMenu();
        menu.clear();
        for (int i = 0; i < actionList.size(); i++) {
            menu.add(actionList.get(i)).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    readSelection(item.getTitle().toString());
                    dismissAction();
                    return true;
                }
            });
        }
        return mode;
    }

    private void readSelection(String title) {
        String quoted = title.replace("\\", "\\\\").replace("'", "\\'");
        evaluateJavascript("(function(){" + JS_NAME + ".onSelected('" + quoted
                + "', window.getSelection().toString());})()", null);
    }

    private class SelectionInterface {
        @JavascriptInterface
        public void onSelected(final String title, final String text) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (actionSelectListener != null) {
                        actionSelectListener.onClick(title, text);
                    }
                }
            });
        }

        @JavascriptInterface
        public void showImage(final int index, final String[] imgUrls) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (actionSelectListener != null) {
                        actionSelectListener.showImage(index, imgUrls);
                    }
                }
            });
        }

        @JavascriptInterface
        public void comment() {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (actionSelectListener != null) {
                        actionSelectListener.comment();
                    }
                }
            });
        }

        @JavascriptInterface
        public void thumb(final String type, final String id) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (actionSelectListener != null) {
                        actionSelectListener.thumb(type, id);
                    }
                }
            });
        }
    }
}
