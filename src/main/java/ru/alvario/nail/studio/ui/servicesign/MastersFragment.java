/*
 * Shows the masters of the salon already stored in appointmentData as a horizontal, scaled
 * carousel and lets the user pick one before going on to service categories. onCreateView binds
 * the views, sets up the carousel and observes the masters request. Each reply goes through
 * setData, which sorts a non-empty list by profession and gives it to the adapter. Scrolling calls
 * onCurrentItemChanged, which fills the text fields and stores the centred master in
 * appointmentData. Tapping a card or the next button clears earlier service choices, saves the
 * data and opens SubCategorysFragment.
 */
package ru.alvario.nail.studio.ui.servicesign;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.yarolegovich.discretescrollview.DSVOrientation;
import com.yarolegovich.discretescrollview.DiscreteScrollView;
import com.yarolegovich.discretescrollview.transform.ScaleTransformer;

import java.util.Collections;
import java.util.List;

import ru.alvario.nail.studio.BaseFragment;
import ru.alvario.nail.studio.R;
import ru.alvario.nail.studio.network.RestRepository;
import ru.alvario.nail.studio.network.model.ObjectResponse;
import ru.alvario.nail.studio.network.model.masterinfo.MasterInfo;
import ru.alvario.nail.studio.ui.adapter.MasterAdapter;

public class MastersFragment extends BaseFragment implements DiscreteScrollView.OnItemChangedListener, MasterAdapter.onClickListener {
    @BindView(R.id.master_view) DiscreteScrollView masterView;
    @BindView(R.id.tv_master_name) TextView tvMasterName;
    @BindView(R.id.tv_master_type) TextView tvMasterType;
    @BindView(R.id.tv_master_desc) TextView tvDescription;
    @BindView(R.id.btn_instagram)
    ConstraintLayout btnInstagram;

    private MasterAdapter masterAdapter;
    /**
     * The master last shown by onItemChanged. It stays null until the carousel reports a current
     * item, which is why onInstagrammClick checks it.
     */
    private MasterInfo masterInfo;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_masters, container, false);
        ButterKnife.bind(this, v);
        initMasterRecyclerView();
        // Needs appointmentData to already hold a current salon, whose id picks the masters to
        // request. The fragment itself is the lifecycle owner, so replies reach setData only while
        // it is active.
        RestRepository.getInstance().getMasters(appointmentData.getCurrentSalon().getId(), null, "63", null).observe(MastersFragment.this, this::setData);
        return v;
    }

    @Override
    public void onResume() {
        // Setting the title here rather than once in onCreateView restores it each time the
        // fragment comes back to the front.
        super.onResume();
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.masters);
    }

    private void initMasterRecyclerView() {
        masterAdapter = new MasterAdapter(this);
        masterView.setOrientation(DSVOrientation.HORIZONTAL);
        // Items away from the centre shrink down to 70% of their full size.
        masterView.setItemTransformer(new ScaleTransformer.Builder()
                .setMinScale(0.7f)
                .build());
        masterView.setItemTransitionTimeMillis(MasterSelectionFragment.TRANSITION_TIME);
        // The listener is attached before the adapter, so the first centred item is reported once
        // data arrives.
        masterView.addOnItemChangedListener(this);
        masterView.setAdapter(masterAdapter);

    }
    /**
     * LOADING shows the progress bar. ERROR only hides it, with no message.
     */
    private void setData(ObjectResponse response){
        switch (response.getNetworkStatus()) {
            case LOADING:
                showProgressBar();
                break;
            case SUCCESS:
               if(response.getObject() != null){
                    List<MasterInfo> list = (List<MasterInfo>) response.getObject();
                    // A null or empty list is skipped, so the adapter keeps what it had, at first
                    // nothing, and no item change follows.
                    if(list != null && list.size() != 0) masterAdapter.setData(sortByProfession(list));
               }
                hideProgressBar();
                break;
            case ERROR:
                hideProgressBar();

                break;
        }
    }
    private void onItemChanged(MasterInfo master) {
        masterInfo = master;
        // TextUtils.isEmpty is true for both null and "", so the link button hides in either case.
        if(TextUtils.isEmpty(master.getInstagram())) {
            btnInstagram.setVisibility(View.GONE);
        } else {
            btnInstagram.setVisibility(View.VISIBLE);
        }
        // Storing the master on every scroll lets onNextClick use whichever card is centred.
        appointmentData.setCurrentMaster(master);
        tvMasterName.setText(master.getName());
        tvMasterType.setText(master.getProfessionName());
        tvDescription.setText(master.getDesc());
    }

    @OnClick({R.id.tv_instagram, R.id.iv_instagram, R.id.btn_instagram})
    public void onInstagrammClick() {
        if(masterInfo != null && !TextUtils.isEmpty(masterInfo.getInstagram())) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(masterInfo.getInstagram())));
        }
    }

    @OnClick(R.id.btn_next)
    public void onNextClick() {
        // Services picked for an earlier master are dropped before the data is saved, so the
        // categories screen starts with no selection.
        appointmentData.setSevices(null);
        appointmentData.getSelectServices().clear();
        updateAppointmentData();
        showFragment(new SubCategorysFragment(), getString(R.string.category_services), true, true);
    }
    @Override
    public void onCurrentItemChanged(@Nullable RecyclerView.ViewHolder holder, int position) {
            // The carousel can report a position while the adapter is still empty, so getItem is
            // only called once there is data.
            if(masterAdapter.getItemCount() != 0) {
                onItemChanged(masterAdapter.getItem(position));
            }
    }

    /**
     * Same steps as onNextClick, but the master comes from the tapped card rather than the centred
     * one.
     */
    @Override
    public void onMasterClick(MasterInfo master) {
        appointmentData.setSevices(null);
        appointmentData.getSelectServices().clear();
        appointmentData.setCurrentMaster(master);
        updateAppointmentData();
        showFragment(new SubCategorysFragment(), getString(R.string.category_services), true, true);
    }

    /**
     * Sorts the given list in place and returns that same list. The comparison ignores case, so
     * "manicure" comes before "Pedicure". Collections.sort is stable, so masters with the same
     * profession keep the server's order.
     */
    public List<MasterInfo> sortByProfession(List<MasterInfo> list) {
        Collections.sort(list, (i1, i2) -> i1.getProfessionName().compareToIgnoreCase(i2.getProfessionName()));
        return list;
    }
}
