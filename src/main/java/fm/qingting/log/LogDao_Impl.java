/*
 * Stores, reads and deletes LogBean rows in the `temp_data` table, whose content is raw bytes kept
 * as a BLOB. Two adapters built in the constructor hold the INSERT and DELETE statements, and the
 * write methods run them inside a transaction that rolls back if anything throws before
 * setTransactionSuccessful. The read methods fill beans through the no-argument constructor and
 * field assignment, returning rows in ascending id order so a caller can read a batch and later
 * delete exactly those ids.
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

public class LogDao_Impl implements LogDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfLogBean;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfLogBean;

  public LogDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLogBean = new EntityInsertionAdapter<LogBean>(__db) {
      @Override
      public String createQuery() {
        // An id of 0 becomes NULL through nullif, letting AUTOINCREMENT pick the id; any other id
        // is inserted as given and OR ABORT fails the insert if that id exists.
        return "INSERT OR ABORT INTO `temp_data`(`id`,`type`,`content`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LogBean value) {
        stmt.bindLong(1, value.id);
        if (value.type == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.type);
        }
        if (value.content == null) {
          stmt.bindNull(3);
        } else {
          // The byte array is written as a BLOB; a null array becomes SQL NULL instead.
          stmt.bindBlob(3, value.content);
        }
      }
    };
    this.__deletionAdapterOfLogBean = new EntityDeletionOrUpdateAdapter<LogBean>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `temp_data` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LogBean value) {
        stmt.bindLong(1, value.id);
      }
    };
  }

  @Override
  public void insert(LogBean logBean) {
    __db.beginTransaction();
    try {
      // An exception from the adapter skips setTransactionSuccessful, so endTransaction rolls the
      // row back.
      __insertionAdapterOfLogBean.insert(logBean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long[] insert(List<LogBean> logBean) {
    __db.beginTransaction();
    try {
      // Ids come back in list order, and a failure on any bean undoes every insert of the batch.
      long[] _result = __insertionAdapterOfLogBean.insertAndReturnIdsArray(logBean);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(List<LogBean> logBeans) {
    __db.beginTransaction();
    try {
      // One DELETE per bean, matched only on id; ids that are absent are silently skipped.
      __deletionAdapterOfLogBean.handleMultiple(logBeans);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<LogBean> query(int size) {
    // Returns at most size rows, oldest id first; size 0 gives an empty list.
    final String _sql = "select * from temp_data order by id asc limit ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, size);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
      final List<LogBean> _result = new ArrayList<LogBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LogBean _item;
        _item = new LogBean();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.id = _tmpId;
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        _item.type = _tmpType;
        final byte[] _tmpContent;
        // A NULL content column comes back as a null array, the same form the insert turns into
        // NULL.
        _tmpContent = _cursor.getBlob(_cursorIndexOfContent);
        _item.content = _tmpContent;
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs even if mapping throws, so the cursor is closed and the pooled statement released;
      // neither may be used afterwards.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<LogBean> queryAll() {
    final String _sql = "select * from temp_data order by id asc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
      final List<LogBean> _result = new ArrayList<LogBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LogBean _item;
        _item = new LogBean();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.id = _tmpId;
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        _item.type = _tmpType;
        final byte[] _tmpContent;
        _tmpContent = _cursor.getBlob(_cursorIndexOfContent);
        _item.content = _tmpContent;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
