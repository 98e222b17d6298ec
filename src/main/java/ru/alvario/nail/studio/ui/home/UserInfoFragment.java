/*
 * Shows a user's profile header and appointment history, and reacts to taps on history entries and
 * on the edit button. The user passed through newInstance starts a request chain. The user-info
 * reply is written to DataRepository and then triggers the appointment request, whose list fills
 * the adapter or, when empty, shows the alert layout. Both replies arrive at setData, which routes
 * them by response type. A separate view-model stream keeps the photo and title current and
 * replaces userEntity, so later requests and the appointment screen use the newest user.
 */
package ru.alvario.nail.studio.ui.home;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.SubtitleCollapsingToolbarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import ru.alvario.nail.studio.BaseFragment;
import ru.alvario.nail.studio.R;
import ru.alvario.nail.studio.database.DataRepository;
import ru.alvario.nail.studio.database.entitys.UserEntity;
import ru.alvario.nail.studio.enums.Extra;
import ru.alvario.nail.studio.network.RestRepository;
import ru.alvario.nail.studio.network.model.ObjectResponse;
import ru.alvario.nail.studio.network.model.personalarea.ServiceHistory;
import ru.alvario.nail.studio.network.model.personalarea.UserInfo;
import ru.alvario.nail.studio.ui.adapter.ServiceUserAdapter;
import ru.alvario.nail.studio.ui.adapter.utils.VerticalSpaceItemDecoration;
import ru.alvario.nail.studio.ui.viewmodel.UserDataViewMode;

public class UserInfoFragment extends BaseFragment implements ServiceUserAdapter.onClickListener {

	/**
	 * Stores the user under USER as a Parcelable. Without it, onCreateView makes no network
	 * request at all.
	 */
	public static UserInfoFragment newInstance(UserEntity user) {
		Bundle args = new Bundle();
		UserInfoFragment fragment = new UserInfoFragment();
		args.putParcelable(USER, user);
		fragment.setArguments(args);
		return fragment;
	}

	private static final String USER = "user";
	@BindView(R.id.rv) RecyclerView recyclerView;
	@BindView(R.id.iv_user_icon) ImageView ivUser;
	@BindView(R.id.fab) FloatingActionButton btnEdit;
	@BindView(R.id.toolbar) Toolbar toolbar;
	/**
	 * Layout shown in place of the list when there are no appointments to show.
	 */
	@BindView(R.id.rl) RelativeLayout alertMessage;
	@BindView(R.id.collapsing_toolbar) SubtitleCollapsingToolbarLayout collapsingToolbarLayout;

	/**
	 * User for the appointment requests and the appointment screen. It is set from the arguments
	 * and then replaced by each non-null view-model value, and stays null if neither supplies one.
	 */
	private UserEntity userEntity;
	private ServiceUserAdapter serviceAdapter;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_user_info, container, false);
		// Binding must come before initRecyclerView, which uses the bound recyclerView.
		ButterKnife.bind(this, view);

		initRecyclerView();

		if (getArguments() != null && getArguments().getParcelable(USER) != null) {
			userEntity = getArguments().getParcelable(USER);
			// Starts the chain. A GET_USER_INFO success in setData stores the info and only then
			// asks for appointments.
			RestRepository.getInstance().getUserInfo(userEntity).observe(this, this::setData);
		}
		// Observed whether or not the arguments held a user, so the header can still fill from the
		// view model alone.
		ViewModelProviders.of(this).get(UserDataViewMode.class)
				.getUser()
				.observe(this, this::updateUserData);

		return view;
	}

	@Override
	public void onResume() {
		// The host must be HomeActivity, or the cast on the next line throws ClassCastException.
		super.onResume();
		((HomeActivity) getActivity()).setBottomNavigationViewColor(R.color.navigation_lk, R.color.state_menu_lk);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The appointment screen answers RESULT_CANCELED_APPOINTMENT once the appointment is
		// cancelled. Appointments reload only then and only when a user is known.
		if (resultCode == AppointmentInfoActivity.RESULT_CANCELED_APPOINTMENT && userEntity != null) {
			// Reuses setData, which routes the GET_USER_APPOINTMENTS reply to
			// updateUserAppointment.
			RestRepository.getInstance().getUserAppointment(userEntity).observe(this, this::setData);
		}
	}

	private void initRecyclerView() {
		// The fragment itself receives item taps through onClick.
		serviceAdapter = new ServiceUserAdapter(this);
		recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
		recyclerView.addItemDecoration(new VerticalSpaceItemDecoration(5));
		// Declares that the list's own size does not change with its contents, so data changes
		// need no full relayout of the list.
		recyclerView.setHasFixedSize(true);
		recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		recyclerView.setAdapter(serviceAdapter);
	}

	private void updateUserData(UserEntity userEntity) {
		// Null values are ignored, which keeps the old header and the old userEntity.
		if (userEntity != null) {
			this.userEntity = userEntity;
			// Clearing Glide's memory cache and skipping both caches makes the photo load fresh
			// each time. A changed photo therefore shows even when its address stays the same.
			Glide.get(getActivity()).clearMemory();
			Glide.with(this).load(userEntity.getPhoto())
					.apply(new RequestOptions()
							.diskCacheStrategy(DiskCacheStrategy.NONE)
							.skipMemoryCache(true))
					.into(ivUser);
			collapsingToolbarLayout.setTitle(userEntity.getName());
		}
	}

	private void setData(ObjectResponse networkData) {
		// LOADING shows progress. SUCCESS and ERROR both hide it first, so every request that ends
		// removes the indicator.
		switch (networkData.getNetworkStatus()) {
			case LOADING:
				showProgressBar();
				break;
			case SUCCESS:
				hideProgressBar();
				// Only these two types are handled. Any other successful reply just hides the
				// progress bar.
				switch (networkData.getTypeResponse()) {
					case GET_USER_INFO:
						// With no object, neither the stored user nor the list is updated, and no
						// appointment request follows.
						if (networkData.getObject() != null) {
							UserInfo userInfo = (UserInfo) networkData.getObject();
							DataRepository.getInstance().updateUser(userInfo, null);
							// Uses userEntity as it is at this moment, which may be the arguments'
							// user or a newer one from the view model.
							RestRepository.getInstance().getUserAppointment(userEntity).observe(this, this::setData);
						}
						break;
					case GET_USER_APPOINTMENTS:
						updateUserAppointment(networkData);
						break;
				}
				break;
			case ERROR:
				hideProgressBar();
				showToast(R.string.network_error);
				break;
		}
	}

	private void updateUserAppointment(ObjectResponse networkData) {
		if (networkData.getObject() != null) {
			// The cast throws if the object is not a List. Element types are not checked here.
			List<ServiceHistory> serviceHistory = (List<ServiceHistory>) networkData.getObject();
			// An empty list and a null object end the same way: the list is hidden and the alert
			// is shown.
			if (serviceHistory.size() != 0) {
				serviceAdapter.setData(serviceHistory);
				recyclerView.setVisibility(View.VISIBLE);
				alertMessage.setVisibility(View.GONE);
			} else {
				recyclerView.setVisibility(View.GONE);
				alertMessage.setVisibility(View.VISIBLE);
			}
		} else {
			recyclerView.setVisibility(View.GONE);
			alertMessage.setVisibility(View.VISIBLE);
		}
	}

	@OnClick(R.id.fab)
	public void onEditClick() {
		// Bound to the fab through the binding class rather than a listener set in this fragment.
		showFragment(new EditUserFragment(), "", true, true);
	}

	@Override
	public void onClick(ServiceHistory serviceHistory) {
		openAppointmentInfoActivity(serviceHistory);
	}

	/**
	 * Passes both the tapped entry and the current user.
	 */
	private void openAppointmentInfoActivity(ServiceHistory serviceHistory) {
		Intent intent = new Intent(getContext(), AppointmentInfoActivity.class);
		Bundle data = new Bundle();
		data.putParcelable(Extra.SERVICE_INFO.name(), serviceHistory);
		data.putParcelable(Extra.USER.name(), userEntity);
		intent.putExtras(data);
		// Request code 200 is not examined in onActivityResult, which acts on the result code
		// alone.
		startActivityForResult(intent, 200);
	}
}
