/*
 * Tests the sign-up and sign-in screens against the server replacement the base class runs. It
 * covers field validation, the move to the code screen, a wrong code, and a right code that closes
 * the screen with a user. Small helpers type into fields by id and press the post button. confirm
 * reads the code the replacement recorded for the phone through smsCode, enters it, and returns
 * the user parcelled in the result intent. The last test starts the sign screen from the home
 * activity and passes its result back there, to check that the profile opens.
 */
package ru.alvario.nail.studio;

import android.content.Intent;
import android.support.design.widget.SubtitleCollapsingToolbarLayout;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import ru.alvario.nail.studio.database.entitys.UserEntity;
import ru.alvario.nail.studio.enums.Extra;
import ru.alvario.nail.studio.ui.home.HomeActivity;
import ru.alvario.nail.studio.ui.home.UserInfoFragment;
import ru.alvario.nail.studio.ui.home.sign.SignActivity;
import ru.alvario.nail.studio.ui.home.sign.VerifyPinFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 4, 5 and 6: sign up, sign in and the SMS code, through SignActivity and the replacement. */
public class SignTest extends AppTest {

    private static SignActivity startSign(boolean signIn) {
        // The extra chooses sign in (true) or sign up (false).
        Intent intent = new Intent().putExtra(Extra.IS_SIGN_IN.name(), signIn);
        return Robolectric.buildActivity(SignActivity.class, intent).setup().get();
    }

    private static Fragment screen(SignActivity a) {
        return a.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /**
     * Reads the error that the TextInputLayout shows under a field; it is null when none is set.
     */
    private static CharSequence error(SignActivity a, int layout) {
        return ((TextInputLayout) a.findViewById(layout)).getError();
    }

    private static void type(SignActivity a, int field, String text) {
        ((TextView) a.findViewById(field)).setText(text);
    }

    private static void post(SignActivity a) {
        tap(a.findViewById(R.id.btn_post));
    }

    private static void signUp(SignActivity a, String name, String email, String phone) {
        type(a, R.id.namelTextInputEditText, name);
        type(a, R.id.emailTextInputEditText, email);
        type(a, R.id.etphone, phone);
        post(a);
    }

    /** Types the code the replacement sent and waits for the sign screen to close with a user. */
    private UserEntity confirm(SignActivity a, String phone) throws Exception {
        waitFor(() -> screen(a) instanceof VerifyPinFragment);
        type(a, R.id.et_pin, smsCode(phone));
        post(a);
        waitFor(a::isFinishing);
        assertEquals(SignActivity.RESULT_OK, shadowOf(a).getResultCode());
        return shadowOf(a).getResultIntent().getParcelableExtra(Extra.USER.name());
    }

    @Test
    public void signUpChecksFieldsThenOpensCodeScreen() throws Exception {
        SignActivity a = startSign(false);
        // An empty form gives all three errors at once.
        post(a);
        assertEquals(a.getString(R.string.error_empty_name), error(a, R.id.nameTextInputLayout));
        assertEquals(a.getString(R.string.error_invalid_email), error(a, R.id.emailTextInputLayout));
        assertEquals(a.getString(R.string.error_invalid_phone), error(a, R.id.phoneTextInputLayout));

        // The email without a dot after the @ and the nine-digit phone are both refused, while the
        // name now passes.
        signUp(a, "Ольга", "olga@mail", "903555667");
        assertEquals(a.getString(R.string.error_invalid_email), error(a, R.id.emailTextInputLayout));
        assertEquals(a.getString(R.string.error_invalid_phone), error(a, R.id.phoneTextInputLayout));

        type(a, R.id.emailTextInputEditText, "olga@mail.ru");
        type(a, R.id.etphone, "9035556677");
        post(a);
        waitFor(() -> screen(a) instanceof VerifyPinFragment);
        assertEquals(a.getString(R.string.sign_up_title),
                ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
        // The replacement recorded a code for the new phone, so a code was requested on the move
        // to the code screen.
        assertTrue(smsCode("9035556677") != null);
    }

    @Test
    public void signInWithKnownPhoneOnFreshInstall() throws Exception {
        SignActivity a = startSign(true);
        // Eight digits give the phone error.
        type(a, R.id.etphone, "91611122");
        post(a);
        assertEquals(a.getString(R.string.error_invalid_phone), error(a, R.id.phoneTextInputLayout));

        // A well-formed phone that the server does not know gives the authorisation toast and
        // stays on the phone form.
        type(a, R.id.etphone, "9990000000");
        post(a);
        waitFor(() -> a.getString(R.string.error_autorization).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen(a) instanceof VerifyPinFragment);

        type(a, R.id.etphone, "9161112233");
        post(a);
        UserEntity user = confirm(a, "9161112233");
        assertEquals("Елена Иванова", user.getName());
        assertEquals("Елена Иванова", storedUser().getName());
    }

    @Test
    public void codeClosesSignScreenAndOpensProfile() throws Exception {
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        waitFor(() -> home.findViewById(R.id.btn_sign_up) != null);
        tap(home.findViewById(R.id.btn_sign_up));
        IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
        SignActivity a = Robolectric.buildActivity(SignActivity.class, started.intent).setup().get();

        signUp(a, "Ольга", "olga@mail.ru", "9035556677");
        waitFor(() -> screen(a) instanceof VerifyPinFragment);
        // Posting an empty code shows the SMS hint as the error.
        post(a);
        assertEquals(a.getString(R.string.advice_pin_sms), error(a, R.id.pinTextInputLayout));
        // A code with an extra digit appended is wrong: the toast shows, the screen stays open,
        // and nothing is stored.
        type(a, R.id.et_pin, smsCode("9035556677") + "1");
        post(a);
        waitFor(() -> "Неверный код".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());
        assertNull(storedUser());

        UserEntity user = confirm(a, "9035556677");
        assertEquals("Ольга", user.getName());
        // The user is stored locally only after the right code, with the phone and a non-empty
        // key.
        UserEntity db = storedUser();
        assertEquals("9035556677", db.getPhone());
        assertTrue(db.getUserKey() != null && !db.getUserKey().isEmpty());

        // Delivers the sign screen's result to the home activity, as the system would on return,
        // so the home tab reloads into the profile showing the new name.
        shadowOf(home).receiveResult(started.intent, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
        waitFor(() -> home.getSupportFragmentManager().findFragmentById(R.id.container) instanceof UserInfoFragment
                && "Ольга".equals(String.valueOf(((SubtitleCollapsingToolbarLayout)
                home.findViewById(R.id.collapsing_toolbar)).getTitle())));
    }
}
