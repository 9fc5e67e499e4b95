/*
 * Stores, reads and deletes BeaconBean rows in the `logs` table through a Room RoomDatabase. The
 * constructor builds one insertion adapter and one deletion adapter; each holds its SQL and binds
 * bean fields to the placeholders. The write methods run these adapters inside a transaction that
 * commits only once setTransactionSuccessful is reached. The read methods run a pooled query and
 * map each cursor row to a new bean, in ascending id order.
 */
package fm.qingting.log;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public class BeaconDao_Impl implements BeaconDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfBeaconBean;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfBeaconBean;

  public BeaconDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBeaconBean = new EntityInsertionAdapter<BeaconBean>(__db) {
      @Override
      public String createQuery() {
        // nullif turns a bound id of 0 into NULL, so AUTOINCREMENT assigns the next id. A new bean
        // with id 0 gets a fresh id, while a bean with id 7 is stored as 7, and OR ABORT makes
        // that insert fail if row 7 already exists.
        return "INSERT OR ABORT INTO `logs`(`id`,`time`,`type`,`content`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BeaconBean value) {
        // Placeholders count from 1 in the column order of the query above; null strings go
        // through bindNull instead of bindString.
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.time);
        if (value.type == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.type);
        }
        if (value.content == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.content);
        }
      }
    };
    this.__deletionAdapterOfBeaconBean = new EntityDeletionOrUpdateAdapter<BeaconBean>(__db) {
      @Override
      public String createQuery() {
        // Matches on id only, so a bean deletes the stored row with its id even if its other
        // fields differ.
        return "DELETE FROM `logs` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BeaconBean value) {
        stmt.bindLong(1, value.id);
      }
    };
  }

  @Override
  public void insert(BeaconBean bean) {
    // If the adapter throws, setTransactionSuccessful is skipped and endTransaction in finally
    // rolls the insert back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfBeaconBean.insert(bean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long[] insert(List<BeaconBean> bean) {
    __db.beginTransaction();
    try {
      // The whole list goes in one transaction: the returned ids follow list order, and one
      // failing bean rolls back every row of the batch.
      long[] _result = __insertionAdapterOfBeaconBean.insertAndReturnIdsArray(bean);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(List<BeaconBean> beans) {
    __db.beginTransaction();
    try {
      // Runs the DELETE once per bean; ids that are not in the table delete nothing and raise no
      // error.
      __deletionAdapterOfBeaconBean.handleMultiple(beans);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<BeaconBean> query(int size) {
    // Oldest rows first, capped at size rows; a size of 0 gives an empty list.
    final String _sql = "select * from logs order by id asc limit ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, size);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
      final List<BeaconBean> _result = new ArrayList<BeaconBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        final String _tmpContent;
        _tmpContent = _cursor.getString(_cursorIndexOfContent);
        // The id is assigned after the constructor, so the stored value replaces whatever the
        // constructor left in id.
        final BeaconBean _item = new BeaconBean(_tmpTime,_tmpType,_tmpContent);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.id = _tmpId;
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the statement returned to Room's pool even when mapping throws;
      // the statement must not be used after release.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<BeaconBean> queryAll() {
    // Same mapping as query(size) but with no limit, so the whole table is loaded into one list.
    final String _sql = "select * from logs order by id asc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
      final List<BeaconBean> _result = new ArrayList<BeaconBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        final String _tmpContent;
        _tmpContent = _cursor.getString(_cursorIndexOfContent);
        final BeaconBean _item = new BeaconBean(_tmpTime,_tmpType,_tmpContent);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.id = _tmpId;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
