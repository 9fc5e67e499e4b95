/*
 * Notified when a tag's compound button changes checked state, with the tag's position and object.
 */
package com.symevex.yzfm.interf;

import android.widget.CompoundButton;

public interface OnTagCheckedChangeListener {
    void onTagCheckedChanged(CompoundButton buttonView, boolean isChecked, int position, Object tag);
}
