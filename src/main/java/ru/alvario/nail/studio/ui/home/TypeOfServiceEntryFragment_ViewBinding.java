/*
 * Binds the four image buttons of TypeOfServiceEntryFragment to its fields. Unlike the other
 * bindings, it sets no click listeners, because the fragment registers itself as the listener
 * after binding. unbind clears the fields and the target, and it can run only once.
 */
package ru.alvario.nail.studio.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.alvario.nail.studio.R;

public class TypeOfServiceEntryFragment_ViewBinding implements Unbinder {
    private TypeOfServiceEntryFragment target;

    @UiThread
    public TypeOfServiceEntryFragment_ViewBinding(TypeOfServiceEntryFragment target, View source) {
        this.target = target;

        // Each lookup throws IllegalStateException when the id is missing or the view isn't an
        // ImageView.
        target.btnService = Utils.findRequiredViewAsType(source, R.id.btn_service, "field 'btnService'", ImageView.class);
        target.btnMaster = Utils.findRequiredViewAsType(source, R.id.btn_master, "field 'btnMaster'", ImageView.class);
        target.btnRepeat = Utils.findRequiredViewAsType(source, R.id.btn_repeat, "field 'btnRepeat'", ImageView.class);
        target.btnClose = Utils.findRequiredViewAsType(source, R.id.btn_close, "field 'btnClose'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TypeOfServiceEntryFragment target = this.target;
        // A second unbind throws, because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields drops the fragment's references to the old views.
        target.btnService = null;
        target.btnMaster = null;
        target.btnRepeat = null;
        target.btnClose = null;
    }
}
