// Stands in for PickerView's CustomListener (com.bigkoo.pickerview, not served): handed the inflated
// custom layout so the caller can wire its buttons.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {
    void customLayout(View v);
}
