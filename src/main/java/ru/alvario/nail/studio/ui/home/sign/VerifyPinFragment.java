/*
 * Confirms a phone number with the code sent to it, then signs the user in. onPostClick sends the
 * code together with the phone taken from the arguments. setData handles both that activation
 * reply and the user-info reply that follows, and tells them apart by response type. A successful
 * activation yields a user key, which is used to request user info. That info gets the phone as
 * its device id and is saved through DataRepository, whose callback onDone returns the saved user
 * to the hosting activity with SignActivity.RESULT_OK and finishes it.
 */
package ru.alvario.nail.studio.ui.home.sign;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ru.alvario.nail.studio.BaseFragment;
import ru.alvario.nail.studio.R;
import ru.alvario.nail.studio.database.DataRepository;
import ru.alvario.nail.studio.database.entitys.UserEntity;
import ru.alvario.nail.studio.enums.Extra;
import ru.alvario.nail.studio.network.RestRepository;
import ru.alvario.nail.studio.network.model.ObjectResponse;
import ru.alvario.nail.studio.network.model.personalarea.UserInfo;
import ru.alvario.nail.studio.network.model.sign.request.ActivateByPhoneRequest;
import ru.alvario.nail.studio.network.model.sign.response.ActivateDevice;

public class VerifyPinFragment extends BaseFragment implements TextWatcher, DataRepository.dbObjectCallback {

    /**
     * Argument keys written by newInstance and read back in onCreateView.
     */
    private static final String TITLE = "title";
    private static final String SIGN_UP = "signUp";
    private static final String PHONE = "phone";
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.pinTextInputLayout)
    TextInputLayout tlPin;
    @BindView(R.id.et_pin)
    TextInputEditText etPin;
    @BindView(R.id.btn_post)
    Button btnPin;
    /**
     * The phone from the arguments. It stays null until onCreateView runs, or when no arguments
     * were set, and onPostClick refuses to send without it.
     */
    private String phone;
    private UserInfo userInfo;

    /**
     * The title becomes both the heading and the post button label. The phone is the unmasked
     * number from the previous screen.
     */
    public static VerifyPinFragment newInstance(String title, String phone, boolean signUp) {
        Bundle args = new Bundle();
        VerifyPinFragment fragment = new VerifyPinFragment();
        args.putString(TITLE, title);
        args.putBoolean(SIGN_UP, signUp);
        args.putString(PHONE, phone);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_verify, container, false);
        ButterKnife.bind(this, view);
        etPin.addTextChangedListener(this);
        if (getArguments() != null) {
            tvTitle.setText(getArguments().getString(TITLE));
            btnPin.setText(getArguments().getString(TITLE));
            phone = getArguments().getString(PHONE);
        }
        return view;
    }

    /**
     * One observer serves both requests. A null result object, or any response type other than the
     * two handled here, only hides the progress bar.
     */
    private void setData(ObjectResponse objectResponse) {
        switch (objectResponse.getNetworkStatus()) {
            case LOADING:
                showProgressBar();
                break;
            case SUCCESS:
                hideProgressBar();
                switch (objectResponse.getTypeResponse()) {
                    case ACTIVATE_BY_PHONE:
                        if (objectResponse.getObject() != null) {
                            ActivateDevice activateDevice = (ActivateDevice) objectResponse.getObject();
                            validationActivate(activateDevice);
                        }
                        break;
                    case GET_USER_INFO:
                        if (objectResponse.getObject() != null) {
                            UserInfo userInfo = (UserInfo) objectResponse.getObject();
                            // The device id is set to the phone number, matching the UserEntity
                            // built in validationActivate, before the data is stored.
                            userInfo.setDeviceId(phone);
                            this.userInfo = userInfo;
                            // This fragment is passed as the callback, so storage completion
                            // arrives in onDone.
                            DataRepository.getInstance().insertAllUserDataSignIn(userInfo, this);
                        }
                        break;
                }
                break;
            case ERROR:
                hideProgressBar();
                showToast(R.string.network_error);
                break;
            default:
                break;
        }
    }

    private boolean validation() {
        boolean valid = true;
        if (TextUtils.isEmpty(etPin.getText().toString())) {
            tlPin.setErrorEnabled(true);
            tlPin.setError(getString(R.string.advice_pin_sms));
            valid = false;
        }
        return valid;
    }

    /**
     * There are four outcomes. A server error shows its own message, or error_autorization when
     * that message is blank. A device_activated message with a non-empty user key starts the
     * user-info request. A device_activated message without a key shows error_autorization. A
     * reply with neither an error nor a device_activated message shows nothing.
     */
    private void validationActivate(ActivateDevice activateDevice) {
        if (activateDevice.getError() != null) {
            if (!TextUtils.isEmpty(activateDevice.getError().getMessage())) {
                showToast(activateDevice.getError().getMessage());
            } else {
                showToast(R.string.error_autorization);
            }

        } else if (activateDevice.getMessage() != null
                && !TextUtils.isEmpty(activateDevice.getMessage().getMessage())
                && activateDevice.getMessage().getMessage().equals(getString(R.string.device_activated))) {
            if (!TextUtils.isEmpty(activateDevice.getMessage().getXUSERKEY())) {
                // This entity carries only the key and the phone for the user-info request; the
                // stored user comes back later through onDone.
                UserEntity user = new UserEntity();
                user.setUserKey(activateDevice.getMessage().getXUSERKEY());
                user.setDeviceId(phone);
                showToast(R.string.response_ok);
                RestRepository.getInstance().getUserInfo(user).observe(this, this::setData);
            } else {
                showToast(R.string.error_autorization);
            }
        }
    }

    /**
     * Expects the callback object to be a UserEntity. It returns that user under the USER extra
     * with result code 200 and closes the hosting activity.
     */
    @Override
    public void onDone(Object object) {
        Intent intent = new Intent();
        UserEntity user = (UserEntity) object;
        intent.putExtra(Extra.USER.name(), user);
        getActivity().setResult(SignActivity.RESULT_OK, intent);
        getActivity().finish();
    }

    @OnClick(R.id.btn_back)
    public void onBackClick() {
        finish();
    }

    @OnClick(R.id.btn_post)
    public void onPostClick() {
        // Sending needs both a non-empty pin and a known phone. The code is trimmed so that
        // surrounding spaces are not sent.
        if (validation() && !TextUtils.isEmpty(phone)) {
            hideKeyboard();
            ActivateByPhoneRequest request = new ActivateByPhoneRequest();
            request.setPhone(phone);
            request.setCode(etPin.getText().toString().trim());
            RestRepository.getInstance().activateByPhone(phone, request)
                    .observe(this, this::setData);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Any edit of the pin hides its error until the next validation.
        tlPin.setErrorEnabled(false);
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
