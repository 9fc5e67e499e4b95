/*
 * Maps media-button key events carried in EXTRA_KEY_EVENT to PlayService commands. The headset
 * hook and the play, pause and play/pause keys all send the same toggle command, while next and
 * previous each send their own. Any other key code is ignored.
 */
package com.symevex.yzfm.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import com.symevex.yzfm.service.PlayService;

public class RemoteControlReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        KeyEvent keyEvent = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);

        // Each press arrives as a key-down and then a key-up, so acting only on ACTION_UP sends
        // one command per press; an intent without a key event is ignored.
        if (keyEvent == null || keyEvent.getAction() != KeyEvent.ACTION_UP) {
            return;
        }

        switch (keyEvent.getKeyCode()) {
            case KeyEvent.KEYCODE_HEADSETHOOK:
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
            case KeyEvent.KEYCODE_MEDIA_PLAY:
            case KeyEvent.KEYCODE_MEDIA_PAUSE:
                PlayService.startCommand(context, "me.wcy.music.ACTION_MEDIA_PLAY_PAUSE");
                break;
            case KeyEvent.KEYCODE_MEDIA_NEXT:
                PlayService.startCommand(context, "me.wcy.music.ACTION_MEDIA_NEXT");
                break;
            case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                PlayService.startCommand(context, "me.wcy.music.ACTION_MEDIA_PREVIOUS");
                break;
        }
    }

}
