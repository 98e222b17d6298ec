/*
 * Shows a grid of services, each cell with a price, a duration and an info icon, that the user
 * selects or deselects by tapping. setServices and setSelectServices supply the services and the
 * list of selected ids. onBindViewHolder checks a cell when its id string is in that list, and
 * getPrice builds the price text. A tap flips the cell, tells the listener and adds or removes the
 * service id in the selected list. A long tap or a tap on the info icon passes the service to
 * onInfo when it has a description.
 */
package ru.alvario.nail.studio.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import ru.alvario.nail.studio.R;
import ru.alvario.nail.studio.network.model.services.Price;
import ru.alvario.nail.studio.network.model.services.Service;
import ru.alvario.nail.studio.ui.view.CheckableRelativeLayout;

public class ServiceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final onClickListener listener;
    /**
     * Position bound last, starting at -1. A higher position plays the scroll-down animation and
     * any other plays scroll-up, so the first bind always scrolls down.
     */
    private int lastPosition = -1;
    private List<Service> services = new ArrayList<>();
    /**
     * Once given, this is the caller's list itself, not a copy, and clicks add and remove ids in it
     * directly. Until then it is the adapter's own empty list.
     */
    List<String> selectedServicesId = new ArrayList<>();
    private boolean priceForMaster;
    /**
     * Matched against each Price's type id when priceForMaster is true; null turns per-master
     * pricing off.
     */
    private Integer masterTypeId;

    public ServiceAdapter(onClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_service_grid, parent, false);
        return new ServiceHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ServiceHolder serviceHolder = (ServiceHolder) holder;
        Service service = services.get(position);
        Context context = serviceHolder.root.getContext();
        serviceHolder.tvHairTitle.setText(service.getTitle());

        serviceHolder.tvHairPrice.setText(getPrice(service));


        serviceHolder.tvServiceTime.setText(String.format("%d мин.", service.getMinutes()));


        // A cell is checked only when its id string is in the selected list, so the checked state
        // survives recycling and data refreshes.
        if (selectedServicesId != null && selectedServicesId.size() != 0 && selectedServicesId.contains(service.getIdString())) {
            serviceHolder.root.setChecked(true);
        } else {
            serviceHolder.root.setChecked(false);
        }

        // The icon shows only when the description is non-empty, which is the same test the long
        // tap and the icon tap make before calling onInfo.
        if (TextUtils.isEmpty(service.getDesc())) {
            serviceHolder.ivInfo.setVisibility(View.GONE);
        } else {
            serviceHolder.ivInfo.setVisibility(View.VISIBLE);
        }

        // Here you apply the animation when the view is bound
        Animation animation = AnimationUtils.loadAnimation(context,
                (position > lastPosition) ? R.anim.anim_scroll_down : R.anim.anim_scroll_up);
        serviceHolder.itemView.startAnimation(animation);
        lastPosition = position;
    }

    @Override
    public int getItemCount() {
        return services.size();
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        // Clear the old animation
        holder.itemView.clearAnimation();
    }

    public void setServices(List<Service> serviceResp, List<String> services) {
        // A null or empty service list keeps the current services, but a non-null selection list
        // still replaces the selected ids, and the grid is redrawn either way.
        if (serviceResp != null && serviceResp.size() != 0) {
            this.services.clear();
            this.services.addAll(serviceResp);
        }
        if (services != null) {
            this.selectedServicesId = services;
        }
        notifyDataSetChanged();
    }

    public void setServices(List<Service> serviceResp) {
        if (serviceResp != null && serviceResp.size() != 0) {
            this.services.clear();
            this.services.addAll(serviceResp);
            notifyDataSetChanged();
        }
    }

    public void setSelectServices(List<String> servicesId) {
        if (servicesId != null) {
            this.selectedServicesId = servicesId;
            notifyDataSetChanged();
        }
    }

    public void clearSelection() {
        // Empties the selected list in place, which also empties the caller's list if one was
        // passed to setServices or setSelectServices.
        this.selectedServicesId.clear();
        notifyDataSetChanged();
    }

    public class ServiceHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_service_title)
        TextView tvHairTitle;
        @BindView(R.id.tv_service_price)
        TextView tvHairPrice;
        @BindView(R.id.tv_service_time)
        TextView tvServiceTime;
        @BindView(R.id.rv_checkable)
        CheckableRelativeLayout root;
        @BindView(R.id.iv_info)
        ImageView ivInfo;

        public ServiceHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(v -> {
                // The cell's current checked state decides whether this tap selects or deselects.
                // The adapter updates selectedServicesId itself so that a later rebind shows the
                // same state.
                if (root.isChecked()) {
                    root.setChecked(false);
                    listener.onUnChecked(services.get(getAdapterPosition()));
                    selectedServicesId.remove(Long.toString(services.get(getAdapterPosition()).getId()));
                } else {
                    root.setChecked(true);
                    listener.onChecked(services.get(getAdapterPosition()));
                    selectedServicesId.add(Long.toString(services.get(getAdapterPosition()).getId()));
                }
            });
            itemView.setOnLongClickListener(v -> {
                // Returns true, consuming the long press, only when a description exists;
                // otherwise the press is left unconsumed.
                if (!TextUtils.isEmpty(services.get(getAdapterPosition()).getDesc())) {
                    listener.onInfo(services.get(getAdapterPosition()));
                    return true;
                } else {
                    return false;
                }
            });
            ivInfo.setOnClickListener(v -> {
                if (!TextUtils.isEmpty(services.get(getAdapterPosition()).getDesc())) {
                    listener.onInfo(services.get(getAdapterPosition()));
                }
            });
        }
    }

    public interface onClickListener {
        void onChecked(Service service);

        void onInfo(Service service);

        void onUnChecked(Service service);
    }

    private String getPrice(Service service) {
        // The per-master price is used only when priceForMaster is on, masterTypeId is set and a
        // Price has that type id; otherwise the rules below apply.
        if (priceForMaster && masterTypeId != null && service.getPrices() != null) {
            for (Price price : service.getPrices()) {
                if (price.getTypeId().equals(masterTypeId)) {
                    return price.getTypePrice() + " р.";
                }
            }
        }

        // For example, a range "1000-1500" with no start-price flag gives "1000-1500 р.". With the
        // flag set the text is "от " plus the base price, e.g. "от 800 р.". With neither it is the
        // base price, e.g. "800 р.".
        if (service.getPriceRange() != null && !service.getStartPrice()) {
            return service.getPriceRange() + " р.";
        } else if (service.getStartPrice()) {
            return "от " + service.getPrice() + " р.";
        } else if (!service.getStartPrice() && TextUtils.isEmpty(service.getPriceRange())) {
            return String.format("%d р.", service.getPrice());
        }
        return service.getPrice() + " р.";
    }

    /**
     * Redraws every cell so that each price text is recomputed with the new setting.
     */
    public void setDataForPrice(boolean priceForMaster, Integer masterTypeId) {
        this.priceForMaster = priceForMaster;
        this.masterTypeId = masterTypeId;
        notifyDataSetChanged();
    }
}
