package com.framework.view.dialog.DialogEventInterface;

/**
 * What the profile dialogs tell their host screen: photo source, new nickname, birthday, and the
 * sex or education chosen.
 */
public interface DialogEventInterface {

    void sendCapture(int capture);

    void sendNewName(String name);

    void SendBirthdayValue(String timeString, String time, String week);

    void sendSex(int select);
}
