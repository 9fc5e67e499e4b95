package com.albenex.fmplayer.ui.music;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.albenex.fmplayer.data.source.AppRepository;
import com.albenex.fmplayer.data.source.PreferenceManager;
import com.albenex.fmplayer.player.PlaybackService;

/**
 * Binds its view to PlaybackService: once bound, the view gets the service, the playing audio,
 * the saved play mode and the play state; unsubscribe unbinds.
 */
public class MusicPlayerPresenter implements MusicPlayerContract.Presenter {

    private final Context mContext;
    private final MusicPlayerContract.View mView;
    private final AppRepository mRepository;
    private PlaybackService mPlaybackService;
    private boolean mIsServiceBound;

    private final ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            if (!(service instanceof PlaybackService.LocalBinder)) return;
            mPlaybackService = ((PlaybackService.LocalBinder) service).getService();
            mView.onPlaybackServiceBound(mPlaybackService);
            if (mPlaybackService.getPlayingSong() != null) {
                mView.onAudioUpdated(mPlaybackService.getPlayList(), mPlaybackService.getPlayingSong());
            }
            mView.updatePlayMode(PreferenceManager.lastPlayMode(mContext));
            mView.updatePlayToggle(mPlaybackService.isPlaying());
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mPlaybackService = null;
            mView.onPlaybackServiceUnbound();
        }
    };

    public MusicPlayerPresenter(Context context, AppRepository repository, MusicPlayerContract.View view) {
        mContext = context;
        mRepository = repository;
        mView = view;
        mView.setPresenter(this);
    }

    @Override
    public void subscribe() {
        if (mIsServiceBound) return;
        mIsServiceBound = mContext.bindService(new Intent(mContext, PlaybackService.class), mConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void unsubscribe() {
        if (!mIsServiceBound) return;
        mIsServiceBound = false;
        mContext.unbindService(mConnection);
        if (mPlaybackService != null) {
            mPlaybackService = null;
            mView.onPlaybackServiceUnbound();
        }
    }
}
