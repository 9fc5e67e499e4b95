package rui.lin.spectra;

import android.media.AudioAttributes;
import android.media.MediaPlayer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The stream player under QTAudioPlayer, handed on to android.media.MediaPlayer. load and seek
 * block, so they run off the main thread; positions and lengths are in seconds. Listeners hear
 * PLAYING when sound starts or buffering ends, BUFFER_EMPTY when it stalls and END_OF_STREAM at
 * the end.
 */
public class Spectra {

    public enum State {IDLE, LOADED, PLAYING, PAUSED, STOPPED}

    public enum SpectraEvent {PLAYING, BUFFER_EMPTY, END_OF_STREAM}

    public interface SpectraEventListener {
        void onSpectraEvent(Spectra spectra, SpectraEvent event, Object eventData);
    }

    private final Logger mLogger = new Logger(android.util.Log.INFO, "Spectra");
    private final List<SpectraEventListener> mListeners = new CopyOnWriteArrayList<>();
    private MediaPlayer mPlayer;
    private State mState = State.IDLE;
    private float mVolume = 1f;

    public void addEventListener(SpectraEventListener listener) {
        mListeners.add(listener);
    }

    private void notifyEvent(SpectraEvent event) {
        for (SpectraEventListener l : mListeners) {
            l.onSpectraEvent(this, event, null);
        }
    }

    /** Opens the first of the addresses that can be prepared; false when none can. */
    public synchronized boolean load(List<String> urls) {
        release();
        if (urls == null) return false;
        for (String url : urls) {
            MediaPlayer player = new MediaPlayer();
            try {
                player.setAudioAttributes(new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_MEDIA).setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build());
                player.setDataSource(url);
                player.prepare();
            } catch (Exception e) {
                mLogger.warning("cannot open %s: %s", url, e);
                player.release();
                continue;
            }
            player.setVolume(mVolume, mVolume);
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.stop();
                    mState = State.STOPPED;
                    notifyEvent(SpectraEvent.END_OF_STREAM);
                }
            });
            player.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                @Override
                public boolean onInfo(MediaPlayer mp, int what, int extra) {
                    if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) notifyEvent(SpectraEvent.BUFFER_EMPTY);
                    else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) notifyEvent(SpectraEvent.PLAYING);
                    return false;
                }
            });
            mPlayer = player;
            mState = State.LOADED;
            return true;
        }
        return false;
    }

    public synchronized void play() {
        if (mPlayer == null) return;
        try {
            if (mState == State.STOPPED) {
                mPlayer.prepare();
            }
            mPlayer.start();
            mState = State.PLAYING;
        } catch (Exception e) {
            mLogger.error("play failed: %s", e);
            return;
        }
        notifyEvent(SpectraEvent.PLAYING);
    }

    public synchronized void pause() {
        if (mPlayer != null && mState == State.PLAYING) {
            mPlayer.pause();
            mState = State.PAUSED;
        }
    }

    public synchronized void resume() {
        if (mState == State.PAUSED) {
            play();
        }
    }

    public synchronized void stop() {
        if (mPlayer != null && (mState == State.PLAYING || mState == State.PAUSED)) {
            mPlayer.stop();
            mState = State.STOPPED;
        }
    }

    /** Jumps to the given second; false when nothing is loaded. */
    public synchronized boolean seek(int seconds) {
        if (mPlayer == null || mState == State.IDLE) return false;
        mPlayer.seekTo(seconds * 1000);
        return true;
    }

    public synchronized State queryState() {
        return mState;
    }

    public synchronized int queryPosition() {
        return mPlayer == null || mState == State.IDLE ? 0 : mPlayer.getCurrentPosition() / 1000;
    }

    public synchronized int queryDuration() {
        return mPlayer == null ? 0 : Math.max(0, mPlayer.getDuration() / 1000);
    }

    /** A live stream has no length. */
    public synchronized boolean isLiveStream() {
        return mPlayer != null && mPlayer.getDuration() <= 0;
    }

    public synchronized boolean setVolume(float volume) {
        mVolume = volume;
        if (mPlayer == null) return false;
        mPlayer.setVolume(volume, volume);
        return true;
    }

    public synchronized void release() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
        mState = State.IDLE;
    }
}
