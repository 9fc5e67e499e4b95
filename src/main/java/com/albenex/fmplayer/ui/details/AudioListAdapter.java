package com.albenex.fmplayer.ui.details;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.albenex.fmplayer.R;
import com.albenex.fmplayer.RxBus;
import com.albenex.fmplayer.data.model.Audio;
import com.albenex.fmplayer.event.PlayListNowEvent;
import com.albenex.fmplayer.data.model.PlayList;

/**
 * Rows of the play list dialog: one audio each, the playing one marked. Tapping a row asks the
 * player screens to play the list from that row (PlayListNowEvent) and tells the listener.
 */
public class AudioListAdapter extends BaseAdapter {

    public interface ListItemPlay {
        void listItemOnClick(PlayList playList, int playIndex);
    }

    private final Context mContext;
    private final PlayList mPlayList;
    private final Audio mPlayAudio;
    private final ListItemPlay mListItemPlay;
    private final String mActivity;

    public AudioListAdapter(Context context, PlayList playList, Audio playAudio, ListItemPlay listItemPlay, String activity) {
        mContext = context;
        mPlayList = playList;
        mPlayAudio = playAudio;
        mListItemPlay = listItemPlay;
        mActivity = activity;
    }

    /** Whether the row's audio is the one the player holds. */
    protected boolean isPlayingAudio(Audio audio) {
        return mPlayAudio != null && audio != null && audio.getAudioId() == mPlayAudio.getAudioId();
    }

    @Override
    public int getCount() {
        return mPlayList == null ? 0 : mPlayList.getItemCount();
    }

    @Override
    public Audio getItem(int position) {
        return mPlayList.getAudios().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.player_item_audio_list, parent, false);
        }
        TextView name = (TextView) convertView.findViewById(R.id.tevAudioName);
        ImageView playing = (ImageView) convertView.findViewById(R.id.imvPlay);
        Audio audio = getItem(position);
        name.setText(audio.getAudioName());
        if (isPlayingAudio(audio)) {
            name.setTextColor(Color.parseColor("#ffa000"));
            playing.setVisibility(View.VISIBLE);
            playing.setImageResource(mPlayAudio.isPlay ? R.drawable.home_pause : R.drawable.home_play);
        } else {
            name.setTextColor(Color.parseColor("#333333"));
            playing.setVisibility(View.GONE);
        }
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RxBus.getInstance().post(new PlayListNowEvent(mPlayList, position, mActivity));
                if (mListItemPlay != null) {
                    mListItemPlay.listItemOnClick(mPlayList, position);
                }
            }
        });
        return convertView;
    }
}
