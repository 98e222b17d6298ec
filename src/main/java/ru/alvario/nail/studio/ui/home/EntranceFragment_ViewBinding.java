/*
 * Connects EntranceFragment to its inflated layout. The constructor looks up the background image
 * and the two sign buttons, stores the image in the fragment's field and makes each button call
 * the matching fragment handler. unbind reverses this and can run only once per binding.
 */
package ru.alvario.nail.studio.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.alvario.nail.studio.R;

public class EntranceFragment_ViewBinding implements Unbinder {
    private EntranceFragment target;

    /**
     * Holds the sign-in button so unbind can detach its listener; the next field does the same for
     * the sign-up button.
     */
    private View view2131296321;
    private View view2131296322;

    @UiThread
    public EntranceFragment_ViewBinding(final EntranceFragment target, View source) {
        this.target = target;

        View view;
        // The required lookups throw IllegalStateException naming the field or method when the
        // layout lacks the id, so a broken layout fails at bind time rather than on first use.
        target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.btn_sign_in, "method 'onSignInClick'");
        view2131296321 = view;
        // The debouncing listener ignores taps that arrive before its re-enable step runs on the
        // main thread, so a burst of taps calls the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSignInClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_sign_up, "method 'onSignUpClick'");
        view2131296322 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSignUpClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        EntranceFragment target = this.target;
        // target is cleared first, so a second unbind throws instead of touching views that are
        // already nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the field and removing the listeners drops the links between the fragment and
        // the old view hierarchy.
        target.ivBg = null;

        view2131296321.setOnClickListener(null);
        view2131296321 = null;
        view2131296322.setOnClickListener(null);
        view2131296322 = null;
    }
}
