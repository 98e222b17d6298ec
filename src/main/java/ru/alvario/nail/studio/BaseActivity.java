package ru.alvario.nail.studio;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import ru.alvario.nail.studio.database.AppDatabase;

/**
 * Common base of the app's activities: sets the layout that getLayoutId names, opens the local
 * database, swaps fragments and shows the progress bar (a view with id progress_bar, when the
 * layout has one) and toasts.
 */
public abstract class BaseActivity extends AppCompatActivity {

    @LayoutRes
    protected abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppDatabase.getInstance(this);
        setContentView(getLayoutId());
    }

    /**
     * The toolbar becomes the action bar, and its navigation icon goes back.
     */
    protected void initToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
    }

    /**
     * replace puts the fragment in place of those in the container, else it is added over them;
     * addToBackStack lets Back return to the screen before. A non-empty title goes to the action
     * bar, when there is one.
     */
    public void showFragment(@IdRes int containerId, Fragment fragment, String title, boolean replace, boolean addToBackStack) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (replace) {
            transaction.replace(containerId, fragment, title);
        } else {
            transaction.add(containerId, fragment, title);
        }
        if (addToBackStack) {
            transaction.addToBackStack(title);
        }
        transaction.commit();
        if (getSupportActionBar() != null && !TextUtils.isEmpty(title)) {
            getSupportActionBar().setTitle(title);
        }
    }

    public void showProgressBar() {
        setProgressVisibility(View.VISIBLE);
    }

    public void hideProgressBar() {
        setProgressVisibility(View.GONE);
    }

    private void setProgressVisibility(int visibility) {
        View progressBar = findViewById(R.id.progress_bar);
        if (progressBar != null) progressBar.setVisibility(visibility);
    }

    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    public void hideKeyboard() {
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
