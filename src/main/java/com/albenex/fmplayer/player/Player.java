/*
 * Plays a PlayList through one of two engines: the QingTing SDK's QTPlayer for items with a
 * nonzero qtItemId, and an IjkMediaPlayer for local files or source URLs. The static isQTPlay flag
 * is recomputed from the current audio in play() and setPlayList, and it routes pause, seek,
 * speed, progress and focus handling to one engine; separate paused flags let play() resume
 * instead of reloading. Loading is asynchronous: play() starts it, and the QT prepare callback
 * (playPrepared) or the ijk prepared listener starts playback, restores a saved position once per
 * launch and persists the playlist to shared preferences. Engine events, completion and audio
 * focus changes reach registered Callbacks; releasePlayer drops the singleton so getInstance
 * builds a new one.
 */
package com.albenex.fmplayer.player;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.framework.base.MyApplication;
import com.framework.utils.MySharedPreferencesMgr;
import com.framework.utils.Util;
import com.google.gson.Gson;
import com.albenex.fmplayer.data.model.Audio;
import com.albenex.fmplayer.data.model.PlayList;

import fm.qingting.qtsdk.QTSDK;
import fm.qingting.qtsdk.player.QTPlayer;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.xutils.common.util.LogUtil;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class Player implements IPlayback {

    private static final String TAG = "Player";

    private static int QTPLAYER = -100;
    private static int IJKPLAYER = -200;
    /**
     * 取的是QTPlayer的状态
     */
    public static final int NONE     = -1;
    public static final int LOADING  = 0;
    /**
     * PLAYING is compared with getQTPlayer().getState() in play() and isPlaying(), and all six
     * values are matched in changeListener, so they must keep the QT state numbers.
     */
    public static final int PLAYING  = 1;
    public static final int PAUSED   = 2;
    public static  final int ERROR   = 3;
    public static final int EOF      = 4;

    /**
     * volatile so the double-checked locking in getInstance never hands out a partly constructed
     * Player.
     */
    private static volatile Player sInstance;

    /**
     * Created once in the constructor and set to null only by releasePlayer, which is why many
     * methods check it before use.
     */
    private IjkMediaPlayer mPlayer;
    /**
     * Both engines play from this list; its playing index selects the current audio. It is
     * replaced by setPlayList and the play(PlayList) overloads, set to null by releasePlayer, and
     * recreated empty by getQTPlayer.
     */
    private PlayList mPlayList;

    AudioManager am;
    private boolean isPaused;
    /**
     * Holds the last percentage from either ijk buffering updates or QT progress changes;
     * getBufferPercentage returns it.
     */
    private int mCurrentBufferPercentage;
    /**
     * CopyOnWriteArrayList lets a callback register or unregister while a notify loop is running
     * without a ConcurrentModificationException; each loop iterates a snapshot.
     */
    private List<Callback> mCallbacks = new CopyOnWriteArrayList<>();

    /**
     * Set when a QT item is paused (by pause(), the sleep timer or play() switching to ijk);
     * play() then resumes through qtPlayStart instead of preparing again. The play overloads,
     * playNext and playPrevious clear it to force a fresh load.
     */
    public boolean isQTPaused = false;//qt 是否暂停了
    /**
     * Same role for the ijk engine: when true, play() resumes through playStart instead of
     * resetting and preparing the data source.
     */
    public  boolean isIJKPaused = false;
    /**
     * Static, so it is shared across instances and survives releasePlayer; every engine-specific
     * branch in this class reads it.
     */
    public static boolean isQTPlay = false;//当前是在qt播放还是ijk在播放
    boolean isPlayed = false;
    /**
     * 音频焦点监听对象
     */
    MyAudioFocusChangeListener myAudioFocusChangeListener;
    /**
     * Single optional listener told about each audio once it has been prepared, after its details
     * were queued or written to preferences.
     */
    private PlayEventInterface mPlayEventInterface;
    public interface PlayEventInterface{
        void todo(Audio audio);
    }

    public void setPlayEventInterface(PlayEventInterface playEventInterface){
        this.mPlayEventInterface = playEventInterface;
    }
    private void setQTPlayerFlag(boolean isQTPlay){
        this.isQTPlay = isQTPlay;
    }
    /**
     * Loads the ijk native libraries and sets player options before any data source is set, since
     * ijk reads these options when preparing.
     */
    private Player() {
        IjkMediaPlayer.loadLibrariesOnce(null);
        IjkMediaPlayer.native_profileBegin("libijkplayer.so");
        mPlayer = new IjkMediaPlayer();
        mPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", 0);
        mPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "opensles", 0);
        mPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "overlay-format", IjkMediaPlayer.SDL_FCC_RV32);
        mPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", 1);
        // With start-on-prepared off, ijk does not start by itself; mPreparedListener starts
        // playback through playStart after audio focus is granted.
        mPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "start-on-prepared", 0);
        mPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "http-detect-range-support", 0);
        mPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_loop_filter", 48);
        // SoundTouch is enabled so setSpeed can change playback speed; play() sets the option
        // again after each reset.
        mPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "soundtouch", 1);

        mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mPlayList = new PlayList();

        // ijk completion goes through the same PlayerOnCompletion that QT seeks past the end use,
        // so both engines advance the list the same way.
        mPlayer.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer iMediaPlayer) {
                PlayerOnCompletion();
            }
        });
        // The buffering listener is set again in play() after each reset, together with the
        // prepared and info listeners.
        mPlayer.setOnBufferingUpdateListener(mBufferingUpdateListener);
        // One listener object is kept so the same instance is passed to requestAudioFocus and
        // abandonAudioFocus, which the AudioManager matches by reference.
        myAudioFocusChangeListener = new MyAudioFocusChangeListener();
    }


    /**
     * The QT player is obtained lazily, and the state listener is attached when either lookup
     * returns a player. The playlist is also recreated if releasePlayer cleared it.
     */
    private QTPlayer getQTPlayer(){
        if(qtPlayer == null){
            qtPlayer = QTSDK.getPlayer();
            if(qtPlayer != null){
                qtPlayer.addListener(changeListener);
            }else{
                qtPlayer = QTSDK.getPlayer();
                if(qtPlayer != null){
                    qtPlayer.addListener(changeListener);
                }
            }
        }
        if(mPlayList == null){
            mPlayList = new PlayList();
        }
        return qtPlayer;
    }

    /**
     * Double-checked locking builds the singleton at most once per lifetime; after releasePlayer
     * clears sInstance, the next call constructs a new Player with a new ijk engine.
     */
    public static Player getInstance() {
        if (sInstance == null) {
            synchronized (Player.class) {
                if (sInstance == null) {
                    sInstance = new Player();
                }
            }
        }
        return sInstance;
    }

    @Override
    public void setPlayList(PlayList playList){
        // A null list becomes an empty one, so mPlayList is non-null after this call.
        if (playList == null) {
            playList = new PlayList();
        }
        mPlayList = playList;

        // The engine is chosen from the first audio, not the playing index: a list whose first
        // item has qtItemId 5 sets isQTPlay true even if a later item is a local file. An empty
        // list or a null first item leaves isQTPlay unchanged; play() re-evaluates it from the
        // current audio.
        if (mPlayList != null && Util.isNotEmpty(playList.getAudios())) {
            if (playList.getAudios().get(0) != null) {
                if (playList.getAudios().get(0).qtItemId != 0) {
                    isQTPlay = true;
                } else {
                    isQTPlay = false;
                }
            }
        }
    }
    @Override
    public PlayList getPlayList() {
        return mPlayList;
    }

    /**
     * Requests transient focus on STREAM_MUSIC; QT plays and callbacks hear playing=true only when
     * the request is granted, so a denied request does nothing and reports nothing. Exceptions
     * from the SDK are logged, not thrown.
     */
    private void qtPlayStart() {
        AudioManager am = (AudioManager) MyApplication.getInstance().
                getSystemService(Context.AUDIO_SERVICE);
        //设置音频焦点监听事件
        int result = am.requestAudioFocus(myAudioFocusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {

            try {
                long currentTime = System.currentTimeMillis();
                if (getQTPlayer() != null) {
                    getQTPlayer().play();
                }

                notifyPlayStatusChanged(true);
            } catch (Exception e) {
                if (e != null) Log.e("PlayerDebug","qt play error:" + e.getMessage());
            }
        }

    }
    /**
     * Runs from the QT prepare callback on success. It optionally restores a saved position,
     * persists the list, tells the event listener, and only then starts QT playback, so the seek
     * is issued before play.
     */
    private void playPrepared() {
        final Audio audio = mPlayList.getCurrentAudio();
        if (audio != null) {
            // MyApplication.isPlayed marks the first playback since launch; the saved position
            // sp_playLong is applied only when the stored sp_audioId equals this item's qtItemId.
            if(MyApplication.isPlayed){
                long playLong = MySharedPreferencesMgr.getLong("sp_playLong");
                Long audioId = MySharedPreferencesMgr.getLong("sp_audioId");
                if(mPlayList.getCurrentAudio().qtItemId == audioId){
                    seekTo(playLong);
                    Log.e("PlayerDebug","isFirstPlay seek:"+playLong);
                }
                // Cleared whether or not the ids matched, so the restore is tried once per launch.
                MyApplication.isPlayed = false;
            }

            // Persists the list, index, id and length off the main thread so the next launch can
            // restore them. The list is serialized as it stands when the task is created.
            final String playListJson = new Gson().toJsonTree(mPlayList).toString();
            final int playingIndex = mPlayList.getPlayingIndex();
            new AsyncTask<String,String,String>(){
                @Override
                protected String doInBackground(String... strings) {
                    MySharedPreferencesMgr.setString("sp_playList",playListJson);
                    MySharedPreferencesMgr.setInt("sp_playingIndex",playingIndex);
                    MySharedPreferencesMgr.setLong("sp_audioId",audio.getAudioId());
                    MySharedPreferencesMgr.setInt("sp_audioLong", audio.getAudioLong());
                    return null;
                }
            }.execute();
            if(mPlayEventInterface != null){
                mPlayEventInterface.todo(audio);
            }

            qtPlayStart();
        }
    }

    /**
     * Chooses the engine from the current audio, then either resumes a paused engine or loads the
     * current item. The result is true on a resume, when QT prepare is issued directly, or when
     * ijk prepareAsync is issued; actual playback begins later in playPrepared or
     * mPreparedListener.
     */
    @Override
    public boolean play() {
        boolean initializeResult = false;
        Audio current = mPlayList.getCurrentAudio();
        // With no current audio, isQTPlay keeps its previous value and the branch below follows
        // the engine used last.
        if(current != null){
            if(current.qtItemId != 0){
                isQTPlay = true;
            }else {
                isQTPlay = false;
            }
        }else{
            Log.e("PlayerDebug","currentAudio:null");
        }
        if (isQTPlay) {
            // A playing ijk engine is paused first so the two engines never sound together.
            if (mPlayer.isPlaying()) {
                isIJKPaused = false;
                mPlayer.pause();
            }
            if (isQTPaused) {
                qtPlayStart();//继续播放
                isQTPaused = false;
                initializeResult = true;
            } else {
                // The QT item is loaded only if the list's prepare() returns true; otherwise false
                // is returned with nothing started.
                initializeResult = mPlayList.prepare();
                try {
                    if (initializeResult) {
                        final Audio audio = mPlayList.getCurrentAudio();
                        float sp = MySharedPreferencesMgr.getFloat("sp_speed", 1.0f);
                        // A new item is prepared directly unless the QT player is currently
                        // PLAYING. Playback starts in playPrepared once prepare reports success, so
                        // true here only means the list prepared.
                        if(getQTPlayer().getState() != PLAYING){
                            // An item without a qtItemId cannot be prepared by QT, so listeners
                            // are told playback stopped.
                            if(audio.qtItemId != 0){
                                // Buffer start is paired with the notifyBufferEnd in the prepare
                                // callback, which runs whether prepare succeeded or not.
                                notifyBufferStart();
                                getQTPlayer().prepare(audio.channelId, audio.qtItemId, new QTPlayer.PrepareCallback() {
                                    @Override
                                    public void done(boolean success) {
                                        notifyBufferEnd();
                                        if(success){
                                            playPrepared();
                                        }else{
                                            notifyPlayStatusChanged(false);
                                        }
                                    }
                                });
                            }else{
                                notifyPlayStatusChanged(false);
                            }
                        }else{
                            // stop() runs on a background thread and onPostExecute runs on the
                            // main thread afterwards, so the new prepare is always issued after
                            // the old item has stopped.
                            new AsyncTask<String,String,String>(){

                                @Override
                                protected String doInBackground(String... strings) {
                                    getQTPlayer().stop();
                                    return null;
                                }

                                @Override
                                protected void onPostExecute(String s) {
                                    super.onPostExecute(s);
                                    if(audio.qtItemId != 0){
                                        notifyBufferStart();
                                        getQTPlayer().prepare(audio.channelId, audio.qtItemId, new QTPlayer.PrepareCallback() {
                                            @Override
                                            public void done(boolean success) {
                                                notifyBufferEnd();
                                                if(success){
                                                    playPrepared();
                                                }else{
                                                    notifyPlayStatusChanged(false);
                                                }
                                            }
                                        });
                                    }else{
                                        notifyPlayStatusChanged(false);
                                    }
                                }
                            }.execute();
                            // The result is false on this path even though the new item will still
                            // load and play, so callers cannot treat false as failure here.
                            initializeResult = false;
                        }

                    }
                } catch (Exception e) {
                    // An exception from the SDK, or a null QT player from getQTPlayer, makes the
                    // call report false.
                    initializeResult = false;
                }
            }
        } else {
            Log.e("PlayerDebug","ijkPlayer isIJKPaused:" + isIJKPaused);
            // A paused ijk item resumes through playStart, which asks for audio focus again.
            if (isIJKPaused) {
                playStart();
                initializeResult = true;
            } else {

                try {
                    // A playing QT item is paused and marked so that a later play() on a QT item
                    // resumes it rather than preparing.
                    if (getQTPlayer().getState() == PLAYING) {
                        getQTPlayer().pause();
                        isQTPaused = true;
                    }
                } catch (Exception e) {

                }
                initializeResult = mPlayList.prepare();
                if (initializeResult) {
                    Audio audio = mPlayList.getCurrentAudio();
                    try {
                        float sp = MySharedPreferencesMgr.getFloat("sp_speed", 1.0f);
                        if (mPlayer != null) {
                            if (audio != null) {

                                // reset() returns ijk to its idle state, which setDataSource
                                // requires; stopping first ends any audible playback.
                                if (mPlayer.isPlaying()) {
                                    mPlayer.stop();
                                }
                                mPlayer.reset();
                                File file = null;
                                String localPath = audio.getAudioLocalPath();
                                // The local path wins only when it names an existing regular file;
                                // if the file was deleted, the source URL is used instead. When
                                // both strings are empty, nothing is loaded and false is returned.
                                if (!TextUtils.isEmpty(localPath)) {
                                    file = new File(localPath);
                                }
                                if (TextUtils.isEmpty(audio.getAudioLocalPath()) && TextUtils.isEmpty(audio.getAudioSource())) {
                                    initializeResult = false;
                                } else {
                                    if (file != null && file.isFile()) {
                                        mPlayer.setDataSource(audio.getAudioLocalPath());
                                    } else {
                                        mPlayer.setDataSource(audio.getAudioSource());
                                    }
                                    mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                                    mPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "soundtouch", 1);
                                    // The stored sp_speed (default 1.0) is reapplied to every new
                                    // item, so a speed chosen with setSpeed carries over across
                                    // items.
                                    mPlayer.setSpeed(sp);
                                    mPlayer.setOnPreparedListener(mPreparedListener);
                                    mPlayer.setOnBufferingUpdateListener(mBufferingUpdateListener);
                                    mPlayer.setOnInfoListener(mInfoListener);
                                    // prepareAsync returns at once; mPreparedListener starts
                                    // playback when loading completes, so true means loading
                                    // began.
                                    mPlayer.prepareAsync();
                                    initializeResult = true;
                                }
                            } else {
                                initializeResult = false;
                            }
                        } else {
                            initializeResult = false;
                        }

                    } catch (IOException e) {
                        // An IOException from setDataSource is reported to listeners as stopped.
                        notifyPlayStatusChanged(false);
                        initializeResult = false;
                    }
                }
            }
        }
        return initializeResult;
    }

    /**
     * Used for ijk resume and by mPreparedListener. It starts the engine chosen by isQTPlay only
     * if transient focus is granted, and swallows any exception.
     */
    private void playStart() {
        AudioManager am = (AudioManager) MyApplication.getInstance().getSystemService(Context.AUDIO_SERVICE);
        //设置音频焦点监听事件
        int result = am.requestAudioFocus(myAudioFocusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        try {
            if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                if (isQTPlay) {
                    getQTPlayer().play();
                    notifyPlayStatusChanged(true);
                } else {
                    if (mPlayer != null) {
                        mPlayer.start();
                    }
                    notifyPlayStatusChanged(true);
                }
            }
        } catch (Exception e) {
        }
    }

    private IMediaPlayer.OnBufferingUpdateListener mBufferingUpdateListener = new IMediaPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(IMediaPlayer iMediaPlayer, int percent) {
            // The same field is written by QT progress changes, so getBufferPercentage reflects
            // whichever engine reported last.
            mCurrentBufferPercentage = percent;
            notifyBuffer(percent);
        }
    };
    /**
     * Translates ijk buffering start and end into the same callbacks QT loading uses; returning
     * false marks the info as not consumed.
     */
    private IMediaPlayer.OnInfoListener mInfoListener = new IMediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(IMediaPlayer iMediaPlayer, int what, int extra) {
            switch (what) {
                case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                    notifyBufferStart();
                    break;
                case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                    notifyBufferEnd();
                    break;
                default:
                    break;
            }
            return false;
        }
    };

    MediaPlayer.OnErrorListener errorListener = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            if (mPlayer != null) {
                mPlayer.stop();
                mPlayer.reset();
            }
            return true;
        }
    };

    @Override
    public int getBufferPercentage() {
        // Returns 0 once releasePlayer has cleared mPlayer, otherwise the last stored percentage.
        return mPlayer != null ? mCurrentBufferPercentage : 0;
    }

    @Override
    public void setSpeed(float speed) {
        // The speed is saved first so the next ijk item picks it up in play(). For a QT item the
        // method returns after setting the QT rate; if that call throws, the ijk engine gets the
        // speed instead. Example: 1.5 is stored as sp_speed, and the next ijk play() passes 1.5 to
        // setSpeed.
        MySharedPreferencesMgr.setFloat("sp_speed", speed);
        try {
            if (isQTPlay) {
                Log.e("PlayerDebug","setQTSpeed:"+speed);
                getQTPlayer().setSpeedRate(speed);
                return;
            }
        } catch (Exception e) {

        }
        if (mPlayer != null) {
            mPlayer.setSpeed(speed);
        }
    }

    @Override
    public boolean play(PlayList playList) {
        if (playList != null) {
            // notifyChanging receives the new list's current audio; both paused flags are cleared
            // so play() loads the item instead of resuming; setPlayList then picks the engine,
            // which play() rechecks.
            mPlayList = playList;
            notifyChanging(mPlayList.getCurrentAudio());
            isQTPaused = false;
            isIJKPaused = false;
            setPlayList(playList);
            return play();
        } else {
            return false;
        }
    }

    @Override
    public boolean play(PlayList playList,int startIndex) {
        boolean result = false;
        // The index must lie in [0, size): for a list of 3 audios, index 3 or -1 is rejected and
        // false is returned with the current list untouched.
        if (playList != null &&
                startIndex >= 0 && startIndex < playList.getNumOfAudios()) {
            mPlayList = playList;
            playList.setPlayingIndex(startIndex);
            Log.e("PlayerDebug","play(PlayList list, int startIndex)::"+startIndex + " audio:" + playList.getCurrentAudio().toString() );
            notifyChanging(mPlayList.getCurrentAudio());
            // Clears both paused flags so play() loads the new item instead of resuming, whichever
            // engine it picks.
            isQTPaused = false;
            isIJKPaused = false;
            mPlayList.setPlayingIndex(startIndex);
            Log.e("PlayerDebug","play(list,index) list size:" + playList.getAudios().size());
            setPlayList(playList);
            result = play();
        }else{
            Log.e("PlayerDebug","play(PlayList list, int startIndex) failed");
        }
        return result;
     }

    @Override
    public boolean play(Audio song) {
        // The song replaces the contents of the current list in place. The paused flag cleared is
        // the one for the engine selected before the switch, and play() then re-picks the engine
        // from the song's qtItemId.
        if (song != null) {
            if (isQTPlay) {
                isQTPaused = false;
            } else {
                isIJKPaused = false;
            }
            mPlayList.getAudios().clear();
            mPlayList.getAudios().add(song);
            return play();
        }
        return false;
    }

    @Override
    public boolean playPrevious() {
        boolean hasPre = false;
        if (mPlayList != null) {

            // Listeners hear about the item being left before the list moves; when there is no
            // previous item this notice is still sent, but nothing else changes and false is
            // returned.
            notifyChanging(mPlayList.getCurrentAudio());

            if (isQTPlay) {
                isQTPaused = false;
            } else {
                isIJKPaused = false;
            }
            hasPre = mPlayList.hasLast();
            if (hasPre) {
                // last() moves the list back, play() loads the new current item, and
                // notifyPlayLast then reports it as the new current audio.
                Audio preSong = mPlayList.last();
                play();
                notifyPlayLast(mPlayList, preSong);
            }
        }
        return hasPre;
    }

    @Override
    public boolean playNext() {
        boolean hasNext = false;
        if (mPlayList != null) {

            notifyChanging(mPlayList.getCurrentAudio());

            if (isQTPlay) {
                isQTPaused = false;
            } else {
                isIJKPaused = false;
            }
            // Manual skip passes false to hasNext, while PlayerOnCompletion passes true; otherwise
            // the flow matches playPrevious, with the new item reported through notifyPlayNext.
            hasNext = mPlayList.hasNext(false);
            if (hasNext) {
                Audio nextSong = mPlayList.next();
                play();
                notifyPlayNext(mPlayList, nextSong);
            }
        }
        return hasNext;
    }

    @Override
    public void pause() {
        try {
            // The paused flag is set and listeners told only if the engine was actually playing;
            // focus is abandoned in either case, so the focus listener receives no further changes
            // until playback requests focus again.
            if (isQTPlay) {
                if(isPlaying()){
                    getQTPlayer().pause();
                    isQTPaused = true;
                    isIJKPaused = false;
                    notifyPlayStatusChanged(false);
                }
                AudioManager am = (AudioManager) MyApplication.getInstance().
                        getSystemService(Context.AUDIO_SERVICE);
                am.abandonAudioFocus(myAudioFocusChangeListener);
            } else {
                if (mPlayer.isPlaying()) {
                    mPlayer.pause();
                    isIJKPaused = true;
                    isQTPaused = false;
                    notifyPlayStatusChanged(false);
                }
                AudioManager am = (AudioManager) MyApplication.getInstance().
                        getSystemService(Context.AUDIO_SERVICE);
                am.abandonAudioFocus(myAudioFocusChangeListener);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public boolean isPlaying() {
        try {
            if (isQTPlay) {
                // QT reports playing only in its PLAYING state; any exception, including a null QT
                // player, reads as not playing.
                return getQTPlayer().getState() == PLAYING;
            }
            return mPlayer == null ? false : mPlayer.isPlaying();
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public long getProgress() {
        // After releasePlayer this returns 0 even for a QT item, since mPlayer is null.
        if (mPlayer == null) {
            return 0;
        }
        if (isQTPlay) {
            try {
                // The QT sleep timer is checked here, so it fires only while something polls
                // getProgress. Example: with sp_issettimer set and getAudioLong() 300, a QT
                // position of 300 clears the flag, pauses QT, marks it paused and reports stopped.
                if (MySharedPreferencesMgr.getBoolean("sp_issettimer", false) && null != mPlayList) {
                    Log.e("PlayerDebug", "qt set timer");
                    Audio audio = mPlayList.getCurrentAudio();
                    if (audio != null) {
                        if (getQTPlayer().getPosition() >= audio.getAudioLong()) {
                            Log.e("PlayerDebug", "qt seek to complete");
                            MySharedPreferencesMgr.setBoolean("sp_issettimer", false);
                            getQTPlayer().pause();
                            isQTPaused = true;
                            notifyPlayStatusChanged(false);
                        }
                    }
                }
                return getQTPlayer().getPosition();
            } catch (Exception e) {
            }
        }
        // ijk position, also used when the QT branch throws.
        return mPlayer.getCurrentPosition();
    }

    @Nullable
    @Override
    public Audio getPlayingSong() {
        return mPlayList == null ? null : mPlayList.getCurrentAudio();
    }

    @Override
    public void seekTo(final long progress) {
        // Without a current audio, or if anything throws, the call does nothing.
        if (mPlayList != null) {
            try {
                final Audio audio = mPlayList.getCurrentAudio();
                if (audio != null) {
                    if (isQTPlay) {
                        // A target beyond the item's length counts as completion: with
                        // getAudioLong() 200, seekTo(250) runs PlayerOnCompletion, while
                        // seekTo(200) seeks. The QT seek runs on a background thread with the
                        // target cast to int.
                        if (progress > audio.getAudioLong()) {
                            Log.e("PlayerDebug", "qt seek to complete");
                            PlayerOnCompletion();
                        } else {
                            Log.e("PlayerDebug", "qt seek to progress:" + progress);
                            new AsyncTask<String, String, String>() {
                                @Override
                                protected String doInBackground(String... strings) {
                                    getQTPlayer().seekTo((int) progress);
                                    return null;
                                }
                            }.execute();

                        }
                    } else {
                        if (progress > audio.getAudioLong()) {
                            PlayerOnCompletion();
                        } else {
                            mPlayer.seekTo(progress);
                        }
                    }
                }
            } catch (Exception e) {

            }
        }
    }

    @Override
    public void setPlayMode(PlayMode playMode) {
        // PlayerOnCompletion reads this mode to decide between replaying and advancing.
        mPlayList.setPlayMode(playMode);
    }

    /**
     * Called on ijk completion and when a seek passes the end. If the one-shot sp_issettimer flag
     * is set, it is cleared and the active engine pauses without advancing. Otherwise SINGLE mode
     * replays the current item and other modes move to the next item when hasNext(true) allows;
     * both branches differ only in the engine they pause.
     */
    public void PlayerOnCompletion() {
        try {
            if (isQTPlay) {
                if (MySharedPreferencesMgr.getBoolean("sp_issettimer", false)) {
                    MySharedPreferencesMgr.setBoolean("sp_issettimer", false);
                    getQTPlayer().pause();
                    isQTPaused = true;
                    notifyPlayStatusChanged(false);
                } else {
                    Audio nextAudio = null;
                    notifyChanging(mPlayList.getCurrentAudio());
                    // SINGLE mode calls play() again on the same item, which loads it anew because
                    // the paused flag is not set by this path.
                    if (mPlayList.getPlayMode() == PlayMode.SINGLE) {
                        nextAudio = mPlayList.getCurrentAudio();
                        play();
                    } else {
                        boolean hasNext = mPlayList.hasNext(true);
                        if (hasNext) {
                            nextAudio = mPlayList.next();
                            play();
                        }
                    }
                    // nextAudio stays null when the list had no next item, and listeners receive
                    // that null.
                    notifyComplete(mPlayList, nextAudio);
                }
            } else {
                if (MySharedPreferencesMgr.getBoolean("sp_issettimer", false)) {
                    MySharedPreferencesMgr.setBoolean("sp_issettimer", false);
                    mPlayer.pause();
                    isIJKPaused = true;
                    notifyPlayStatusChanged(false);
                } else {
                    Audio nextAudio = null;
                    notifyChanging(mPlayList.getCurrentAudio());
                    if (mPlayList.getPlayMode() == PlayMode.SINGLE) {
                        nextAudio = mPlayList.getCurrentAudio();
                        play();
                    } else {
                        boolean hasNext = mPlayList.hasNext(true);
                        if (hasNext) {
                            nextAudio = mPlayList.next();
                            play();
                        }
                    }
                    // As in the QT branch, null here tells listeners the list ended without a next
                    // item.
                    notifyComplete(mPlayList, nextAudio);
                }
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void releasePlayer() {
        LogUtil.e("--Player----400------->releasePlayer");
        // The list and ijk engine are dropped and the singleton cleared; callers must obtain a new
        // instance through getInstance rather than keep using this one.
        mPlayList = null;
        mPlayer.reset();
        mPlayer.release();
        mPlayer = null;
        sInstance = null;
        AudioManager am = (AudioManager) MyApplication.getInstance().getSystemService(Context.AUDIO_SERVICE);
        // Focus is abandoned with the same listener object that requested it.
        am.abandonAudioFocus(myAudioFocusChangeListener);
    }

    @Override
    public void registerCallback(Callback callback) {
        // indexOf uses equals, so registering the same callback twice keeps one entry.
        if (mCallbacks.indexOf(callback) == -1) {
            mCallbacks.add(callback);
        }
    }

    @Override
    public void unregisterCallback(Callback callback) {
        mCallbacks.remove(callback);
    }

    @Override
    public void removeCallbacks() {
        mCallbacks.clear();
    }

    /**
     * Cached by getQTPlayer, which attaches changeListener when the SDK first returns a player.
     */
    QTPlayer qtPlayer;
    /**
     * Maps QT states to callbacks: LOADING starts buffering, PLAYING reports playing and ends
     * buffering, PAUSED and EOF report stopped, ERROR stops the QT player, NONE is only logged.
     */
    QTPlayer.StateChangeListener changeListener = new QTPlayer.StateChangeListener() {
        @Override
        public void onPlayStateChange(int status) {
            switch (status) {
                case NONE:
                    Log.e("PlayerDebug", "qtPlayer none");
                    break;
                case LOADING:
                    Log.e("PlayerDebug", "qtPlayer loading");
                    notifyBufferStart();
                    break;
                case PLAYING:
                    Log.e("PlayerDebug", "qtPlayer playing");
                    notifyPlayStatusChanged(true);
                    notifyBufferEnd();
                    break;
                case PAUSED:
                    Log.e("PlayerDebug", "qtPlayer paused");
                    notifyPlayStatusChanged(false);
                    break;
                case ERROR:
                    Log.e("PlayerDebug", "qtPlayer error");
                    try {
                        getQTPlayer().stop();
                    } catch (Exception e) {
                    }
                    break;
                case EOF:
                    Log.e("PlayerDebug", "qtPlayer eof");
                    notifyPlayStatusChanged(false);
                    break;
            }
        }

        @Override
        public void onPlayProgressChange(int percent) {
            // QT progress feeds the same percentage field and callback as ijk buffering.
            mCurrentBufferPercentage = percent;
            notifyBuffer(percent);
        }

        @Override
        public void onPlayDurationChange(int total) {

        }
    };
    /**
     * The same flag is passed for both callback arguments, and null entries are skipped.
     */
    private void notifyPlayStatusChanged(boolean isPlaying) {
        for (Callback callback : mCallbacks) {
            if (callback != null) {
                callback.onPlayStatusChanged(isPlaying,isPlaying);
            }
        }
    }


    /**
     * Acts only while the ijk engine is selected. Playback is requested first; then, on the first
     * play since launch, the saved position is applied when sp_audioId equals this item's
     * getAudioId(); then list, index, id and length are written to preferences on the calling
     * thread, and finally the event listener is told.
     */
    IMediaPlayer.OnPreparedListener mPreparedListener = new IMediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(IMediaPlayer mp) {
            if (!isQTPlay) {
                playStart();
                final Audio audio = mPlayList.getCurrentAudio();

                if (audio != null) {

                    if(MyApplication.isPlayed){
                        long playLong = MySharedPreferencesMgr.getLong("sp_playLong");
                        Long audioId = MySharedPreferencesMgr.getLong("sp_audioId");
                        if(mPlayList.getCurrentAudio().getAudioId() == audioId){
                            mPlayer.seekTo(playLong);
                        }
                        MyApplication.isPlayed = false;
                    }
                      MySharedPreferencesMgr.setString("sp_playList",new Gson().toJsonTree(mPlayList).toString());
                      MySharedPreferencesMgr.setInt("sp_playingIndex",mPlayList.getPlayingIndex());
                      MySharedPreferencesMgr.setLong("sp_audioId",audio.getAudioId());
                      MySharedPreferencesMgr.setInt("sp_audioLong", audio.getAudioLong());

                    if(mPlayEventInterface != null){
                        mPlayEventInterface.todo(audio);
                    }
                }
            }
        }
    };
    boolean canPlay = true;
        /**
         * Pauses the active engine on permanent or transient focus loss and resumes on regain
         * depending on which loss came before; other focus changes, such as ducking, are ignored.
         */
        class MyAudioFocusChangeListener implements AudioManager.OnAudioFocusChangeListener {
            private int mPreviousState;
            private boolean mShouldStart = true;

            @Override
            public void onAudioFocusChange(int focusChange) {
                // The change is handled before it is stored, so on a gain mPreviousState still
                // holds the loss that preceded it.
                handlerAudioFocus(focusChange);
                mPreviousState = focusChange;
            }

            private void handlerAudioFocus(int focusChange) {
                switch (focusChange) {
                    case AudioManager.AUDIOFOCUS_GAIN:
                        handlerAudioFocusGain();
                        break;
                    case AudioManager.AUDIOFOCUS_LOSS:
                        LogUtil.i("Player handlerAudioFocus1111 AUDIOFOCUS_LOSS" + mShouldStart);
                        try {
                            if (isQTPlay) {
                                getQTPlayer().pause();
                                notifyPlayStatusChanged(false);
                            } else {
                                if (null != mPlayer) {
                                    mPlayer.pause();
                                }
                                notifyPlayStatusChanged(false);
                            }
                        } catch (Exception e) {

                        }
                        break;
                    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                        LogUtil.i("Player handlerAudioFocus1111 AUDIOFOCUS_LOSS_TRANSIENT " + mShouldStart);
                        try {
                            if (isQTPlay) {
                                getQTPlayer().pause();
                                notifyPlayStatusChanged(false);
                            } else {
                                if (null != mPlayer) {
                                    mPlayer.pause();
                                }
                                notifyPlayStatusChanged(false);
                            }
                        } catch (Exception e) {

                        }
                        break;
                    default:
                        break;
                }
            }

            /**
             * Returns at once when ijk has been released, even for a QT item.
             */
            private void handlerAudioFocusGain() {
                if (null == mPlayer) {
                    return;
                }
                // Trace after AUDIOFOCUS_LOSS: the engine starts and mShouldStart becomes false,
                // then control falls into the transient case, which sees false and sets it back to
                // true, so the engine starts once. After AUDIOFOCUS_LOSS_TRANSIENT, mShouldStart
                // is true and the engine starts. Any other previous state starts nothing.
                switch (mPreviousState) {
                    case AudioManager.AUDIOFOCUS_LOSS:
                        try {
                            if (isQTPlay) {
                                LogUtil.i("Player handlerAudioFocus2222 AUDIOFOCUS_LOSS");
                                mShouldStart = false;
                                getQTPlayer().play();
                                notifyPlayStatusChanged(true);
                            } else {
                                LogUtil.i("Player handlerAudioFocus2222 AUDIOFOCUS_LOSS");
                                mShouldStart = false;
                                mPlayer.start();
                                notifyPlayStatusChanged(true);
                            }
                        } catch (Exception e) {

                        }
                        // falls through: the transient branch then resets mShouldStart
                    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:

                        LogUtil.i("Player handlerAudioFocus222 AUDIOFOCUS_LOSS_TRANSIENT " + mShouldStart);
                        try {
                            if (mShouldStart) {
                                if (isQTPlay) {
                                    getQTPlayer().play();
                                    notifyPlayStatusChanged(true);
                                } else {
                                    mPlayer.start();
                                    notifyPlayStatusChanged(true);
                                }
                            } else {
                                mShouldStart = true;
                            }
                        } catch (Exception e) {

                        }
                }
            }
        }

    /**
     * Passes isQTPlay so listeners know which engine the reported audio uses; unlike
     * notifyPlayStatusChanged, callbacks are not checked for null.
     */
    private void notifyPlayLast(PlayList playList, Audio current) {
        for (Callback callback : mCallbacks) {
            callback.onSwitchLast(playList, current,isQTPlay);
        }
    }

    private void notifyPlayNext(PlayList playList, Audio next) {
        for (Callback callback : mCallbacks) {
            callback.onSwitchNext(playList, next,isQTPlay);
        }
    }

    /**
     * Called from PlayerOnCompletion with the audio that follows, or null when the list ended.
     */
    private void notifyComplete(PlayList playList, Audio next) {
        for (Callback callback : mCallbacks) {
            callback.onComplete(playList, next,isQTPlay);
        }
    }

    /**
     * Sent before the list moves, so listeners receive the audio that is being left.
     */
    private void notifyChanging(Audio current) {
        for (Callback callback : mCallbacks) {
            callback.onPlayChanging(current,isQTPlay);
        }
    }

    private void notifyBuffer(int percent) {
        for (Callback callback : mCallbacks) {
            callback.onBufferPer(percent,isQTPlay);
            break;
        }
    }

    /**
     * Sent when ijk reports MEDIA_INFO_BUFFERING_START, when QT enters LOADING, and before each QT
     * prepare; notifyBufferEnd closes each of these.
     */
    private void notifyBufferStart() {
        for (Callback callback : mCallbacks) {
            callback.onBufferStart(isQTPlay);
            break;
        }
    }

    private void notifyBufferEnd() {
        for (Callback callback : mCallbacks) {
            callback.onBufferEnd(isQTPlay);
            break;
        }
    }

}
