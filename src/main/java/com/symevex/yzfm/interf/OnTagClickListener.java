/*
 * Notified of a tag click with the tag's position and object.
 */
package com.symevex.yzfm.interf;

public interface OnTagClickListener {
    void onTagClick(int position, Object tag);
}
