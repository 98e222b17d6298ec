/*
 * Shows ServiceHistory records as appointment rows in a RecyclerView. setData replaces the shared
 * list and redraws. onBindViewHolder formats the record's date string and compares it with the
 * moment the adapter was built. A later appointment gets a waiting text with its time; any other
 * gets a visited text listing the service names. A tap passes the record at the holder's current
 * position to the constructor's listener.
 */
package ru.alvario.nail.studio.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import ru.alvario.nail.studio.R;
import ru.alvario.nail.studio.network.model.personalarea.ServiceHistory;

public class ServiceUserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    List<ServiceHistory> serviceHistories = new ArrayList<>();
    /**
     * Set once in the constructor, so rows are judged upcoming or past against this fixed moment,
     * not the moment of binding.
     */
    Date currentDate;
    Context mContext;
    public final onClickListener listener;

    public ServiceUserAdapter(onClickListener listener) {
        serviceHistories = new ArrayList<>();
        currentDate = Calendar.getInstance().getTime();
        this.listener = listener;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_appointments, parent, false);
        return new ServiceHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ServiceHistory item = serviceHistories.get(position);
        ServiceHolder serviceHolder = (ServiceHolder)holder;
        Context context = holder.itemView.getContext();
        serviceHolder.tvSalon.setText(item.getPlace().getName());
        serviceHolder.tvDate.setText(getFormatToDate(item.getDate()));
        // Each record's date must parse with the yyyy-MM-dd HH:mm:ss pattern, because getDate
        // returns null for text that does not match.
        if (currentDate.before(getDate(item.getDate()))) {
            serviceHolder.tvTime.setText(String.format(context.getString(R.string.waiting_for_you_in), getFormatToTime(item.getDate())));
        } else {
            String service= TextUtils.join(",",serviceHistories.get(position).getServicesNames());
            serviceHolder.tvTime.setText(String.format(context.getString(R.string.you_visited), service));
        }
        Glide.with(holder.itemView).load(item.getMaster().getPhoto()).apply(RequestOptions.circleCropTransform()).into(serviceHolder.ivMaster);

    }

    @Override
    public int getItemCount() {
        return serviceHistories.size();
    }

    /**
     * A null list is ignored and the current rows stay; an empty list clears every row.
     */
    public void setData(List<ServiceHistory> list) {
        if (list != null) {
            serviceHistories.clear();
            serviceHistories.addAll(list);
            notifyDataSetChanged();
        }
    }

    public class ServiceHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_date)
        TextView tvDate;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_salon)
        TextView tvSalon;
        @BindView(R.id.iv_master)
        ImageView ivMaster;

        public ServiceHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The lambda reads the adapter's current list, so a tap reports whatever record sits
            // at the holder's position when it is tapped.
            itemView.setOnClickListener(view -> {
                listener.onClick(serviceHistories.get(getAdapterPosition()));
            });
        }
    }

    public interface onClickListener {
        void onClick(ServiceHistory serviceHistory);
    }

    /**
     * Parses the date-time text and renders the pattern d MMMM: an unpadded day, then the full
     * month name in Russian. Returns an empty string when parsing fails. Also makes Russian the
     * process-wide default locale.
     */
    public String getFormatToDate(String date) {
        Locale locale = new Locale("ru");
        Locale.setDefault(locale);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", locale);
        try {
            return (String) DateFormat.format("d MMMM", simpleDateFormat.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Uses the same parse as getFormatToDate but keeps only the zero-padded 24-hour hours and
     * minutes, or returns an empty string on failure.
     */
    private String getFormatToTime(String date) {
        Locale locale = new Locale("ru");
        Locale.setDefault(locale);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", locale);
        try {
            return (String) DateFormat.format("HH:mm", simpleDateFormat.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Returns the parsed Date, or null when the text does not match the pattern.
     */
    private Date getDate(String date) {
        Locale locale = new Locale("ru");
        Locale.setDefault(locale);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", locale);
        try {
            return simpleDateFormat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

}
