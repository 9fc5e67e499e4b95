package fm.qingting.player;

/** What QTAudioPlayer reports: state codes, position and length in milliseconds. */
public interface PlayStateListener {

    void onPlayStateChange(int state);

    void onPlayProgressChange(int progress);

    void onPlayDurationChange(int duration);
}
