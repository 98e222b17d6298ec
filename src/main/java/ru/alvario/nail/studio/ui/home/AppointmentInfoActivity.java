/*
 * Shows one booked appointment from the intent and lets the user cancel it. onCreate reads the two
 * extras and fills the views once. A tap on cancel asks RestRepository to delete the entry and
 * observes the returned data, and setData moves the screen through loading, success or error. The
 * activity closes only on success.
 */
package ru.alvario.nail.studio.ui.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import ru.alvario.nail.studio.BaseActivity;
import ru.alvario.nail.studio.R;
import ru.alvario.nail.studio.database.entitys.UserEntity;
import ru.alvario.nail.studio.enums.Extra;
import ru.alvario.nail.studio.network.RestRepository;
import ru.alvario.nail.studio.network.model.ObjectResponse;
import ru.alvario.nail.studio.network.model.personalarea.ServiceHistory;
import ru.alvario.nail.studio.ui.view.ToolBar;

/**
 * One appointment of the history (Extra.SERVICE_INFO) of the user (Extra.USER): salon, date and
 * time, master and services. Cancelling it deletes it on the server and finishes with result 200,
 * which makes the profile reload the history.
 */
public class AppointmentInfoActivity extends BaseActivity {

    /**
     * Result code the caller checks; it differs from RESULT_OK.
     */
    public static final int RESULT_CANCELED_APPOINTMENT = 200;

    @BindView(R.id.tb) ToolBar toolBar;
    @BindView(R.id.iv_master) ImageView ivMaster;
    @BindView(R.id.tv_salon) TextView tvSalon;
    @BindView(R.id.tv_date) TextView tvDate;
    @BindView(R.id.tv_time) TextView tvTime;
    @BindView(R.id.tv_master) TextView tvMaster;
    @BindView(R.id.tv_services) TextView tvServices;

    private ServiceHistory serviceHistory;
    private UserEntity user;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_appointment_info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initToolbar(toolBar);
        getSupportActionBar().setTitle(R.string.appointment_info);
        // Both extras are required: without SERVICE_INFO the next lines fail on null, and user is
        // needed for the delete call.
        serviceHistory = getIntent().getParcelableExtra(Extra.SERVICE_INFO.name());
        user = getIntent().getParcelableExtra(Extra.USER.name());

        tvSalon.setText(serviceHistory.getPlace().getName());
        // A date the pattern can't read gives null, and the date and time views keep their layout
        // text.
        Date date = parseDate(serviceHistory.getDate());
        if (date != null) {
            // Russian month names for display; parsing uses Locale.US, so the digits read the same
            // on any device.
            Locale locale = new Locale("ru");
            tvDate.setText(new SimpleDateFormat("d MMMM yyyy", locale).format(date));
            // 24-hour time: a stored 14:05:00 shows as 14:05.
            tvTime.setText(new SimpleDateFormat("HH:mm", locale).format(date));
        }
        tvMaster.setText(serviceHistory.getMaster().getName());
        // Names are joined with a comma and a space, so two names A and B become "A, B".
        tvServices.setText(TextUtils.join(", ", serviceHistory.getServicesNames()));
        // Loaded under this activity's lifecycle and cropped to a circle.
        Glide.with(this)
                .load(serviceHistory.getMaster().getPhoto())
                .apply(RequestOptions.circleCropTransform())
                .into(ivMaster);
    }

    private Date parseDate(String date) {
        try {
            // The server's format with 24-hour hours; parse reads from the start of the text and
            // may stop before its end.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    @OnClick(R.id.btn_cancel)
    public void onCancelClick() {
        // Observing with the activity as owner delivers updates only while it is active and drops
        // the observer when it is destroyed.
        RestRepository.getInstance().deleteServices(user, serviceHistory.getId()).observe(this, this::setData);
    }

    private void setData(ObjectResponse response) {
        // LOADING shows the spinner; ERROR hides it and keeps the screen open so the user can tap
        // cancel again.
        switch (response.getNetworkStatus()) {
            case LOADING:
                showProgressBar();
                break;
            case SUCCESS:
                hideProgressBar();
                showToast(getString(R.string.appointment_canceled));
                // Must come before finish so the caller receives the code.
                setResult(RESULT_CANCELED_APPOINTMENT);
                finish();
                break;
            case ERROR:
                hideProgressBar();
                showToast(getString(R.string.network_error));
                break;
        }
    }
}
