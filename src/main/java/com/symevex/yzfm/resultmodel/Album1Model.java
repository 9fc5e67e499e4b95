package com.symevex.yzfm.resultmodel;

import com.symevex.yzfm.bean.AlbumModel;
import java.util.List;

/**
 * A page of QingTing albums.
 */
public class Album1Model {
    private List<AlbumModel> list;

    public List<AlbumModel> getList() {
        return list;
    }
}
