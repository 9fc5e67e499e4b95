package com.framework.viewmodel;

/**
 * The title row of a sectioned list: the section's type id, its title, whether the free tag shows
 * and whether a "more" entry shows.
 */
public class ListItemTitleViewModel {
    public int id;
    public String title;
    public boolean isShowFreeTag;
    public boolean isShowMore;

    public ListItemTitleViewModel(int id, String title, boolean isShowFreeTag, boolean isShowMore) {
        this.id = id;
        this.title = title;
        this.isShowFreeTag = isShowFreeTag;
        this.isShowMore = isShowMore;
    }
}
