/*
 * Shows a list of salons as cards in a RecyclerView and reports which card the user taps. setData
 * copies the given salons into the adapter's own list, and onCreateViewHolder inflates one card
 * layout for each item. onBindViewHolder fills the card's title, metro line, distance, address,
 * hours and picture from the salon at that position. The holder fills its view fields through
 * ButterKnife.bind in its constructor, so they are ready before any bind. A tap passes the salon
 * at the tapped position to the OnClickListener given to the constructor.
 */
package ru.alvario.nail.studio.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import ru.alvario.nail.studio.network.model.salonInfo.SalonsInfo;

public class SalonInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The adapter's own list, changed only through setData; it is never null, so getItemCount
     * returns 0 before the first call.
     */
    private List<SalonsInfo> salonsInfoList;
    private OnClickListener onClickListener;

    public SalonInfoAdapter(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
        salonsInfoList = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_salon_info_rect, parent, false);
        return new SalonInfoViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final SalonInfoViewHolder salonHolder = (SalonInfoViewHolder) holder;
        SalonsInfo item = salonsInfoList.get(position);

        Context context = salonHolder.itemView.getContext();

        if (salonsInfoList.get(position).getMetroNames() != null && salonsInfoList.get(position).getMetroNames().size() != 0) {
            salonHolder.tvTitle.setText("м. " + item.getMetroNames().get(0));
        } else {
            salonHolder.tvTitle.setText(item.getTitle());
        }

        salonHolder.tvTitle.setText(item.getTitle());
        // The metro line is hidden when there is no metro name or the first name is empty;
        // otherwise it shows only the first name, with the "м. " prefix.
        if (item.getMetroNames() == null || item.getMetroNames().size() == 0 || TextUtils.isEmpty(item.getMetroNames().get(0))) {
            salonHolder.tvMetro.setVisibility(View.GONE);
        } else {
            salonHolder.tvMetro.setVisibility(View.VISIBLE);
            salonHolder.tvMetro.setText("м. " + item.getMetroNames().get(0));
        }

        // A null or zero distance clears the text. Above 1000 the value is divided by
        // 1000 for the kmeters format, e.g. 2500 is passed as 2500 / 1000. Exactly 1000 still uses
        // the meters format.
        if (item.getDistance() != null && item.getDistance() != 0) {
            if (item.getDistance() > 1000) {
                salonHolder.tvDistance.setText(String.format(context.getString(R.string.kmeters), item.getDistance() / 1000));
            } else {
                salonHolder.tvDistance.setText(String.format(context.getString(R.string.meters), item.getDistance()));
            }
        } else {
            salonHolder.tvDistance.setText("");
        }

        salonHolder.tvAddress.setText(item.getAddress());
        salonHolder.tvWorkhour.setText(item.getWorkinghours());

        // Glide ties the load to the item view and cancels any earlier load on the same ImageView
        // when a recycled card is bound again; centerCrop fills the image view and keeps the
        // picture's proportions.
        Glide.with(salonHolder.itemView)
                .load(item.getPicture())
                .apply(new RequestOptions().centerCrop())
                .into(salonHolder.ivSalon);
    }


    @Override
    public int getItemCount() {
        return salonsInfoList.size();
    }

    public void setData(List<SalonsInfo> list) {
        // A null list is ignored and the old rows stay, while an empty list clears them. Elements
        // are copied into the adapter's own list, so later adds or removals in the caller's list
        // show only after another setData.
        if (list != null) {
            salonsInfoList.clear();
            salonsInfoList.addAll(list);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Each position reports its own view type, and RecyclerView pools holders by type, so a
        // holder is reused only for the same position.
        return position;
    }

    public class SalonInfoViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_salon) ImageView ivSalon;
        @BindView(R.id.tv_title) TextView tvTitle;
        @BindView(R.id.tv_address) TextView tvAddress;
        @BindView(R.id.tv_workhour) TextView tvWorkhour;
        @BindView(R.id.tv_metro) TextView tvMetro;
        @BindView(R.id.tv_distance) TextView tvDistance;

        public SalonInfoViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(v -> {
                if (onClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                    // The item is looked up at click time, so the click reports the current
                    // contents of the list; a tap before the next layout pass is ignored.
                    onClickListener.onClick(salonsInfoList.get(getAdapterPosition()));
                }
            });
        }
    }

    /**
     * Receives the tapped salon; the listener is set once in the constructor and may be null, in
     * which case taps do nothing.
     */
    public interface OnClickListener {
        void onClick(SalonsInfo salonsInfo);
    }
}
