package com.albenex.fmplayer.ui.details;

import android.content.Context;

import com.albenex.fmplayer.data.model.Audio;
import com.albenex.fmplayer.data.model.PlayList;

/**
 * The play list rows of QingTing programmes, which are told apart by their programme id.
 */
public class QTAudioListAdapter extends AudioListAdapter {

    private final Audio mPlayAudio;

    public QTAudioListAdapter(Context context, PlayList playList, Audio playAudio, ListItemPlay listItemPlay, String activity) {
        super(context, playList, playAudio, listItemPlay, activity);
        mPlayAudio = playAudio;
    }

    @Override
    protected boolean isPlayingAudio(Audio audio) {
        return mPlayAudio != null && audio != null && audio.qtItemId == mPlayAudio.qtItemId;
    }
}
