/*
 * Plain holder for one search result row: title, type, play status and audio id, all public with
 * no logic.
 */
package com.symevex.yzfm.bean;

public class SearchItemModel {
    public String title;
    public String type;
    public int playStatus;
    public long audioId;
}
