package fm.qingting.log;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

/** A log kept for later sending, its content encrypted (table temp_data). */
@Entity(tableName = "temp_data")
public class LogBean {
    @PrimaryKey(autoGenerate = true)
    public long id;
    public String type;
    public byte[] content;
}
