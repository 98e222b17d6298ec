/*
 * Shows a fixed list of days as cards. Each row inflates item_date and gets the weekday and date
 * text from the DateItem at its position. The list is kept as passed, so the adapter shows later
 * changes to it only after a notify call. getItem lets the caller map a chosen position back to
 * its DateItem.
 */
package ru.alvario.nail.studio.ui.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import ru.alvario.nail.studio.R;
import ru.alvario.nail.studio.network.model.DateItem;

/**
 * The days offered for a booking, as cards of a carousel.
 */
public class DateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<DateItem> dates;

    public DateAdapter(List<DateItem> dates) {
        this.dates = dates;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; parent is passed only
        // for its layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_date, parent, false);
        return new DateHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder makes only DateHolder.
        DateHolder dateHolder = (DateHolder) holder;
        dateHolder.tvDayOfWeek.setText(dates.get(position).getDayOfWeek());
        dateHolder.tvDay.setText(dates.get(position).getDay());
    }

    @Override
    public int getItemCount() {
        return dates.size();
    }

    public DateItem getItem(int position) {
        return dates.get(position);
    }

    public class DateHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_day_of_week)
        TextView tvDayOfWeek;
        @BindView(R.id.tv_day)
        TextView tvDay;

        public DateHolder(View itemView) {
            super(itemView);
            // Fills tvDayOfWeek and tvDay through DateAdapter$DateHolder_ViewBinding.
            ButterKnife.bind(this, itemView);
        }
    }
}
