package ru.alvario.nail.studio.database;

import android.arch.lifecycle.LiveData;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import ru.alvario.nail.studio.database.entitys.UserEntity;
import ru.alvario.nail.studio.network.model.personalarea.UserInfo;

/**
 * The stored user. Database work runs off the main thread, and each callback is called back on it.
 * The database must have been opened with AppDatabase.getInstance(Context) (the screens do that)
 * or through getUser with a context.
 */
public class DataRepository {

    private static DataRepository ourInstance;
    private final Executor executor = Executors.newSingleThreadExecutor();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public interface dbObjectCallback {
        void onDone(Object object);
    }

    public static DataRepository getInstance() {
        if (ourInstance == null) {
            ourInstance = new DataRepository();
        }
        return ourInstance;
    }

    private UserDao dao(Context context) {
        return AppDatabase.getInstance(context).userDao();
    }

    /**
     * Holds null while no user is stored. The context may be null once the database is open.
     */
    public LiveData<UserEntity> getUser(Context context) {
        return dao(context).getUser();
    }

    public void getUserObject(dbObjectCallback callback) {
        UserDao dao = dao(null);
        executor.execute(() -> done(callback, dao.getUserObject()));
    }

    /**
     * Replaces any stored user with the one just signed in.
     */
    public void insertAllUserDataSignIn(UserInfo userInfo, dbObjectCallback callback) {
        UserDao dao = dao(null);
        executor.execute(() -> {
            UserEntity user = new UserEntity();
            copy(userInfo, user);
            dao.deleteAll();
            dao.insert(user);
            done(callback, user);
        });
    }

    /**
     * Writes the non-null fields of userInfo into the stored user; the callback may be null.
     */
    public void updateUser(UserInfo userInfo, dbObjectCallback callback) {
        UserDao dao = dao(null);
        executor.execute(() -> {
            UserEntity user = dao.getUserObject();
            if (user != null) {
                copy(userInfo, user);
                dao.insert(user);
            }
            done(callback, user);
        });
    }

    private void copy(UserInfo from, UserEntity to) {
        if (from.getDeviceId() != null) to.setDeviceId(from.getDeviceId());
        if (from.getUserKey() != null) to.setUserKey(from.getUserKey());
        if (from.getName() != null) to.setName(from.getName());
        if (from.getEmail() != null) to.setEmail(from.getEmail());
        if (from.getPhone() != null) to.setPhone(from.getPhone());
        if (from.getPhoto() != null) to.setPhoto(from.getPhoto());
    }

    private void done(dbObjectCallback callback, Object object) {
        if (callback != null) handler.post(() -> callback.onDone(object));
    }
}
