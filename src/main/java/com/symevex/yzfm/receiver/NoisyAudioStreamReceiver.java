/*
 * Turns every broadcast it receives into a play/pause command for PlayService, without looking at
 * the intent's action or extras.
 */
package com.symevex.yzfm.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.symevex.yzfm.service.PlayService;

public class NoisyAudioStreamReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        PlayService.startCommand(context, "me.wcy.music.ACTION_MEDIA_PLAY_PAUSE");
    }
}
