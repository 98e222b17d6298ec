/*
 * Shows the bookable times of one slot as a grid of checkable cells and reports the time the user
 * picks. setData replaces the slot and redraws every cell. onBindViewHolder formats each raw time
 * string and checks the cell whose raw value equals curTime, which a tap sets before it tells the
 * listener. selectedPosition keeps the last tapped cell so the next tap can redraw it unchecked.
 */
package ru.alvario.nail.studio.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.alvario.nail.studio.R;
import ru.alvario.nail.studio.network.model.masterinfo.Slot;
import ru.alvario.nail.studio.ui.view.CheckableRelativeLayout;

public class ScheduleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    public Slot slot;
    /**
     * Raw time string of the last tap, compared with each cell's raw value on bind; it stays null
     * until the first tap, so no cell starts checked.
     */
    String curTime;
    private int selectedPosition = -1;
    private final onClickListener listener;

    public ScheduleAdapter(onClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_schedule_grid, parent, false);
        return new ScheduleHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ScheduleHolder scheduleHolder = (ScheduleHolder) holder;

        // Puts a colon after the first two characters, e.g. "0930" becomes "09:30"; a string
        // shorter than two characters makes substring throw.
        String time = slot.getScheduleAllowOrder().get(position).substring(0, 2) + ":" + slot.getScheduleAllowOrder().get(position).substring(2);

        scheduleHolder.tvTime.setText(time);

        if (slot.getScheduleAllowOrder().get(position).equals(curTime)) {
            scheduleHolder.root.setChecked(true);
        } else {
            scheduleHolder.root.setChecked(false);
        }
    }

    @Override
    public int getItemCount() {
        // A null slot, as before the first setData, gives an empty grid.
        if (slot == null) {
            return 0;
        }

        return slot.getScheduleAllowOrder().size();
    }

    public void setData(Slot slot) {
        this.slot = slot;
        notifyDataSetChanged();
    }

    public class ScheduleHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_time)
        CheckedTextView tvTime;
        @BindView(R.id.rv_checkable)
        CheckableRelativeLayout root;

        public ScheduleHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(v -> {
                // A tap before the next layout pass has no position and is ignored.
                if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                // The tapped cell is checked directly instead of being rebound, and later binds
                // keep it checked because curTime now equals its value.
                root.setChecked(true);
                curTime = slot.getScheduleAllowOrder().get(getAdapterPosition());
                listener.onChecked(slot.getScheduleAllowOrder().get(getAdapterPosition()));
                // Redraws the previously selected cell before recording the new position.
                // selectedPosition starts at -1 while nothing has been picked.
                notifyItemChanged(selectedPosition);
                selectedPosition = getAdapterPosition();
            });
        }
    }

    public interface onClickListener {
        void onChecked(String time);
    }


}
