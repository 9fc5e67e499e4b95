/*
 * Turns one JingXuanBean.TopsBean into the PlayInfo that PlayMusic plays. The anchor name becomes
 * the artist, the audio name the title, the thumbnail the album, and the audio source the path.
 * The thumbnail is also set as the cover, but only when no local album file exists for that artist
 * and title. getPlayInfo fills the inherited music field and then calls checkCounter.
 */
package com.symevex.yzfm.service;

import android.app.Activity;
import android.text.TextUtils;

import com.symevex.yzfm.bean.JingXuanBean;
import com.symevex.yzfm.bean.PlayInfo;
import com.symevex.yzfm.utils.FileUtils;

import java.io.File;

public abstract class PlayShengduService extends PlayMusic {
    private JingXuanBean.TopsBean mOnlineMusic;

    public PlayShengduService(Activity activity, JingXuanBean.TopsBean onlineMusic) {
        super(activity);
        this.mOnlineMusic = onlineMusic;
    }

    @Override
    protected void getPlayInfo() {
        String artist = mOnlineMusic.getAnchorName();
        String title = mOnlineMusic.getAudioName();
        // Each call replaces the inherited music object, so no field from an earlier item is
        // carried over.
        music = new PlayInfo();

        String fileName = FileUtils.getAlbumFileName(artist, title);
        File fileAlbum = new File(FileUtils.getAlbumDir(), fileName);
        String albumUri = mOnlineMusic.getThumbnail();
        if (TextUtils.isEmpty(albumUri)) {
            albumUri = mOnlineMusic.getThumbnail();
        }
        // Use the online thumbnail as cover when no local album image exists
        if (!fileAlbum.exists() && !TextUtils.isEmpty(albumUri)) {
            music.setCoverPath(mOnlineMusic.getThumbnail());
        }
        music.setTitle(title);
        music.setContent(mOnlineMusic.getAudioContent());
        music.setArtist(artist);
        music.setAlbum(mOnlineMusic.getThumbnail());
        music.setPath(mOnlineMusic.getAudioSource());
        // The audio length is read as whole seconds and turned into milliseconds, so "95" gives
        // 95000; a null or non-numeric value throws NumberFormatException before checkCounter
        // runs.
        music.setDuration(Integer.parseInt(mOnlineMusic.getAudioLong()) * 1000);
        checkCounter();
    }
}
