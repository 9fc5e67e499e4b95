/*
 * Lists the player's playback modes, with LIST as the default, and steps through them in a fixed
 * cycle.
 */
package com.albenex.fmplayer.player;

/**
 * 播放模式
 */
public enum PlayMode {

    SINGLE,
    LOOP,//单曲循环
    LIST,//列表循环
    SHUFFLE;//随机播放

    public static PlayMode getDefault(){
        return LIST;
    }

    /**
     * Cycles SINGLE to LOOP to LIST to SHUFFLE and then back to SINGLE; a null mode yields the
     * default, LIST.
     */
    public static PlayMode switchNextMode(PlayMode mode){
        PlayMode newMode = getDefault();
        if (mode == null){
            newMode = getDefault();
        }else {
            switch (mode) {
                case SINGLE:
                    newMode = LOOP;
                    break;
                case LOOP:
                    newMode = LIST;
                    break;
                case LIST:
                    newMode = SHUFFLE;
                    break;
                case SHUFFLE:
                    newMode = SINGLE;
                    break;
                default:
                    newMode = getDefault();
                    break;
            }
        }
        return  newMode;
    }
}
