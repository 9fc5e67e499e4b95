package fm.qingting.log;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;

import java.util.List;

@Dao
public interface LogDao {
    @Insert
    void insert(LogBean logBean);

    @Insert
    long[] insert(List<LogBean> logBean);

    @Delete
    void delete(List<LogBean> logBeans);

    @Query("select * from temp_data order by id asc limit :size")
    List<LogBean> query(int size);

    @Query("select * from temp_data order by id asc")
    List<LogBean> queryAll();
}
