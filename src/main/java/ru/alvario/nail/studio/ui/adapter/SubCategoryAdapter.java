/*
 * Lists ServiceSubtype entries as tappable rows, each with a title and, when nonzero, the number
 * of its services that are marked selected. The selection arrives as one string through the
 * two-argument setData, and getCount checks each service id against it by substring search.
 * Binding also plays a scroll animation whose direction depends on whether this position is after
 * the one bound last. Detaching a row stops its animation.
 */
package ru.alvario.nail.studio.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import ru.alvario.nail.studio.R;
import ru.alvario.nail.studio.network.model.services.Service;
import ru.alvario.nail.studio.network.model.services.ServiceSubtype;

public class SubCategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Position bound most recently; starting at -1 makes the first bind count as scrolling down.
     */
    private int lastPosition = -1;
    List<ServiceSubtype> serviceSubtypes = new ArrayList<>();
    OnClickListener listener;
    String selectServices;

    public SubCategoryAdapter(OnClickListener clickListener) {
        this.listener = clickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category_list, parent, false);
        return new CategoryHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CategoryHolder categoryHolder = (CategoryHolder) holder;
        Context context = categoryHolder.view.getContext();
        ServiceSubtype item = serviceSubtypes.get(position);
        Integer count = getCount(item);
        if (serviceSubtypes.size() != 0) {
            categoryHolder.tvTitle.setText(item.getTitle());
            // The GONE branch is needed because holders are reused: a row that last showed a count
            // must hide it when the new item has none.
            if (count != 0) {
                categoryHolder.tvCount.setText(Integer.toString(count));
                categoryHolder.tvCount.setVisibility(View.VISIBLE);
            }
            else
            {
                categoryHolder.tvCount.setVisibility(View.GONE);
            }
         }
        // Example: binding position 4 right after 3 loads anim_scroll_down; binding 2 right after
        // 4 loads anim_scroll_up.
        Animation animation = AnimationUtils.loadAnimation(context,
                (position > lastPosition) ? R.anim.anim_scroll_down : R.anim.anim_scroll_up);
        holder.itemView.startAnimation(animation);
        lastPosition = position;
    }

    @Override
    public int getItemCount() {
        return serviceSubtypes.size();
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        // Stops any running animation, so a reused view does not carry it into its next binding.
        holder.itemView.clearAnimation();
    }


    public class CategoryHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rootView)
        View view;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_count)
        TextView tvCount;
        public CategoryHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(view -> {
                // A tap before the next layout pass has no position and is ignored.
                if (getAdapterPosition() != RecyclerView.NO_POSITION) listener.onClick(serviceSubtypes.get(getAdapterPosition()));
            });
        }
    }

    /**
     * Null or empty input leaves the current rows and selection unchanged and causes no redraw.
     */
    public void setData(List<ServiceSubtype> services) {
        if (services != null && services.size() != 0) {
            serviceSubtypes.clear();
            serviceSubtypes.addAll(services);
            notifyDataSetChanged();
        }
    }

    /**
     * The list and the selection are each replaced only when the new value is nonempty. The redraw
     * always runs, so counts for a new selection appear even when the list is unchanged.
     */
    public void setData(List<ServiceSubtype> services, String selectServices) {
        if (services != null && services.size() != 0) {
            serviceSubtypes.clear();
            serviceSubtypes.addAll(services);
        }
        if (!TextUtils.isEmpty(selectServices)) {
            this.selectServices = selectServices;
        }
        notifyDataSetChanged();
    }

    public interface OnClickListener {
        void onClick(ServiceSubtype item);
    }

    // Number of services in the subtype whose id occurs in the selected services string
    private Integer getCount(ServiceSubtype item) {
        Integer size = 0;
        if (!TextUtils.isEmpty(selectServices) && item.getServices() != null) {
            for (Service services : item.getServices()) {
                // Substring test: with a selection string of 5,8, services with ids 5, 8 and 9
                // give a count of 2.
                if (selectServices.contains(services.getIdString())) {
                    size++;
                }
            }
        }
        return size;
    }
}
