/*
 * Home tab screen: it shows the background, restores the home colors on the bottom bar at each
 * resume, opens the booking-type chooser, and places phone calls to the salon numbers. A call
 * needs CALL_PHONE. When it is missing, the fragment asks for it and, once it is granted, restarts
 * the number flow from showNumberList.
 */
package ru.alvario.nail.studio.ui.home;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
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

public class HomeFragment extends BaseFragment {

    /**
     * Request code for the CALL_PHONE request, checked in onRequestPermissionsResult.
     */
    private static final int CALL_ID = 112;

    @BindView(R.id.iv_bg)
    ImageView ivBg;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        ButterKnife.bind(this, view);

        Glide.with(HomeFragment.this)
                .load(R.drawable.background_main)
                .apply(new RequestOptions().centerCrop())
                .into(ivBg);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        ((HomeActivity) getActivity()).setBottomNavigationViewColor(
                R.color.navigation_home,
                R.color.state_menu_home
        );
    }

    @OnClick(R.id.btn_entry)
    public void showDialogChoose() {
        // The chooser goes into android.R.id.content, the activity's root content view, not the
        // R.id.container the tabs use.
        showFragment(
                android.R.id.content,
                new TypeOfServiceEntryFragment(),
                "",
                false,
                true
        );
    }

    @OnClick(R.id.btn_call)
    public void onCallClick() {
        showNumberList();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // grantResults is empty when the request is cancelled, so only a real grant reruns the
        // flow. With several numbers the picker appears again, because the chosen index isn't kept
        // and the user must pick again.
        if (requestCode == CALL_ID) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                showNumberList();
            }
        }
    }

    public void showNumberList(){
        // The numbers and the names in salons_name_phone must be parallel arrays, because dialog
        // position i dials number[i]. An empty numbers array fails at number[0].
        final String[] number = getResources().getStringArray(R.array.salons_number_phone);

        // Example: with three numbers the dialog lists three names, and tapping the second dials
        // number[1]. With exactly one number it is dialed with no dialog.
        if (number.length > 1) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setItems(R.array.salons_name_phone, (dialogInterface, i) -> {
                // ACTION_CALL dials at once instead of opening the dialer. That is why CALL_PHONE
                // is checked first: starting it without the grant throws SecurityException.
                Intent callIntent = new Intent(Intent.ACTION_CALL,Uri.parse("tel:"+ number[i]));

                if (ContextCompat.checkSelfPermission(getActivity(),
                        Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    // The intent built above is dropped here; the call is tried again from
                    // onRequestPermissionsResult.
                    requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, CALL_ID);
                } else {
                    startActivity(callIntent);
                }
            });
            AlertDialog dialog = builder.create();
            dialog.show();
        } else {
            Intent callIntent = new Intent(Intent.ACTION_CALL,Uri.parse("tel:"+ number[0]));

            if (ContextCompat.checkSelfPermission(getActivity(),
                    Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, CALL_ID);
            } else {
                startActivity(callIntent);
            }
        }
    }
}
