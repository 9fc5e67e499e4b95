/*
 * Callbacks a host activity implements for dialog results; TouZiFragment calls SendTouzi and
 * XueLiFragment calls SendMessageValue.
 */
package com.symevex.yzfm.interf;

import android.graphics.Bitmap;

public interface CallBackValue {
    void SendMessageValue(String strValue);

    void SendBirthdayValue(String year, String month, String day);

    void sendShare(int type);

    void sendCapture(int type);

    void sendIcon(Bitmap bitmap);

    void SendTouzi(String strValue);

}
