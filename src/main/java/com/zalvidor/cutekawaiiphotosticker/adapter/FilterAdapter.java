/*
 * Shows a scrollable list of effect entries, each with a thumbnail and a title, and keeps one row
 * highlighted. onBindViewHolder fills each row from the list and attaches a click handler. A click
 * moves the highlight by rebinding the old row and the new row, then hands the clicked entry's
 * title to the listener registered through setOnItemClickListener. Clicks change nothing while no
 * listener is set.
 */
package com.zalvidor.cutekawaiiphotosticker.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvidor.cutekawaiiphotosticker.R;
import com.zalvidor.cutekawaiiphotosticker.utils.EffectsData;

import java.util.List;

public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.ViewHolder> {
    private List<EffectsData> effectsList;
    /**
     * Position of the highlighted row. Starting at 100, it matches no row in a list shorter than
     * 101 items, so nothing shows as selected before the first click.
     */
    private int selected_position = 100;
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public FilterAdapter(List<EffectsData> effectsList) {
        this.effectsList = effectsList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.rcy_effects, parent, false);
        ViewHolder holder = new ViewHolder(inflate);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int position) {
        EffectsData item = effectsList.get(position);
        viewHolder.imageView.setImageBitmap(item.getThumb());
        viewHolder.title.setText(item.getTitle());
        // The tag carries the title so the click handler can pass it to the listener without
        // reading the list again.
        viewHolder.itemView.setTag(item.getTitle());

        if (selected_position == position) {
            viewHolder.itemView.setSelected(true);
        } else {
            viewHolder.itemView.setSelected(false);
        }


        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // Read when the click happens rather than taken from the bind argument,
                    // because the holder may later be rebound to another position while keeping
                    // this handler.
                    int adapterPosition = viewHolder.getAdapterPosition();
                    // Rebinding the old row clears its selected state and rebinding the new row
                    // sets it, both through the position check above.
                    notifyItemChanged(selected_position);
                    selected_position = adapterPosition;
                    notifyItemChanged(selected_position);
                    mOnItemClickListener.onItemClick(v, (String) v.getTag());
                }
            }
        });

    }


    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return effectsList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public TextView title;

        ViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.effectsImage);
            title = view.findViewById(R.id.effectsText);
        }
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, String filterName);
    }
}
