/*
 * Holds one audio item as LiteOrm stores it in the "audio" table and as it is parcelled between
 * components, plus helpers that turn its raw numbers into display text. Units are mixed: audioLong
 * is in seconds, while playLong and the value of getAudioLong are in milliseconds. addTime and
 * editTime are epoch seconds that the time helpers multiply by 1000 before comparing with
 * System.currentTimeMillis. The Parcel constructor and writeToParcel must list fields in the same
 * order, since a parcel carries no field names. Fields marked @Ignore stay out of the table, yet
 * most of them still travel in the parcel.
 */
package com.albenex.fmplayer.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.framework.utils.Util;
import com.framework.viewmodel.ViewModel;
import com.litesuits.orm.db.annotation.Ignore;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;
import com.albenex.fmplayer.utils.AudioUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述: 音频的Model
 */
@Table("audio")
public class Audio extends ViewModel {

    /**
     * 目录id
     */
    public String id;
    public int channelId;
    public String imgCircle;//: "",圆角图片地址"
    public String imgRectangle;//: ""矩型图片地址"
    public int qtItemId;
    /**
     * BY_MYSELF means LiteOrm takes the key as given, so audioId must be set before the object is
     * saved.
     */
    @PrimaryKey(AssignType.BY_MYSELF)
    private long audioId;
    private String onlyCode;
    private long anchorId;
    private int columnId;//: 5,
    private String audioName;
    private String summary;
    private String audioContent;
    private String audioSource;
    private long audioSize;
    private int audioLong;//: 音频总时长(单位：秒 )
    private String thumbnail;
    private String thumbnail_self;
    private long sortNo;
    private long playTime;
    private long downloads;
    private int audioStatus;//TODO 4为音频最终处理成功的状态
    /**
     * Epoch seconds; showAddTime, showAddTimeByPlayList, isShowNew and showTimeInAudition multiply
     * it by 1000 first.
     */
    private long addTime;
    /**
     * Kept as text holding epoch seconds; the parsing helpers return it unchanged, or 0 in
     * getLongEditTime, when it is not a number.
     */
    private String editTime;
    private long delTime;
    private String anchorName;
    private String anchorFace;
    private long praseNum;
    /**
     * Compared as a yyyy-MM-dd date string by getShowTimeInTopTitle.
     */
    private String topTitle;
    private String tagName = "";
    @Ignore
    public boolean isprase;

    /**
     * getRelationId falls back to topId whenever Util.isEmpty reports this empty.
     */
    private String relationId;

    public int relationType;//关联的类型; 3:我的关注，1:推荐页面 2. 电台页面"
    @Ignore
    public String topId = "0";//上一级id
    @Ignore
    public List<TagsModel> tags = new ArrayList<>();
    /**
     * 文件自动重命名
     */
    private boolean autoRename;
    /**
     * 断点续传
     */
    private boolean autoResume;
    /**
     * 文件保存路径
     */
    private String fileSavePath;

    public long downProgress;//: 下载进度
    public int downState = -1;//: 下载状态 3:已完成 -1:未下载 0:待下载 1:暂停中 2:下载中 4:下载失败"
    public long downTime;//: 下载时间"
    public String isFree = "";//: 是否免费 Y : 免费,N ： 收费"
    public String freeThumb = "";//: 免费试听封面 web path"
    public String voliceListen = ""; //: 自己录音的语音听一听地址
    @Ignore
    public boolean isDownpage = false;
    @Ignore
    public int playStatus = 3;//语音播放状态 0:准备中 1:已准备好，等待播放 2:播放中, 3 暂停播放
    @Ignore
    public int voiceIndex;//在播放列表中的index位置
    @Ignore
    public ShareData share; //右上角分享内容
    @Ignore
    public boolean isAddChoose = false;//批量下载，或者删除时  是选中状态

    public int isListen = 0;//	是否听过 1:听过 0:未听过
    /**
     * Milliseconds, unlike audioLong which is seconds; getPlayLongForListenAdd and
     * getShowPlayProgress divide it by 1000.
     */
    public long playLong = 0;//数据库记录的历史播放时间点
    @Ignore
    public boolean isPlay = false;

    public int authSource;//0:听意集语音1:免费资源
    public int memberStatus;//0:非会员免费 1:会员免费
    public int goodStatus;//商品表ID,VIP语音必传,免费会员语音传0

    private String audioLocalPath = "";//下载到本地的路径

    public Audio() {
    }


    /**
     * Must read fields in exactly the order writeToParcel writes them; a field added, removed or
     * moved on only one side shifts every later read onto the wrong value. imgCircle, voiceIndex,
     * isListen, authSource, memberStatus and goodStatus are not in the parcel, so a rebuilt copy
     * keeps their field defaults.
     */
    protected Audio(Parcel in) {
        id = in.readString();
        imgRectangle = in.readString();
        audioId = in.readLong();
        onlyCode = in.readString();
        anchorId = in.readLong();
        columnId = in.readInt();
        qtItemId = in.readInt();
        channelId = in.readInt();
        audioName = in.readString();
        summary = in.readString();
        audioContent = in.readString();
        audioSource = in.readString();
        audioSize = in.readLong();
        audioLong = in.readInt();
        thumbnail = in.readString();
        thumbnail_self = in.readString();
        sortNo = in.readLong();
        playTime = in.readLong();
        downloads = in.readLong();
        audioStatus = in.readInt();
        addTime = in.readLong();
        editTime = in.readString();
        delTime = in.readLong();
        anchorName = in.readString();
        anchorFace = in.readString();
        praseNum = in.readLong();
        topTitle = in.readString();
        // Booleans travel as one byte each: writeToParcel stores 1 or 0, and any nonzero byte
        // reads back as true.
        isprase = in.readByte() != 0;
        topId = in.readString();
        // Pairs with writeTypedList(tags); TagsModel.CREATOR rebuilds each element, and the result
        // replaces the field's default empty list.
        tags = in.createTypedArrayList(TagsModel.CREATOR);
        tagName = in.readString();
        relationId = in.readString();
        isPlay = in.readByte() != 0;
        playStatus = in.readInt();
        playLong = in.readLong();
        isAddChoose = in.readByte() != 0;
        isDownpage = in.readByte() != 0;
        autoRename = in.readByte() != 0;
        autoResume = in.readByte() != 0;
        fileSavePath = in.readString();
        audioLocalPath = in.readString();
        downProgress = in.readLong();
        downState = in.readInt();
        downTime = in.readLong();
        isFree = in.readString();
        freeThumb = in.readString();
        // ShareData's class loader lets readParcelable find the stored type; a null share written
        // by writeParcelable comes back as null.
        share = in.readParcelable(ShareData.class.getClassLoader());
        voliceListen = in.readString();
        relationType = in.readInt();
    }

    /**
     * Used by Parcel and by typed-list readers such as AudioListModel's Parcel constructor to
     * rebuild Audio objects from the layout writeToParcel produces.
     */
    public static final Parcelable.Creator<Audio> CREATOR = new Parcelable.Creator<Audio>() {
        @Override
        public Audio createFromParcel(Parcel in) {
            return new Audio(in);
        }

        @Override
        public Audio[] newArray(int size) {
            return new Audio[size];
        }
    };

    public String getImgCircle() {
        return imgCircle;
    }

    public void setImgCircle(String imgCircle) {
        this.imgCircle = imgCircle;
    }

    public String getImgRectangle() {
        return imgRectangle;
    }
    /**
     * Returns the thumbnail field, which setThumbnail writes; getThumbnail instead returns
     * imgRectangle.
     */
    public String getThumb() {
        return thumbnail;
    }

    public void setImgRectangle(String imgRectangle) {
        this.imgRectangle = imgRectangle;
    }

    public int getRelationType() {
        return relationType;
    }

    public void setRelationType(int relationType) {
        this.relationType = relationType;
    }

    /**
     * True for every state except -1 (not downloaded) and 3 (finished): pending, paused,
     * downloading, failed or any other value.
     */
    public boolean isDownload() {
        return downState != -1 && downState != 3;
    }


    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    /**
     * 语音播放是否完成
     *
     * @return true:完成 false 未完成
     */
    public boolean isPlayComplete() {
        // A zero duration would divide by zero below, so it counts as not complete.
        if (audioLong == 0) return false;
        // Integer division happens before the float conversion, so the quotient is whole; with
        // audioLong 60, playLong 59500 gives 60500 / 60000 = 1 (complete), 58000 gives 59000 /
        // 60000 = 0, and 120000 gives 2, which also fails the test below.
        float schedule = (playLong + 1000) / (audioLong * 1000);
        return schedule == 1;
    }

    /**
     * 在语音播放器 下面显示播放进度数字
     */
    public String getShowPlayProgress() {
        String show = "";
        // Without a saved position or a known duration the result stays the empty string.
        if (playLong > 0 && audioLong > 0) {
            // playLong is milliseconds and audioLong seconds, so this is the played fraction; e.g.
            // 45300 ms of 100 s gives 0.453, cut to three decimals, times 100 gives about 45.3,
            // rounded half up to show 已播45%.
            float progress = (playLong / 1000f) / audioLong;
            BigDecimal bigDecimal = new BigDecimal(progress);
            bigDecimal = bigDecimal.setScale(3, BigDecimal.ROUND_DOWN);
            float floatPro = bigDecimal.floatValue() * 100;
            // Any value above 99 is treated as finished, so 99.5 shows 已播完 rather than a
            // percentage.
            floatPro = floatPro > 99 ? 100 : floatPro;
            if (floatPro == 100f) {
                show = "已播完";
            } else {
                BigDecimal valueProBig = new BigDecimal(floatPro);
                valueProBig = valueProBig.setScale(0, BigDecimal.ROUND_HALF_UP);
                show = "已播" + valueProBig + "%";
            }
        }
        return show;
    }

    /**
     * 在语音播放条目的时候显示语音的时长
     */
    public String showAudioLongInTop() {
        long seconds = audioLong;
        // Example: 3725 gives 1:02:05; 125 gives 02:05, with hours dropped when zero.
        long hours = seconds / 3600;
        long minutes = seconds / 60 % 60;
        long secondsOfMinute = seconds % 60;
        String showLong;
        if (hours > 0) {
            showLong = String.format("%d:%02d:%02d", hours, minutes, secondsOfMinute);
        } else {
            showLong = String.format("%02d:%02d", minutes, secondsOfMinute);
        }
        return showLong;
    }

    /**
     * 时长是否显示  在《试听完了》界面
     */
    public String showAudioLongInVoiceDetail() {
        // Same hour-dropping format as showAudioLongInTop with a 时长 prefix; e.g. 125 seconds gives
        // 时长02:05.
        long seconds = audioLong;
        long hours = seconds / 3600;
        long minutes = seconds / 60 % 60;
        long secondsOfMinute = seconds % 60;
        String showLong;
        //时长 00:00:00
        if (hours > 0) {
            showLong = String.format("%d:%02d:%02d", hours, minutes, secondsOfMinute);
        } else {
            showLong = String.format("%02d:%02d", minutes, secondsOfMinute);
        }
        showLong = "时长" + showLong;
        return showLong;
    }

    /**
     * Produces the same text as showAudioLongInTop, without the prefix.
     */
    public String showAudioLongInVoiceDetail1() {
        long seconds = audioLong;
        long hours = seconds / 3600;
        long minutes = seconds / 60 % 60;
        long secondsOfMinute = seconds % 60;
        String showLong;
        //时长 00:00:00
        if (hours > 0) {
            showLong = String.format("%d:%02d:%02d", hours, minutes, secondsOfMinute);
        } else {
            showLong = String.format("%02d:%02d", minutes, secondsOfMinute);
        }
        return showLong;
    }


    /**
     * Delegates, so the result carries the 时长 prefix.
     */
    public String showAudioLong() {
        return showAudioLongInVoiceDetail();
    }

    /**
     * 我的收听中 音频显示样式   49分11秒
     */
    public String getAudioLongShowInListen() {
        // Hours appear only when nonzero and without padding, while minutes and seconds always
        // take two digits; e.g. 3725 seconds gives 1小时02分05秒 and 65 gives 01分05秒.
        String showLong;
        long seconds = audioLong;
        long remainder_hour = seconds / 3600;
        long remainder_minute = seconds / 60 % 60;
        long remainder_second = seconds % 60;

        String hour = remainder_hour > 0 ? remainder_hour + "小时" : "";
        String minute = String.format("%02d分", remainder_minute);
        String second = String.format("%02d秒", remainder_second);

        showLong = hour + minute + second;

        return showLong;
    }

    /**
     * 在云上创建-编辑的左侧显示语音更新时间的
     */
    public String getShowTime() {
        long time = 0;
        // Long.parseLong throws on null or non-numeric text, and the catch then returns editTime
        // as it is.
        try {
            time = Long.parseLong(editTime);
        } catch (Exception e) {
            e.printStackTrace();
            return editTime;
        }
        time = time * 1000;
        long current = System.currentTimeMillis();

        // Elapsed milliseconds; e.g. 7,500,000 is at least an hour but under a day, so it yields
        // 7,500,000 / 3,600,000 = 2 and shows 2小时前, while anything under a minute shows 0分钟前
        // because there is no 刚刚 case here.
        long chaTime = current - time;

        if (chaTime < 1000 * 60 * 60) {
            return chaTime / (1000 * 60) + "分钟前";
        } else if (chaTime < 1000 * 60 * 60 * 24) {
            return chaTime / (1000 * 60 * 60) + "小时前";
        } else {
            return Util.getFormatTime(time, "MM-dd");
        }

    }

    public String showEditTimeInTop() {
        long time = 0;
        // Same parse and fallback as getShowTime, but always formats the date as MM-dd regardless
        // of age.
        try {
            time = Long.parseLong(editTime);
        } catch (Exception e) {
            e.printStackTrace();
            return editTime;
        }
        time = time * 1000;
        return Util.getFormatTime(time, "MM-dd");
    }

    /**
     * 在最新音频列表中 显示 音频更新时间的
     */
    public String showAddTime() {
        long time = addTime * 1000;
        long current = System.currentTimeMillis();

        long chaTime = current - time;
        // Integer division makes any gap under 60,000 ms in either direction give 0, which shows
        // 刚刚; e.g. 45 seconds gives 刚刚 and 150 seconds gives 2分钟前.
        if (chaTime / (1000 * 60) == 0) {
            return "刚刚";
        } else if (chaTime < 1000 * 60 * 60) {
            return chaTime / (1000 * 60) + "分钟前";
        } else if (chaTime < 1000 * 60 * 60 * 24) {
            return chaTime / (1000 * 60 * 60) + "小时前";
        } else {
            return Util.getFormatTime(time, "MM-dd");
        }

    }

    /**
     * Same thresholds as showAddTime; only the fallback date pattern differs, M月d日 without leading
     * zeros.
     */
    public String showAddTimeByPlayList() {
        long time = addTime * 1000;
        long current = System.currentTimeMillis();

        long chaTime = current - time;
        if (chaTime / (1000 * 60) == 0) {
            return "刚刚";
        } else if (chaTime < 1000 * 60 * 60) {
            return chaTime / (1000 * 60) + "分钟前";
        } else if (chaTime < 1000 * 60 * 60 * 24) {
            return chaTime / (1000 * 60 * 60) + "小时前";
        } else {
            return Util.getFormatTime(time, "M月d日");
        }

    }

    //是否显示new标志
    public boolean isShowNew() {
        long time = addTime * 1000;
        long current = System.currentTimeMillis();

        long chaTime = current - time;
        // Three days is 259,200,000 ms, which still fits in int, so the int product does not
        // overflow.
        if (chaTime < 1000 * 60 * 60 * 24 * 3) {  //三天内是new
            return true;
        } else {
            return false;
        }
    }

    /**
     * 全部试听界面  显示语音创建时间  用来排序用
     */
    public String showTimeInAudition() {
        long time = addTime * 1000;
        return Util.getFormatTime(time, "yyyy.MM.dd");
    }

    /**
     * 热门音频列表 有收听量时候  在左侧显示语音的更新时间
     */
    public String getShowTimeInTopTitle() {
        // topTitle must be non-null, since equals is called on it; yesterday is taken as exactly
        // 86,400,000 ms before now.
        String today = Util.getFormatTime(System.currentTimeMillis(), "yyyy-MM-dd");
        String yesterday = Util.getFormatTime(System.currentTimeMillis() - 86400000, "yyyy-MM-dd");
        if (topTitle.equals(today)) {
            return "今天";
        } else if (topTitle.equals(yesterday)) {
            return "昨天";
        } else {
            return topTitle;
        }
    }


    public String getEditTime() {
        return editTime;
    }

    /**
     * Converts to milliseconds, returning 0 when editTime does not parse.
     */
    public long getLongEditTime() {
        long time = 0;
        try {
            time = Long.parseLong(editTime) * 1000;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * Stored as decimal text so the parsing helpers can read it back.
     */
    public void setEditTime(long editTime) {
        this.editTime = String.valueOf(editTime);
    }

    public void setEditTime(String editTime) {
        this.editTime = editTime;
    }

    public boolean isAutoRename() {
        return autoRename;
    }

    public void setAutoRename(boolean autoRename) {
        this.autoRename = autoRename;
    }

    public boolean isAutoResume() {
        return autoResume;
    }

    public void setAutoResume(boolean autoResume) {
        this.autoResume = autoResume;
    }

    public String getFileSavePath() {
        return fileSavePath;
    }

    public void setFileSavePath(String fileSavePath) {
        this.fileSavePath = fileSavePath;
    }

    public String getAudioLocalPath() {
        return audioLocalPath;
    }

    public void setAudioLocalPath(String audioLocalPath) {
        this.audioLocalPath = audioLocalPath;
    }

    public String getRelationId() {
        if (Util.isEmpty(relationId))
            return topId;
        else
            return relationId;
    }

    public void setRelationId(String relationId) {
        this.relationId = relationId;
    }

    public String getOnlyCode() {
        return onlyCode;
    }

    public int getColumnId() {
        return columnId;
    }

    public String getAudioName() {
        return audioName;
    }

    public String getSummary() {
        return summary;
    }

    public String getAudioContent() {
        return audioContent;
    }

    public String getAudioSource() {
        return audioSource;
    }

    public void setAudioSize(long audioSize) {
        this.audioSize = audioSize;
    }

    public void setAudioLong(int audioLong) {
        this.audioLong = audioLong;
    }

    public void setPlayTime(long playTime) {
        this.playTime = playTime;
    }

    public void setPraseNum(long praseNum) {
        this.praseNum = praseNum;
    }

    public long getAudioSize() {
        return audioSize;
    }

    /**
     * Number formatting is left to AudioUtils.formatAudioSizeByB; this only appends M.
     */
    public String showAudioSizeInMB() {
        return AudioUtils.formatAudioSizeByB(audioSize) + "M";
    }

    /**
     * Converts the stored seconds to milliseconds, so setAudioLong(90) makes this return 90000;
     * getAudioLongForListenAdd returns the raw seconds.
     */
    public int getAudioLong() {
        return audioLong * 1000;
    }

    /**
     * Milliseconds to whole seconds, truncating; 59999 gives 59.
     */
    public long getPlayLongForListenAdd() {
        return playLong / 1000;
    }

    public int getAudioLongForListenAdd() {
        return audioLong;
    }

    /**
     * Returns imgRectangle, not the thumbnail field that setThumbnail writes.
     */
    public String getThumbnail() {
        return imgRectangle;
    }

    public long getPlayTime() {
        return playTime;
    }

    public int getAudioStatus() {
        return audioStatus;
    }

    public long getAddTime() {
        return addTime;
    }

    public long getDelTime() {
        return delTime;
    }

    public String getAnchorName() {
        return anchorName;
    }

    public String getAnchorFace() {
        return anchorFace;
    }

    public void setAnchorFace(String anchorFace) {
        this.anchorFace = anchorFace;
    }

    public long getPraseNum() {
        return praseNum;
    }

    public long getPlayLong() {
        return playLong;
    }

    public String getThumbnail_self() {
        return thumbnail_self;
    }

    public void setThumbnail_self(String thumbnail_self) {
        this.thumbnail_self = thumbnail_self;
    }

    public void setOnlyCode(String onlyCode) {
        this.onlyCode = onlyCode;
    }

    public void setColumnId(int columnId) {
        this.columnId = columnId;
    }

    public void setAudioName(String audioName) {
        this.audioName = audioName;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setAudioContent(String audioContent) {
        this.audioContent = audioContent;
    }

    public void setAudioSource(String audioSource) {
        this.audioSource = audioSource;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public long getAudioId() {
        return audioId;
    }

    public void setAudioId(long audioId) {
        this.audioId = audioId;
    }

    public long getAnchorId() {
        return anchorId;
    }

    public void setAnchorId(long anchorId) {
        this.anchorId = anchorId;
    }

    public long getSortNo() {
        return sortNo;
    }

    public void setSortNo(long sortNo) {
        this.sortNo = sortNo;
    }

    public long getDownloads() {
        return downloads;
    }

    public void setDownloads(long downloads) {
        this.downloads = downloads;
    }

    public void setAudioStatus(int audioStatus) {
        this.audioStatus = audioStatus;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public void setDelTime(long delTime) {
        this.delTime = delTime;
    }

    public void setAnchorName(String anchorName) {
        this.anchorName = anchorName;
    }

    public void setPlayLong(long playLong) {
        this.playLong = playLong;
    }

    @Override
    public String toString() {
        return "qtItemId" + qtItemId + "audioName:" + audioName + " audioId: " + audioId + " relationId: " + relationId + " columnId: " + columnId + " downState: " + downState;
    }

    @Override
    public int describeContents() {
        // 0 declares no file descriptors among the parcelled fields.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(imgRectangle);
        dest.writeLong(audioId);
        dest.writeString(onlyCode);
        dest.writeLong(anchorId);
        dest.writeInt(columnId);
        dest.writeInt(qtItemId);
        dest.writeInt(channelId);
        dest.writeString(audioName);
        dest.writeString(summary);
        dest.writeString(audioContent);
        dest.writeString(audioSource);
        dest.writeLong(audioSize);
        dest.writeInt(audioLong);
        dest.writeString(thumbnail);
        dest.writeString(thumbnail_self);
        dest.writeLong(sortNo);
        dest.writeLong(playTime);
        dest.writeLong(downloads);
        dest.writeInt(audioStatus);
        dest.writeLong(addTime);
        dest.writeString(editTime);
        dest.writeLong(delTime);
        dest.writeString(anchorName);
        dest.writeString(anchorFace);
        dest.writeLong(praseNum);
        dest.writeString(topTitle);
        dest.writeByte((byte) (isprase ? 1 : 0));
        dest.writeString(topId);
        dest.writeTypedList(tags);
        dest.writeString(tagName);
        dest.writeString(relationId);
        dest.writeByte((byte) (isPlay ? 1 : 0));
        dest.writeInt(playStatus);
        dest.writeLong(playLong);
        dest.writeByte((byte) (isAddChoose ? 1 : 0));
        dest.writeByte((byte) (isDownpage ? 1 : 0));
        dest.writeByte((byte) (autoRename ? 1 : 0));
        dest.writeByte((byte) (autoResume ? 1 : 0));
        dest.writeString(fileSavePath);
        dest.writeString(audioLocalPath);
        dest.writeLong(downProgress);
        dest.writeInt(downState);
        dest.writeLong(downTime);
        dest.writeString(isFree);
        dest.writeString(freeThumb);
        // writeParcelable accepts a null share, and flags pass through to the nested object.
        dest.writeParcelable(share, flags);
        dest.writeString(voliceListen);
        dest.writeInt(relationType);
    }
}
