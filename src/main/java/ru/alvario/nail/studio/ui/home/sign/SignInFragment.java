/*
 * Signs in an existing user by phone. The post button validates the unmasked digits of the masked
 * phone field and sends a register-by-phone request, and setData reacts to each status that
 * request reports. A success whose message equals the user_registered string moves on to
 * VerifyPinFragment with the sign-in title and the phone; any other message shows an authorization
 * error. The fragment is its own TextWatcher on the phone field, so typing clears the phone error.
 */
package ru.alvario.nail.studio.ui.home.sign;

import android.os.Bundle;
import android.support.annotation.Nullable;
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

public class SignInFragment extends BaseFragment implements TextWatcher {

    @BindView(R.id.phoneTextInputLayout)
    TextInputLayout tlPhone;
    @BindView(R.id.etphone)
    MaskedEditText etPhone;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_signin, container, false);
        ButterKnife.bind(this, view);
        etPhone.addTextChangedListener(this);
        return view;
    }

    /**
     * Runs once for each status update of the request observed in onPostClick. LOADING shows the
     * progress bar, and SUCCESS and ERROR both hide it. A success of another response type, or one
     * with a null object, hides the bar and shows nothing.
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
                        if (registerByPhone.getMessageBody() != null
                                && !TextUtils.isEmpty(registerByPhone.getMessageBody().getMessage())
                                && registerByPhone.getMessageBody().getMessage()
                                .equals(getString(R.string.user_registered))) {
                            showFragment(VerifyPinFragment
                                    .newInstance(getString(R.string.sing_in_title), etPhone.getUnmaskedText(), false),
                                    "", true, true);
                        } else {
                            showToast(R.string.error_autorization);
                        }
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
     * Both checks write the same message to the phone layout, and valid stays false once any check
     * fails. The length check skips empty text, so an empty field is left to the pattern check. A
     * 9-digit entry such as 912345678 can pass the pattern but is still rejected, because only
     * exactly 10 unmasked characters are accepted.
     */
    private boolean validation() {
        boolean valid = true;
        if (!Patterns.PHONE.matcher(etPhone.getUnmaskedText()).matches()) {
            tlPhone.setErrorEnabled(true);
            tlPhone.setError(getString(R.string.error_invalid_phone));
            valid = false;
        }
        if (!TextUtils.isEmpty(etPhone.getUnmaskedText()) && etPhone.getUnmaskedText().length() != 10) {
            tlPhone.setErrorEnabled(true);
            tlPhone.setError(getString(R.string.error_invalid_phone));
            valid = false;
        }
        return valid;
    }

    @OnClick(R.id.btn_post)
    public void onPostClick() {
        if (validation()) {
            RegisterByPhoneResponse registerByPhoneResponse = new RegisterByPhoneResponse();
            // The body carries only the phone, while sign-up also sends the name and email; the
            // same unmasked phone is passed again as the first argument.
            registerByPhoneResponse.setPhone(etPhone.getUnmaskedText());
            // Delivery is tied to the fragment's lifecycle, and each valid click starts a new
            // request with a new observation.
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
        // Any edit hides the phone error until the next validation.
        tlPhone.setErrorEnabled(false);
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

}
