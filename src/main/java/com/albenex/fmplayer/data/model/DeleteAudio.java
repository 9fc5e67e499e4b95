/*
 * Holds a string id and a long audioId, stored by LiteOrm in the table named deleteAudio and
 * passed between Android components as a Parcelable. writeToParcel and the Parcel constructor must
 * keep the same field order, string then long.
 */
package com.albenex.fmplayer.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.framework.viewmodel.ViewModel;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

@Table("deleteAudio")
public class DeleteAudio extends ViewModel {

    /**
     * Android calls CREATOR to rebuild DeleteAudio objects from a Parcel, going through the
     * protected Parcel constructor.
     */
    public static final Parcelable.Creator<DeleteAudio> CREATOR =
            new Parcelable.Creator<DeleteAudio>() {
                @Override
                public DeleteAudio createFromParcel(Parcel source) {
                    return new DeleteAudio(source);
                }

                @Override
                public DeleteAudio[] newArray(int size) {
                    return new DeleteAudio[size];
                }
            };
    public String id;
    /**
     * With BY_MYSELF, LiteOrm does not generate the key, so the caller must set audioId before
     * saving; records with the same audioId share one row.
     */
    @PrimaryKey(AssignType.BY_MYSELF)
    private long audioId;
    
    public DeleteAudio() {

    }
    
    public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
	
	public long getAudioId() {
		return audioId;
	}

	public void setAudioId(long audioId) {
		this.audioId = audioId;
	}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    	dest.writeString(id);
    	dest.writeLong(audioId);
    }

    /**
     * The fields are read in the order writeToParcel writes them; changing one order without the
     * other swaps data between fields.
     */
    protected DeleteAudio(Parcel in) {
    	this.id = in.readString();
    	this.audioId = in.readLong();
    }
}
