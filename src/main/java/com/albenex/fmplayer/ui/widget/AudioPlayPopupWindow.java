/*
 * Declares an empty public class with no fields or methods.
 */
package com.albenex.fmplayer.ui.widget;

public class AudioPlayPopupWindow {
}
