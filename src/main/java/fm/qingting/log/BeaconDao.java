package fm.qingting.log;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;

import java.util.List;

@Dao
public interface BeaconDao {
    @Insert
    void insert(BeaconBean bean);

    @Insert
    long[] insert(List<BeaconBean> bean);

    @Delete
    void delete(List<BeaconBean> beans);

    @Query("select * from logs order by id asc limit :size")
    List<BeaconBean> query(int size);

    @Query("select * from logs order by id asc")
    List<BeaconBean> queryAll();
}
