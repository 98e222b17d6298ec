/*
 * Lists masters as cards and reports taps. The adapter starts empty, and setData copies a new list
 * in and redraws. onBindViewHolder sets the name and loads the photo with Glide. Each holder's
 * click listener looks up the master at its current position and passes it to the listener given
 * to the constructor.
 */
package ru.alvario.nail.studio.ui.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

import ru.alvario.nail.studio.R;
import ru.alvario.nail.studio.network.model.masterinfo.MasterInfo;

/**
 * The masters' cards of a carousel: photo and name. A tap reports the master.
 */
public class MasterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The adapter's own copy, so later changes to the list passed to setData do not reach the
     * adapter.
     */
    private final List<MasterInfo> masters = new ArrayList<>();
    private final onClickListener listener;

    public MasterAdapter(onClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_master, parent, false);
        return new MasterHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MasterHolder masterHolder = (MasterHolder) holder;
        MasterInfo master = masters.get(position);
        masterHolder.tvName.setText(master.getName());
        // Glide.with(itemView) ties the load to the screen hosting the view, and into cancels the
        // earlier load of a recycled ImageView, so an old photo cannot land on a new master.
        Glide.with(holder.itemView)
                .load(master.getPhoto())
                .apply(new RequestOptions().centerCrop())
                .into(masterHolder.ivMaster);
    }

    @Override
    public int getItemCount() {
        return masters.size();
    }

    public MasterInfo getItem(int position) {
        return masters.get(position);
    }

    /**
     * Replaces all items; an empty list leaves zero cards.
     */
    public void setData(List<MasterInfo> list) {
        masters.clear();
        masters.addAll(list);
        // No changed ranges are known, so every visible row is rebound.
        notifyDataSetChanged();
    }

    public class MasterHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_master)
        ImageView ivMaster;
        @BindView(R.id.tv_name)
        TextView tvName;

        public MasterHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Set once per holder, and the position is read at tap time, so a recycled holder
            // reports the master it now shows.
            itemView.setOnClickListener(v -> listener.onMasterClick(masters.get(getAdapterPosition())));
        }
    }

    public interface onClickListener {
        void onMasterClick(MasterInfo master);
    }
}
