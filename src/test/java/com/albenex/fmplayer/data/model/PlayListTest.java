package com.albenex.fmplayer.data.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.albenex.fmplayer.player.PlayMode;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The play queue's rules: where next and previous go in each mode, at the ends, after removes. */
@RunWith(RobolectricTestRunner.class)
public class PlayListTest {

    private static PlayList list(PlayMode mode, int size, int index) {
        List<Audio> audios = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            Audio audio = new Audio();
            audio.setAudioId(100 + i);
            audio.qtItemId = 200 + i;
            audios.add(audio);
        }
        PlayList playList = new PlayList();
        playList.addAudio(audios);
        playList.setPlayMode(mode);
        playList.setPlayingIndex(index);
        return playList;
    }

    @Test
    public void listModeWrapsRoundAtBothEnds() {
        PlayList playList = list(PlayMode.LIST, 3, 2);
        assertTrue(playList.hasNext(true));
        assertSame(playList.getAudios().get(0), playList.next());
        assertEquals(0, playList.getPlayingIndex());
        assertTrue(playList.hasLast());
        assertSame(playList.getAudios().get(2), playList.last());
        playList.hasNext(false);
        playList.next();
        assertEquals(0, playList.getPlayingIndex());
    }

    @Test
    public void singleAndLoopRepeatOnCompletionButMoveOnForTheUser() {
        for (PlayMode mode : new PlayMode[]{PlayMode.SINGLE, PlayMode.LOOP}) {
            PlayList playList = list(mode, 3, 1);
            assertTrue(playList.hasNext(true));
            playList.next();
            assertEquals(1, playList.getPlayingIndex());
            assertTrue(playList.hasNext(false));
            playList.next();
            assertEquals(2, playList.getPlayingIndex());
            playList.hasNext(false);
            playList.next();
            assertEquals(0, playList.getPlayingIndex());
            playList.last();
            assertEquals(2, playList.getPlayingIndex());
        }
    }

    @Test
    public void shuffleNeverPicksTheCurrentAudioAgain() {
        PlayList playList = list(PlayMode.SHUFFLE, 3, 0);
        for (int i = 0; i < 30; i++) {
            int before = playList.getPlayingIndex();
            playList.hasNext(i % 2 == 0);
            playList.next();
            assertNotEquals(before, playList.getPlayingIndex());
            before = playList.getPlayingIndex();
            playList.last();
            assertNotEquals(before, playList.getPlayingIndex());
        }
        PlayList one = list(PlayMode.SHUFFLE, 1, 0);
        one.hasNext(true);
        assertSame(one.getAudios().get(0), one.next());
    }

    @Test
    public void removeKeepsTheRightAudioCurrent() {
        PlayList playList = list(PlayMode.LIST, 4, 2);
        Audio current = playList.getCurrentAudio();
        playList.removeAudio(0);
        assertEquals(1, playList.getPlayingIndex());
        assertSame(current, playList.getCurrentAudio());

        Audio following = playList.getAudios().get(2);
        playList.removeAudio(1);
        assertSame(following, playList.getCurrentAudio());

        playList.removeAudio(1);
        assertEquals(0, playList.getPlayingIndex());
        playList.hasNext(false);
        assertSame(playList.getAudios().get(0), playList.next());
        assertNull(playList.removeAudio(5));

        playList.clear();
        assertNull(playList.getCurrentAudio());
        assertFalse(playList.hasNext(true));
        assertFalse(playList.hasLast());
        assertFalse(playList.prepare());
        assertNull(playList.next());
        assertNull(playList.last());
    }

    @Test
    public void findsThePlayingAudioByIdAndPrepareMendsABadIndex() {
        PlayList playList = list(PlayMode.LIST, 3, 7);
        assertNull(playList.getCurrentAudio());
        assertTrue(playList.prepare());
        assertEquals(0, playList.getPlayingIndex());

        Audio copy = new Audio();
        copy.setAudioId(102);
        copy.qtItemId = 201;
        assertEquals(2, playList.getAudioPlayingIndex(copy));
        assertEquals(1, playList.getQTAudioPlayingIndex(copy));
        copy.setAudioId(999);
        assertEquals(-1, playList.getAudioPlayingIndex(copy));
        assertEquals(-1, playList.getAudioPlayingIndex(null));
    }

    @Test
    public void theSavedQueueComesBackAsItWas() {
        PlayList playList = list(PlayMode.SHUFFLE, 3, 2);
        String saved = new Gson().toJsonTree(playList).toString();
        PlayList restored = new Gson().fromJson(saved, PlayList.class);
        assertEquals(3, restored.getItemCount());
        assertEquals(2, restored.getPlayingIndex());
        assertEquals(PlayMode.SHUFFLE, restored.getPlayMode());
        assertEquals(102, restored.getCurrentAudio().getAudioId());
    }
}
