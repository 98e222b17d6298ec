/*
 * Shows the stored user's data in editable fields and sends edits and a new photo to the server.
 * The view model's user feeds setUser, which fills the fields on the first non-null value and
 * keeps the entity in user; onSaveClick and the photo result both need that entity. Both requests
 * report through setData, which tells them apart by the response type. A saved profile is written
 * locally and closes the screen, while an uploaded photo updates only the photo and the screen
 * stays open.
 */
package ru.alvario.nail.studio.ui.home;

import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import ru.alvario.nail.studio.BaseFragment;
import ru.alvario.nail.studio.R;
import ru.alvario.nail.studio.database.DataRepository;
import ru.alvario.nail.studio.database.entitys.UserEntity;
import ru.alvario.nail.studio.network.RestRepository;
import ru.alvario.nail.studio.network.model.ObjectResponse;
import ru.alvario.nail.studio.network.model.personalarea.UploadPhoto;
import ru.alvario.nail.studio.network.model.personalarea.UserInfo;
import ru.alvario.nail.studio.ui.viewmodel.UserDataViewMode;

/**
 * Edits the stored user's name, email and phone on the server and on the phone, then goes back. A
 * photo picked from the phone's images is uploaded (its bytes in Base64, as the server can't read
 * the phone's content address), and the stored photo becomes the address the server answers.
 */
public class EditUserFragment extends BaseFragment {

    /**
     * Request code that onActivityResult checks to recognize the picker's answer.
     */
    private static final int PICK_PHOTO = 300;

    @BindView(R.id.iv_user_icon) ImageView ivUser;
    @BindView(R.id.et_name) TextInputEditText etName;
    @BindView(R.id.et_email) TextInputEditText etEmail;
    @BindView(R.id.et_phone) TextInputEditText etPhone;

    /**
     * Null until the view model delivers a user; until then save and upload do nothing.
     */
    private UserEntity user;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edit_user, container, false);
        ButterKnife.bind(this, view);
        // The fields and the photo are filled from this stream of the stored user.
        ViewModelProviders.of(this).get(UserDataViewMode.class).getUser().observe(this, this::setUser);
        return view;
    }

    /**
     * The fields are filled once; later changes of the stored user only refresh the photo.
     */
    private void setUser(UserEntity userEntity) {
        if (userEntity == null) return;
        if (user == null) {
            etName.setText(userEntity.getName());
            etEmail.setText(userEntity.getEmail());
            etPhone.setText(userEntity.getPhone());
        }
        user = userEntity;
        // Both caches are off, so each update loads the photo anew instead of showing an earlier
        // cached copy.
        Glide.with(this).load(userEntity.getPhoto())
                .apply(new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true))
                .into(ivUser);
    }

    @OnClick(R.id.btn_save)
    public void onSaveClick() {
        // A tap on save before the user has loaded does nothing.
        if (user == null) return;
        hideKeyboard();
        // The text is copied into the held entity itself before the request, so the request
        // carries the edited values.
        user.setName(etName.getText().toString());
        user.setEmail(etEmail.getText().toString());
        user.setPhone(etPhone.getText().toString());
        RestRepository.getInstance().updateUserData(user).observe(this, this::setData);
    }

    @OnClick(R.id.btn_photo)
    public void onPhotoClick() {
        // Any app that can return an image may answer; the choice comes back as a content URI in
        // onActivityResult.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, PICK_PHOTO);
    }

    @OnClick(R.id.btn_back)
    public void onBackClick() {
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, a missing URI or a user not yet loaded ends here with no request.
        if (requestCode == PICK_PHOTO && resultCode == Activity.RESULT_OK && data != null
                && data.getData() != null && user != null) {
            // try-with-resources closes the stream even if reading fails.
            try (InputStream in = getContext().getContentResolver().openInputStream(data.getData())) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                // Reads at most 8192 bytes per pass until -1 marks the end; a 20,000-byte image
                // may take three passes of 8192, 8192 and 3616.
                for (int n; (n = in.read(buffer)) != -1; ) {
                    bytes.write(buffer, 0, n);
                }
                // NO_WRAP keeps the text on one line; every 3 bytes become 4 characters, so 30,000
                // bytes give 40,000.
                String photo = Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
                RestRepository.getInstance().uploadUserPhoto(user, photo).observe(this, this::setData);
            } catch (IOException e) {
                // A failed read shows the network_error toast and sends nothing.
                showToast(R.string.network_error);
            }
        }
    }

    private void setData(ObjectResponse response) {
        switch (response.getNetworkStatus()) {
            case LOADING:
                showProgressBar();
                break;
            case SUCCESS:
                hideProgressBar();
                // Both requests share this handler; the response type says which one finished.
                switch (response.getTypeResponse()) {
                    case UPDATE_USER_DATA:
                        // Stores the server's answer locally, then closes.
                        DataRepository.getInstance().updateUser((UserInfo) response.getObject(), null);
                        finish();
                        break;
                    case UPLOAD_USER_PHOTO:
                        // A UserInfo carrying only the new photo address the server returned.
                        UserInfo userInfo = new UserInfo();
                        userInfo.setPhoto(((UploadPhoto) response.getObject()).getPhoto());
                        DataRepository.getInstance().updateUser(userInfo, null);
                        // The screen stays open so the user can keep editing.
                        showToast(R.string.photo_uploaded);
                        break;
                }
                break;
            case ERROR:
                hideProgressBar();
                showToast(R.string.network_error);
                break;
        }
    }
}
