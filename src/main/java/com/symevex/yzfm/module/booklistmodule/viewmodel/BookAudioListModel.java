package com.symevex.yzfm.module.booklistmodule.viewmodel;

import com.albenex.fmplayer.data.model.Audio;
import java.util.List;

/**
 * The audios of a book list.
 */
public class BookAudioListModel {
    private List<Audio> list;

    public List<Audio> getList() {
        return list;
    }
}
