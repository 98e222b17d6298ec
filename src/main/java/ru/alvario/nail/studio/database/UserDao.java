/*
 * Room queries on the user table, which holds at most one row.
 */
package ru.alvario.nail.studio.database;

import android.arch.lifecycle.LiveData;
import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import ru.alvario.nail.studio.database.entitys.UserEntity;

@Dao
public interface UserDao {

    /**
     * Runs off the main thread once observed, and sends again whenever the table changes.
     */
    @Query("SELECT * FROM user LIMIT 1")
    LiveData<UserEntity> getUser();

    /**
     * Blocking read: this database allows no main-thread queries, so call it from a worker.
     */
    @Query("SELECT * FROM user LIMIT 1")
    UserEntity getUserObject();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(UserEntity user);

    @Query("DELETE FROM user")
    void deleteAll();
}
