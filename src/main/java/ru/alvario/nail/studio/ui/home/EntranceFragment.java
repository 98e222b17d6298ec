/*
 * Entry screen for the my-services tab when the repository holds no user: it fills the background
 * image, restores the home colors on the activity's bottom bar at each resume, and offers sign-in
 * and sign-up buttons. Both buttons open SignActivity for a result, and the IS_SIGN_IN flag is the
 * only difference between them. When SignActivity comes back OK with a user in its extras, the
 * fragment shows UserInfoFragment for that user. It must be hosted by HomeActivity, because
 * onResume casts its activity to that type.
 */
package ru.alvario.nail.studio.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import ru.alvario.nail.studio.BaseFragment;
import ru.alvario.nail.studio.R;
import ru.alvario.nail.studio.enums.Extra;
import ru.alvario.nail.studio.ui.home.sign.SignActivity;

public class EntranceFragment extends BaseFragment {

    /**
     * Request code used by both sign buttons' startActivityForResult calls.
     */
    private static final int SIGN_ID = 200;

    @BindView(R.id.iv_bg)
    ImageView ivBg;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_entrance, container, false);
        ButterKnife.bind(this, view);
        // centerCrop scales the drawable to fill the ImageView and crops the overflow instead of
        // letterboxing. Passing the fragment to Glide ties the request to the fragment's
        // lifecycle.
        Glide.with(EntranceFragment.this)
                .load(R.drawable.background_main)
                .apply(new RequestOptions().centerCrop())
                .into(ivBg);
        return view;
    }

    /**
     * Runs on every return to this screen, so the bar gets the home colors back after another
     * tab's fragment has changed them.
     */
    @Override
    public void onResume() {
        super.onResume();
        ((HomeActivity) getActivity()).setBottomNavigationViewColor(
                R.color.navigation_home,
                R.color.state_menu_home
        );
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The sign screen reports a signed-in user with result code 200
        if (resultCode == SignActivity.RESULT_OK) {
            // Both the extras bundle and the USER parcelable must be present; otherwise the result
            // is ignored and the entrance screen stays. The parcelable is read twice, once for the
            // check and once for the new fragment.
            if (data.getExtras() != null && data.getExtras().getParcelable(Extra.USER.name()) != null)
                showFragment(
                        UserInfoFragment.newInstance(
                                data.getExtras().getParcelable(Extra.USER.name())),
                        "",
                        true,
                        false
                );
        }
    }
    /**
     * Sends IS_SIGN_IN as true; onSignUpClick sends false to the same activity under the same
     * request code.
     */
    @OnClick(R.id.btn_sign_in)
    public void onSignInClick() {
        Intent intent = new Intent(getContext(), SignActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean(Extra.IS_SIGN_IN.name(), true);
        intent.putExtras(bundle);
        startActivityForResult(intent, SIGN_ID);
    }

    @OnClick(R.id.btn_sign_up)
    public void onSignUpClick() {
        Intent intent = new Intent(getContext(), SignActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean(Extra.IS_SIGN_IN.name(), false);
        intent.putExtras(bundle);
        startActivityForResult(intent, SIGN_ID);
    }
}
