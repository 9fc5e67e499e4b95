package com.albenex.fmplayer.ui.music;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.albenex.fmplayer.data.model.Audio;
import com.albenex.fmplayer.data.model.PlayList;
import com.albenex.fmplayer.data.model.Song;
import com.albenex.fmplayer.player.PlayMode;
import com.albenex.fmplayer.player.PlaybackService;

/**
 * The player screens (view) and the presenter that binds them to PlaybackService.
 */
public interface MusicPlayerContract {

    interface View {

        void setPresenter(Presenter presenter);

        void handleError(Throwable error);

        void onPlaybackServiceBound(PlaybackService service);

        void onPlaybackServiceUnbound();

        void onSongSetAsFavorite(@NonNull Song song);

        void onAudioUpdated(@Nullable PlayList playList, @Nullable Audio audio);

        void updatePlayMode(PlayMode playMode);

        void updatePlayToggle(boolean play);

        void updateFavoriteToggle(boolean favorite);
    }

    interface Presenter {

        /** Binds the view to the playback service. */
        void subscribe();

        /** Unbinds it again; a second call does nothing. */
        void unsubscribe();
    }
}
