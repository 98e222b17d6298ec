/*
 * A view model for the user's data. It opens the app database on creation, returns the user as
 * LiveData from DataRepository, and notifies an optional listener when it is cleared.
 */
package ru.alvario.nail.studio.ui.viewmodel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;
import android.support.annotation.NonNull;

import ru.alvario.nail.studio.database.AppDatabase;
import ru.alvario.nail.studio.database.DataRepository;
import ru.alvario.nail.studio.database.entitys.UserEntity;

public class UserDataViewMode extends AndroidViewModel {

  AppDatabase db;

  onCleared listener;

  public interface onCleared {
    void onCleared();
  }

  public void setListener(onCleared listener) {
    this.listener = listener;
  }

  public UserDataViewMode(@NonNull Application application) {
    super(application);
    db = AppDatabase.getInstance(application);
  }

  public LiveData<UserEntity> getUser() {
    return DataRepository.getInstance().getUser(null);
  }

  /**
   * The listener runs before super.onCleared, and only if one was given through setListener.
   */
  @Override protected void onCleared() {
    if (listener != null) listener.onCleared();
    super.onCleared();
  }
}
