/*
 * Registers a new user by name, email and phone. The post button validates all three fields, hides
 * the keyboard and sends a register-by-phone request whose body carries them, and setData reacts
 * to each status that request reports. Only a success whose message equals user_registered and
 * whose type equals new_device opens VerifyPinFragment with the sign-up title and the phone. A
 * null result object and a mismatched message show two different registration errors. The fragment
 * watches all three fields, and any edit clears the errors on every layout.
 */
package ru.alvario.nail.studio.ui.home.sign;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.pinball83.maskededittext.MaskedEditText;

import ru.alvario.nail.studio.BaseFragment;
import ru.alvario.nail.studio.R;
import ru.alvario.nail.studio.enums.TypeResponse;
import ru.alvario.nail.studio.network.RestRepository;
import ru.alvario.nail.studio.network.model.ObjectResponse;
import ru.alvario.nail.studio.network.model.sign.request.RegisterByPhoneResponse;
import ru.alvario.nail.studio.network.model.sign.response.RegisterByPhone;

public class SignUpFragment extends BaseFragment implements TextWatcher {

    @BindView(R.id.nameTextInputLayout)
    TextInputLayout tlName;
    @BindView(R.id.namelTextInputEditText)
    TextInputEditText etName;
    @BindView(R.id.emailTextInputLayout)
    TextInputLayout tlEmail;
    @BindView(R.id.emailTextInputEditText)
    TextInputEditText etEmail;
    @BindView(R.id.phoneTextInputLayout)
    TextInputLayout tlPhone;
    @BindView(R.id.etphone)
    MaskedEditText etPhone;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_signup, container, false);
        ButterKnife.bind(this, view);
        etName.addTextChangedListener(this);
        etEmail.addTextChangedListener(this);
        etPhone.addTextChangedListener(this);
        return view;
    }

    /**
     * Runs for each status update of the request started in onPostClick. LOADING shows the
     * progress bar, and SUCCESS and ERROR hide it.
     */
    private void setData(ObjectResponse objectResponse) {
        switch (objectResponse.getNetworkStatus()) {
            case LOADING:
                showProgressBar();
                break;
            case SUCCESS:
                hideProgressBar();
                if (objectResponse.getTypeResponse() == TypeResponse.REGISTER_BY_PHONE) {
                    if (objectResponse.getObject() != null) {
                        RegisterByPhone registerByPhone = (RegisterByPhone) objectResponse.getObject();
                        // All conditions must hold. For example, a user_registered message with
                        // any type other than new_device falls through to error_register_2.
                        if (registerByPhone.getMessageBody() != null
                                && !TextUtils.isEmpty(registerByPhone.getMessageBody().getMessage())
                                && registerByPhone.getMessageBody().getMessage()
                                .equals(getString(R.string.user_registered))
                                && registerByPhone.getMessageBody().getType().equals(getString(R.string.new_device))) {
                            showFragment(VerifyPinFragment
                                    .newInstance(getString(R.string.sign_up_title), etPhone.getUnmaskedText(), false),
                                    "", true, true);
                        } else {
                            showToast(R.string.error_register_2);
                        }
                    } else {
                        // This message covers a success that carried no result object, a case that
                        // sign-in leaves silent.
                        showToast(R.string.error_register_1);
                    }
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

    /**
     * Every check runs even after one fails, so all bad fields are marked in one pass. Checks on
     * the same layout overwrite each other's message, so the last failing check wins. An empty
     * email fails both the empty check and the address pattern and ends up showing
     * error_invalid_email. An empty phone likewise ends on error_invalid_phone rather than
     * error_empty_phone.
     */
    private boolean validation() {
        boolean valid = true;
        if (TextUtils.isEmpty(etName.getText().toString())) {
            tlName.setErrorEnabled(true);
            tlName.setError(getString(R.string.error_empty_name));
            valid = false;
        }
        if (TextUtils.isEmpty(etEmail.getText().toString())) {
            tlEmail.setErrorEnabled(true);
            tlEmail.setError(getString(R.string.error_empty_email));
            valid = false;
        }
        if (!Patterns.EMAIL_ADDRESS.matcher(etEmail.getText().toString()).matches()) {
            tlEmail.setErrorEnabled(true);
            tlEmail.setError(getString(R.string.error_invalid_email));
            valid = false;
        }
        if (TextUtils.isEmpty(etPhone.getUnmaskedText())) {
            tlPhone.setErrorEnabled(true);
            tlPhone.setError(getString(R.string.error_empty_phone));
            valid = false;
        }
        if (!Patterns.PHONE.matcher(etPhone.getUnmaskedText()).matches()) {
            tlPhone.setErrorEnabled(true);
            tlPhone.setError(getString(R.string.error_invalid_phone));
            valid = false;
        }
        // Only exactly 10 unmasked characters pass. Empty text is skipped here because the checks
        // above already flagged it.
        if (!TextUtils.isEmpty(etPhone.getUnmaskedText()) && etPhone.getUnmaskedText().length() != 10) {
            tlPhone.setErrorEnabled(true);
            tlPhone.setError(getString(R.string.error_invalid_phone));
            valid = false;
        }
        return valid;
    }

    /**
     * Clears the errors on all three layouts at once, so editing one field also clears the
     * messages on the other two.
     */
    private void clearErrors() {
        tlName.setErrorEnabled(false);
        tlEmail.setErrorEnabled(false);
        tlPhone.setErrorEnabled(false);
    }

    @OnClick(R.id.btn_post)
    public void onPostClick() {
        if (validation()) {
            // The keyboard is hidden only once the input is valid, so after a failed check it
            // stays open for corrections.
            hideKeyboard();
            RegisterByPhoneResponse registerByPhoneResponse = new RegisterByPhoneResponse();
            // The values come from the same fields that validation just checked. The phone goes in
            // its unmasked form and is also passed separately as the first argument.
            registerByPhoneResponse.setPhone(etPhone.getUnmaskedText());
            registerByPhoneResponse.setEmail(etEmail.getText().toString());
            registerByPhoneResponse.setName(etName.getText().toString());
            RestRepository.getInstance().registerByPhone(etPhone.getUnmaskedText(), registerByPhoneResponse)
                    .observe(this, this::setData);
        }
    }

    @OnClick(R.id.btn_back)
    public void onBackClick() {
        finish();
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        clearErrors();
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

}
