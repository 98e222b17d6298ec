/*
 * Links HomeFragment to its layout: it binds the background image field and routes taps on the
 * entry and call buttons to showDialogChoose and onCallClick. unbind undoes this once, clearing
 * the field and both listeners.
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

public class HomeFragment_ViewBinding implements Unbinder {
    private HomeFragment target;

    /**
     * Entry button, kept so unbind can remove its listener; the next field holds the call button
     * for the same reason.
     */
    private View view2131296309;
    private View view2131296307;

    @UiThread
    public HomeFragment_ViewBinding(final HomeFragment target, View source) {
        this.target = target;

        View view;
        // The lookups throw IllegalStateException naming the field or method when the layout lacks
        // the id.
        target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.btn_entry, "method 'showDialogChoose'");
        view2131296309 = view;
        // The debouncing listener ignores taps that arrive before its re-enable step runs, so a
        // double tap doesn't open the chooser twice through this binding.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showDialogChoose();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_call, "method 'onCallClick'");
        view2131296307 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCallClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeFragment target = this.target;
        // A second call throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBg = null;

        // Removing the listeners stops the old views from calling into the fragment after
        // unbinding.
        view2131296309.setOnClickListener(null);
        view2131296309 = null;
        view2131296307.setOnClickListener(null);
        view2131296307 = null;
    }
}
