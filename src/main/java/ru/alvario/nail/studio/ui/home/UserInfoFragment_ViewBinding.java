/*
 * Connects UserInfoFragment's annotated fields and its edit-button click to views in the inflated
 * layout, and clears them again on unbind. The constructor runs once per bind. After that, unbind
 * may run only once, and a second call throws.
 */
package ru.alvario.nail.studio.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.SubtitleCollapsingToolbarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.alvario.nail.studio.R;

public class UserInfoFragment_ViewBinding implements Unbinder {
	private UserInfoFragment target;

	private View btnEditView;

	@UiThread
	public UserInfoFragment_ViewBinding(UserInfoFragment target, View source) {
		this.target = target;

		// Each lookup fails with an exception naming the field if the id is missing or the view
		// has another type.
		target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'recyclerView'", RecyclerView.class);
		target.ivUser = Utils.findRequiredViewAsType(source, R.id.iv_user_icon, "field 'ivUser'", ImageView.class);
		View view;
		// The fab is looked up once and kept in btnEditView, so its listener can be removed on
		// unbind.
		view = Utils.findRequiredView(source, R.id.fab, "field 'btnEdit' and method 'onEditClick'");
		target.btnEdit = Utils.castView(view, R.id.fab, "field 'btnEdit'", FloatingActionButton.class);
		btnEditView = view;
		// The debouncing listener drops a click that follows another before the main thread has
		// moved on, so a fast double tap does not call onEditClick twice.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onEditClick();
			}
		});
		target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
		target.alertMessage = Utils.findRequiredViewAsType(source, R.id.rl, "field 'alertMessage'", RelativeLayout.class);
		target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsingToolbarLayout'", SubtitleCollapsingToolbarLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		UserInfoFragment target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// Clearing target first makes any further unbind throw.
		this.target = null;

		target.recyclerView = null;
		target.ivUser = null;
		target.btnEdit = null;
		target.toolbar = null;
		target.alertMessage = null;
		target.collapsingToolbarLayout = null;

		// Removing the listener stops the button from keeping a reference to the fragment after
		// unbind.
		btnEditView.setOnClickListener(null);
		btnEditView = null;
	}
}
