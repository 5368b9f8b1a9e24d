/*
 * Implements the project store on one SQLite table through Room, using an insertion adapter, a
 * delete-by-id adapter, four reusable UPDATE/DELETE statements matched by project name, and three
 * SELECT queries built on each call. Each write runs in its own transaction. That transaction is
 * marked successful only after the statement returns, so an exception rolls the write back. Reads
 * map each row to a ProjectDataModel by looking up its columns by name. The constructor only
 * builds these holders and runs no SQL, and all of them share the database passed in.
 */
package com.jalsavan.whiteboard.datalayers.roomdb;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ProjectDao_Impl implements ProjectDao {
  // Database that every adapter and statement is bound to; it also supplies the transaction calls
  // each write uses.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ProjectDataModel> __insertionAdapterOfProjectDataModel;

  private final EntityDeletionOrUpdateAdapter<ProjectDataModel> __deletionAdapterOfProjectDataModel;

  // Each SharedSQLiteStatement holds one statement that acquire hands out and release must give
  // back; the four below differ only in their SQL.
  private final SharedSQLiteStatement __preparedStmtOfUpdateProjectSlide;

  private final SharedSQLiteStatement __preparedStmtOfUpdateHandId;

  private final SharedSQLiteStatement __preparedStmtOfUpdateAudioPath;

  private final SharedSQLiteStatement __preparedStmtOfDeleteProject;

  public ProjectDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfProjectDataModel = new EntityInsertionAdapter<ProjectDataModel>(__db) {
      @Override
      protected String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so a model built with id 0 gets the next
        // AUTOINCREMENT id while a nonzero id is stored as given; OR ABORT makes a clash with an
        // existing id throw and roll back. Names have no unique index, so two projects may share a
        // name.
        return "INSERT OR ABORT INTO `ProjectDataModel` (`id`,`name`,`width`,`height`,`handId`,`thumbPath`,`audioPath`,`slideList`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, ProjectDataModel value) {
        stmt.bindLong(1, value.getId());
        if (value.getProjectName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getProjectName());
        }
        stmt.bindLong(3, value.getCanvasWidth());
        stmt.bindLong(4, value.getCanvasHeight());
        stmt.bindLong(5, value.getHandId());
        if (value.getThumbPath() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getThumbPath());
        }
        if (value.getAudioPath() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getAudioPath());
        }
        if (value.getSlideList() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getSlideList());
        }
      }
    };
    // Matches strictly by primary key; the name and other fields of the passed model play no part.
    this.__deletionAdapterOfProjectDataModel = new EntityDeletionOrUpdateAdapter<ProjectDataModel>(__db) {
      @Override
      protected String createQuery() {
        return "DELETE FROM `ProjectDataModel` WHERE `id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, ProjectDataModel value) {
        stmt.bindLong(1, value.getId());
      }
    };
    // This statement and the three after it match on name, so they affect every row with that
    // name, and none when the name is null, because name=NULL is never true in SQL.
    this.__preparedStmtOfUpdateProjectSlide = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE ProjectDataModel SET slideList=? WHERE name=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateHandId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE ProjectDataModel SET handId=? WHERE name=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateAudioPath = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE ProjectDataModel SET audioPath=? WHERE name=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteProject = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM ProjectDataModel WHERE name=?";
        return _query;
      }
    };
  }

  @Override
  public void insertProjectData(ProjectDataModel projectDataModel) {
    // Room's check that this blocking call is not made from inside a suspending transaction; every
    // method here starts with it.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfProjectDataModel.insert(projectDataModel);
      // Reached only when insert returned normally; endTransaction in the finally then commits, or
      // rolls back if this line was skipped.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes each listed project by its id in one transaction, so either all deletions commit or,
  // on an exception, none do; ids with no row are passed over and an empty list changes nothing.
  @Override
  public void deleteAllSelectedFontStyleText(ArrayList<ProjectDataModel> projectDataModels) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfProjectDataModel.handleMultiple(projectDataModels);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Replaces the slides text of every project with the given name; a null slides value is bound as
  // NULL, the NOT NULL column rejects it, and the update rolls back.
  @Override
  public void updateProjectSlide(String projectName, String slides) {
    __db.assertNotSuspendingTransaction();
    // Borrowed statement; the outer finally gives it back even when the update throws, so later
    // calls can reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateProjectSlide.acquire();
    int _argIndex = 1;
    if (slides == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, slides);
    }
    // Parameter order follows the SQL: 1 is the new value, 2 is the name in the WHERE clause.
    _argIndex = 2;
    if (projectName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, projectName);
    }
    try {
      __db.beginTransaction();
      try {
        // The changed-row count from executeUpdateDelete is discarded, so the caller cannot tell
        // an unknown name from a successful update.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfUpdateProjectSlide.release(_stmt);
    }
  }

  // Sets handId on every project with this name; handId is an int, so unlike the name it needs no
  // null branch.
  @Override
  public void updateHandId(int handId, String projectName) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateHandId.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, handId);
    _argIndex = 2;
    if (projectName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, projectName);
    }
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfUpdateHandId.release(_stmt);
    }
  }

  // Same flow as updateProjectSlide but writes audioPath; a null path is rejected by the NOT NULL
  // column and the update rolls back.
  @Override
  public void updateAudioPath(String projectAudioPath, String projectName) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateAudioPath.acquire();
    int _argIndex = 1;
    if (projectAudioPath == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, projectAudioPath);
    }
    _argIndex = 2;
    if (projectName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, projectName);
    }
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfUpdateAudioPath.release(_stmt);
    }
  }

  // Removes every row whose name matches, unlike the delete-by-id adapter; a null name deletes
  // nothing.
  @Override
  public void deleteProject(String projectName) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteProject.acquire();
    int _argIndex = 1;
    if (projectName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, projectName);
    }
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteProject.release(_stmt);
    }
  }

  // Returns all projects with the highest id first: stored ids 1, 3, 2 come back as 3, 2, 1. An
  // empty table gives an empty list, not null.
  @Override
  public List<ProjectDataModel> getListOfProjects() {
    final String _sql = "SELECT * FROM ProjectDataModel ORDER BY id DESC";
    // Pooled query with zero bind arguments; the finally releases it together with the cursor.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indices are looked up by column name, so the column order of SELECT * does not matter, and
      // a missing column throws instead of filling the wrong field.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfProjectName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfCanvasWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
      final int _cursorIndexOfCanvasHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
      final int _cursorIndexOfHandId = CursorUtil.getColumnIndexOrThrow(_cursor, "handId");
      final int _cursorIndexOfThumbPath = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbPath");
      final int _cursorIndexOfAudioPath = CursorUtil.getColumnIndexOrThrow(_cursor, "audioPath");
      final int _cursorIndexOfSlideList = CursorUtil.getColumnIndexOrThrow(_cursor, "slideList");
      final List<ProjectDataModel> _result = new ArrayList<ProjectDataModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ProjectDataModel _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpProjectName;
        // Each text column is checked with isNull first, so a stored NULL becomes a Java null.
        if (_cursor.isNull(_cursorIndexOfProjectName)) {
          _tmpProjectName = null;
        } else {
          _tmpProjectName = _cursor.getString(_cursorIndexOfProjectName);
        }
        final int _tmpCanvasWidth;
        _tmpCanvasWidth = _cursor.getInt(_cursorIndexOfCanvasWidth);
        final int _tmpCanvasHeight;
        _tmpCanvasHeight = _cursor.getInt(_cursorIndexOfCanvasHeight);
        final int _tmpHandId;
        _tmpHandId = _cursor.getInt(_cursorIndexOfHandId);
        final String _tmpThumbPath;
        if (_cursor.isNull(_cursorIndexOfThumbPath)) {
          _tmpThumbPath = null;
        } else {
          _tmpThumbPath = _cursor.getString(_cursorIndexOfThumbPath);
        }
        final String _tmpAudioPath;
        if (_cursor.isNull(_cursorIndexOfAudioPath)) {
          _tmpAudioPath = null;
        } else {
          _tmpAudioPath = _cursor.getString(_cursorIndexOfAudioPath);
        }
        final String _tmpSlideList;
        if (_cursor.isNull(_cursorIndexOfSlideList)) {
          _tmpSlideList = null;
        } else {
          _tmpSlideList = _cursor.getString(_cursorIndexOfSlideList);
        }
        // Arguments are positional: id, name, width, height, handId, thumbPath, audioPath,
        // slideList; swapping two ints such as width and height would compile and silently mix
        // them up.
        _item = new ProjectDataModel(_tmpId,_tmpProjectName,_tmpCanvasWidth,_tmpCanvasHeight,_tmpHandId,_tmpThumbPath,_tmpAudioPath,_tmpSlideList);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the first row with this name, or null when none matches. Names are not unique and
  // there is no ORDER BY, so when a name appears more than once SQLite decides which row comes
  // first.
  @Override
  public ProjectDataModel getProjectDetail(String projectName) {
    final String _sql = "SELECT * FROM ProjectDataModel WHERE name=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (projectName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, projectName);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfProjectName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfCanvasWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
      final int _cursorIndexOfCanvasHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
      final int _cursorIndexOfHandId = CursorUtil.getColumnIndexOrThrow(_cursor, "handId");
      final int _cursorIndexOfThumbPath = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbPath");
      final int _cursorIndexOfAudioPath = CursorUtil.getColumnIndexOrThrow(_cursor, "audioPath");
      final int _cursorIndexOfSlideList = CursorUtil.getColumnIndexOrThrow(_cursor, "slideList");
      final ProjectDataModel _result;
      // Only the first row is read; any further matches are ignored.
      if(_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpProjectName;
        if (_cursor.isNull(_cursorIndexOfProjectName)) {
          _tmpProjectName = null;
        } else {
          _tmpProjectName = _cursor.getString(_cursorIndexOfProjectName);
        }
        final int _tmpCanvasWidth;
        _tmpCanvasWidth = _cursor.getInt(_cursorIndexOfCanvasWidth);
        final int _tmpCanvasHeight;
        _tmpCanvasHeight = _cursor.getInt(_cursorIndexOfCanvasHeight);
        final int _tmpHandId;
        _tmpHandId = _cursor.getInt(_cursorIndexOfHandId);
        final String _tmpThumbPath;
        if (_cursor.isNull(_cursorIndexOfThumbPath)) {
          _tmpThumbPath = null;
        } else {
          _tmpThumbPath = _cursor.getString(_cursorIndexOfThumbPath);
        }
        final String _tmpAudioPath;
        if (_cursor.isNull(_cursorIndexOfAudioPath)) {
          _tmpAudioPath = null;
        } else {
          _tmpAudioPath = _cursor.getString(_cursorIndexOfAudioPath);
        }
        final String _tmpSlideList;
        if (_cursor.isNull(_cursorIndexOfSlideList)) {
          _tmpSlideList = null;
        } else {
          _tmpSlideList = _cursor.getString(_cursorIndexOfSlideList);
        }
        _result = new ProjectDataModel(_tmpId,_tmpProjectName,_tmpCanvasWidth,_tmpCanvasHeight,_tmpHandId,_tmpThumbPath,_tmpAudioPath,_tmpSlideList);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Reads column 0 of SELECT *, which is id because id comes first in the table definition.
  // Inserts through this DAO turn id 0 into a fresh AUTOINCREMENT id starting at 1, so such rows
  // never have id 0 and a 0 result means no match. A null name also gives 0.
  @Override
  public int checkIfProjectExist(String projectName) {
    final String _sql = "SELECT * FROM ProjectDataModel WHERE name=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (projectName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, projectName);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // First column (id) of the matching row, or 0 when no project has that name.
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Empty because every mapped field is an int or a String, which SQLite stores directly; the
  // database's converter map uses this list for ProjectDao.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
