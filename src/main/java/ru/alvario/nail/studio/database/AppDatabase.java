/*
 * Room database of the app with its single user table, kept as one shared instance.
 */
package ru.alvario.nail.studio.database;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.content.Context;

import ru.alvario.nail.studio.database.entitys.UserEntity;

@Database(entities = {UserEntity.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {

    private static AppDatabase instance;

    public abstract UserDao userDao();

    /**
     * Opens the database on the first call; later calls return the same one.
     */
    public static synchronized AppDatabase getInstance(Context context) {
        if (instance == null) {
            // The application context outlives any activity; synchronized stops two threads from
            // each building a database.
            instance = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, "studio.db")
                    .build();
        }
        return instance;
    }
}
