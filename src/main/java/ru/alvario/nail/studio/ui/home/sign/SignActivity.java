/*
 * Hosts the sign-in and sign-up screens. It inflates the shared base layout, hides the bottom
 * navigation bar that layout contains, and puts one of two fragments into the container. The
 * IS_SIGN_IN boolean extra of the launching intent picks the fragment, and an absent extra counts
 * as false, which opens sign-up.
 */
package ru.alvario.nail.studio.ui.home.sign;

import android.os.Bundle;
import android.support.design.widget.BottomNavigationView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.alvario.nail.studio.BaseActivity;
import ru.alvario.nail.studio.R;
import ru.alvario.nail.studio.enums.Extra;

public class SignActivity extends BaseActivity {

    /**
     * VerifyPinFragment sets this result code when sign-in succeeds. Its value is 200, not the
     * platform's Activity.RESULT_OK of -1, so callers must compare against this constant.
     */
    public static final int RESULT_OK = 200;

    @BindView(R.id.bottom_navigation)
    BottomNavigationView bottomNavigationView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        bottomNavigationView.setVisibility(View.GONE);
        showFirstFragment();
    }

    private void showFirstFragment() {
        if (getIntent().getBooleanExtra(Extra.IS_SIGN_IN.name(), false)) {
            showFragment(R.id.container, new SignInFragment(), "", true, false);
        } else {
            showFragment(R.id.container, new SignUpFragment(), "", true, false);
        }
    }

}
