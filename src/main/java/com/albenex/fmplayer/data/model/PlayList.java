package com.albenex.fmplayer.data.model;

import com.albenex.fmplayer.player.PlayMode;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * The play queue: the audios, the index of the one playing and the play mode that decides where
 * next() and last() go. Player saves it with Gson under "sp_playList", so only audios,
 * playingIndex and playMode are stored.
 * <p>
 * Rules: SINGLE and LOOP (单曲循环) repeat the current audio when it completes; LIST (列表循环)
 * goes on through the list and wraps round at either end; SHUFFLE picks another audio at random.
 * A user's next or previous (hasNext(false), hasLast) always moves, wrapping round at the ends,
 * or picks at random in SHUFFLE.
 */
public class PlayList {

    private List<Audio> audios = new ArrayList<>();
    /**
     * 0 on a new list, so a list filled by addAudio or setAudios starts at its first audio.
     */
    private int playingIndex = 0;
    private PlayMode playMode = PlayMode.getDefault();

    /**
     * Set by hasNext, read by the next() that follows it: Player always asks hasNext(fromComplete)
     * before it calls next().
     */
    private transient boolean nextFromComplete;
    private transient Random random;

    public PlayList() {
    }

    public PlayList(Audio audio) {
        audios.add(audio);
    }

    /**
     * The list itself, not a copy: Player clears and refills it in place.
     */
    public List<Audio> getAudios() {
        if (audios == null) {
            audios = new ArrayList<>();
        }
        return audios;
    }

    public void setAudios(List<Audio> audios) {
        this.audios = audios == null ? new ArrayList<Audio>() : audios;
    }

    public void addAudio(Audio audio) {
        getAudios().add(audio);
    }

    public void addAudio(List<Audio> list) {
        if (list != null) {
            getAudios().addAll(list);
        }
    }

    /**
     * Removes the audio at position. An audio before the playing one moves the index back, so the
     * same audio stays current; removing the playing audio makes the one after it current (the
     * first, when it was the last).
     */
    public Audio removeAudio(int position) {
        if (position < 0 || position >= getItemCount()) {
            return null;
        }
        Audio removed = audios.remove(position);
        if (position < playingIndex) {
            playingIndex--;
        } else if (position == playingIndex && playingIndex >= audios.size()) {
            playingIndex = 0;
        }
        return removed;
    }

    public void clear() {
        getAudios().clear();
        playingIndex = 0;
    }

    public int getItemCount() {
        return audios == null ? 0 : audios.size();
    }

    public int getNumOfAudios() {
        return getItemCount();
    }

    public int getPlayingIndex() {
        return playingIndex;
    }

    public void setPlayingIndex(int playingIndex) {
        this.playingIndex = playingIndex;
    }

    public PlayMode getPlayMode() {
        return playMode;
    }

    /**
     * A null mode falls back to the default.
     */
    public void setPlayMode(PlayMode playMode) {
        this.playMode = playMode == null ? PlayMode.getDefault() : playMode;
    }

    /**
     * The audio at the playing index, or null when the list is empty or the index is outside it.
     */
    public Audio getCurrentAudio() {
        if (playingIndex >= 0 && playingIndex < getItemCount()) {
            return audios.get(playingIndex);
        }
        return null;
    }

    /**
     * Called before playing: false for an empty list; an index outside the list goes back to the
     * first audio.
     */
    public boolean prepare() {
        if (getItemCount() == 0) {
            return false;
        }
        if (playingIndex < 0 || playingIndex >= getItemCount()) {
            playingIndex = 0;
        }
        return true;
    }

    /**
     * Index of the audio with the same audioId, or -1.
     */
    public int getAudioPlayingIndex(Audio audio) {
        if (audio == null) {
            return -1;
        }
        for (int i = 0; i < getItemCount(); i++) {
            Audio item = audios.get(i);
            if (item != null && item.getAudioId() == audio.getAudioId()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Index of the QingTing programme with the same qtItemId, or -1.
     */
    public int getQTAudioPlayingIndex(Audio audio) {
        if (audio == null) {
            return -1;
        }
        for (int i = 0; i < getItemCount(); i++) {
            Audio item = audios.get(i);
            if (item != null && item.qtItemId == audio.qtItemId) {
                return i;
            }
        }
        return -1;
    }

    /**
     * fromComplete is true when the current audio has just finished, false when the user asks for
     * the next one. Either way there is a next audio whenever the list is not empty.
     */
    public boolean hasNext(boolean fromComplete) {
        nextFromComplete = fromComplete;
        return getItemCount() > 0;
    }

    /**
     * Moves to the next audio by the play mode and returns it (null for an empty list).
     */
    public Audio next() {
        boolean fromComplete = nextFromComplete;
        nextFromComplete = false;
        if (getItemCount() == 0) {
            return null;
        }
        if (playMode == PlayMode.SHUFFLE) {
            playingIndex = randomIndex();
        } else if (fromComplete && (playMode == PlayMode.SINGLE || playMode == PlayMode.LOOP)) {
            prepare();
        } else {
            playingIndex = playingIndex + 1 >= getItemCount() || playingIndex < 0 ? 0 : playingIndex + 1;
        }
        return getCurrentAudio();
    }

    public boolean hasLast() {
        return getItemCount() > 0;
    }

    /**
     * Moves to the previous audio (the last one from the first) and returns it; SHUFFLE picks at
     * random.
     */
    public Audio last() {
        if (getItemCount() == 0) {
            return null;
        }
        if (playMode == PlayMode.SHUFFLE) {
            playingIndex = randomIndex();
        } else {
            playingIndex = playingIndex <= 0 || playingIndex > getItemCount() ? getItemCount() - 1 : playingIndex - 1;
        }
        return getCurrentAudio();
    }

    /**
     * Another index than the playing one, unless the list holds a single audio.
     */
    private int randomIndex() {
        int size = getItemCount();
        if (size == 1) {
            return 0;
        }
        if (random == null) {
            random = new Random();
        }
        int index = random.nextInt(size - 1);
        return index >= playingIndex ? index + 1 : index;
    }
}
