package fm.qingting.qtsdk.player;

import android.support.annotation.FloatRange;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.jetbrains.annotations.NotNull;

/**
 * 电台和频道播放器的接口
 */
public interface QTPlayer {

    /**
     * 台和频道
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface SourceType {
        int CHANNEL = 0x01;
        int RADIO = 0x02;
    }

    /**
     * 流数据准备
     */
    void prepare(@NotNull @SourceType int sourceType, int id);

    /**
     * 流数据准备
     */
    void prepare(@NotNull @SourceType int sourceType, int id, PrepareCallback callback);

    /**
     * 流数据准备
     */
    void prepare(@NotNull @SourceType int sourceType, PrepareCallback callback);

    /**
     * 流数据准备
     */
    void prepare(@NotNull @SourceType int sourceType);

    interface PrepareCallback {
        void done(boolean success);
    }

    /**
     * 播放整个流状态
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface PlayState {
        /**
         * 无状态
         */
        int NONE = -0x01;
        /**
         * 开始播放，还没有开始播放缓冲
         */
        int LOADING = 0x00;
        /**
         * 正在播放
         */
        int PLAYING = 0x01;
        /**
         * 暂停
         */
        int PAUSED = 0x02;
        /**
         * 播放错误
         */
        int ERROR = 0x03;
        /**
         * 播放结束
         */
        int EOF = 0x04;
        /**
         * 播放停止，原因是找不到播放地址
         */
        int SOURCEFAIL = 0x05;

        int STOPPED = 0x06;
    }

    /**
     * 播放
     */
    void play();

    /**
     * 停止
     */
    void stop();

    /**
     * 暂停
     */
    void pause();

    /**
     * 跳转到指定进度
     */
    void seekTo(int progress);

    /**
     * 当前播放进度
     */
    int getPosition();

    /**
     * 当前播放持续时长
     */
    int getDuration();

    /**
     * 播放速率
     */
    float getSpeedRate();

    /**
     * 设置播放速率
     */
    void setSpeedRate(float speed);

    /**
     * 获取播放器的播放状态
     */
    @PlayState
    int getState();

    /**
     * 增加状态变化监听
     */
    void addListener(StateChangeListener listener);

    /**
     * 移除状态变化监听
     */
    void removeListener(StateChangeListener listener);

    /**
     * 播放器状态改变监听
     */
    interface StateChangeListener {
        /**
         * 播放状态改变的回调
         */
        void onPlayStateChange(@PlayState int state);

        /**
         * 当播放进度变化时的回调
         */
        void onPlayProgressChange(int progress);

        /**
         * 播放时长变化时的回调
         */
        void onPlayDurationChange(int duration);
    }

    /**
     * Volume is expected within 0 to 1; FloatRange is a lint hint and is not enforced at run time.
     */
    void setVolume(@FloatRange(from = 0, to = 1) float volume);

    float getVolume();
}
