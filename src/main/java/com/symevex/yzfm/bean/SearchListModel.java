package com.symevex.yzfm.bean;

import com.albenex.fmplayer.data.model.Audio;
import com.symevex.yzfm.module.booklistmodule.viewmodel.BooklistViewModel;
import java.util.ArrayList;
import java.util.List;

/**
 * Search results by section.
 */
public class SearchListModel {
    public ArrayList<Audio> top;
    public ArrayList<ListenVoiceBaseModel> listen;
    public ArrayList<ListenVoiceBaseModel> voice;
    public ArrayList<BooklistViewModel> bookList;
    public ArrayList<ExcellentCoursesModel> excellent;
    public ArrayList<AlbumModel> channel;
    public List<AlbumModel> master;

}
