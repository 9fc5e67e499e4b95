package com.symevex.yzfm.bean;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

import java.io.Serializable;
import java.util.List;

/**
 * A track of the older player and a row of its local store (fm.db): what plays (path, or the
 * downloaded file in localPath), how it shows (title, artist, cover) and what it belongs to
 * (relationId, the key; type, anchorId, catId). lacalTag holds the tags joined as "#a#b" for
 * offline use; percent is how far a download got.
 */
@Table(name = "play_info")
public class PlayInfo implements Serializable {
    @Column(name = "relationId", isId = true, autoGen = false)
    private String relationId;
    @Column(name = "title")
    private String title;
    @Column(name = "artist")
    private String artist;
    @Column(name = "album")
    private String album;
    @Column(name = "path")
    private String path;
    @Column(name = "localPath")
    private String localPath;
    @Column(name = "coverPath")
    private String coverPath;
    @Column(name = "content")
    private String content;
    @Column(name = "duration")
    private int duration;
    @Column(name = "type")
    private String type;
    @Column(name = "anchorId")
    private String anchorId;
    @Column(name = "catId")
    private String catId;
    @Column(name = "audioSize")
    private String audioSize;
    @Column(name = "addTime")
    private String addTime;
    @Column(name = "editTime")
    private String editTime;
    @Column(name = "percent")
    private String percent;
    @Column(name = "lacalTag")
    private String lacalTag;
    private String id;
    private List<Tags> tags;
    private boolean play;

    public String getRelationId() {
        return relationId;
    }

    public void setRelationId(String relationId) {
        this.relationId = relationId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public String getAlbum() {
        return album;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAnchorId() {
        return anchorId;
    }

    public void setAnchorId(String anchorId) {
        this.anchorId = anchorId;
    }

    public String getCatId() {
        return catId;
    }

    public void setCatId(String catId) {
        this.catId = catId;
    }

    public String getAudioSize() {
        return audioSize;
    }

    public void setAudioSize(String audioSize) {
        this.audioSize = audioSize;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public String getEditTime() {
        return editTime;
    }

    public void setEditTime(String editTime) {
        this.editTime = editTime;
    }

    public String getPercent() {
        return percent;
    }

    public void setPercent(String percent) {
        this.percent = percent;
    }

    public String getLacalTag() {
        return lacalTag;
    }

    public void setLacalTag(String lacalTag) {
        this.lacalTag = lacalTag;
    }

    /** The id of the server's record this track came from (a history entry's). */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<Tags> getTags() {
        return tags;
    }

    public void setTags(List<Tags> tags) {
        this.tags = tags;
    }

    /** Whether this is the track being played (marks its row). */
    public boolean isPlay() {
        return play;
    }

    public void setPlay(boolean play) {
        this.play = play;
    }

    /** A tag of a track. */
    public static class Tags implements Serializable {
        private String tagId;
        private String tagName;

        public String getTagId() {
            return tagId;
        }

        public void setTagId(String tagId) {
            this.tagId = tagId;
        }

        public String getTagName() {
            return tagName;
        }

        public void setTagName(String tagName) {
            this.tagName = tagName;
        }
    }
}
