package fm.qingting.log;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

/** A beacon waiting to be committed: when, what kind, and its text (table logs). */
@Entity(tableName = "logs")
public class BeaconBean {
    @PrimaryKey(autoGenerate = true)
    public long id;
    public long time;
    public String type;
    public String content;

    public BeaconBean(long time, String type, String content) {
        this.time = time;
        this.type = type;
        this.content = content;
    }
}
