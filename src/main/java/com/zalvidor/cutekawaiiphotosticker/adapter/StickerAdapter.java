/*
 * Shows an array of image resources as buttons and keeps one of them highlighted. Each row
 * displays the resource at its index and stores that resource ID as its tag. A click rebinds the
 * previous row and the new row to move the highlight, then passes the ID to the listener set
 * through setOnItemClickListener. Clicks have no effect until a listener is set.
 */
package com.zalvidor.cutekawaiiphotosticker.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zalvidor.cutekawaiiphotosticker.R;

public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.ViewHolder> {
    /**
     * Resource IDs in display order. The array's length is the item count.
     */
    private int[] mResIds;
    private int selected_position = 100;
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public StickerAdapter(int[] mResIds) {
        this.mResIds = mResIds;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.rcy_button, parent, false);
        ViewHolder holder = new ViewHolder(inflate);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int i) {
        viewHolder.imageView.setImageResource(mResIds[i]);
        // The ID is stored boxed as an Integer, and the click handler unboxes it when passing it
        // to the listener.
        viewHolder.itemView.setTag(mResIds[i]);

        if (selected_position == i) {
            viewHolder.itemView.setSelected(true);
        } else {
            viewHolder.itemView.setSelected(false);
        }

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    int adapterPosition = viewHolder.getAdapterPosition();
                    // The old position is notified first, then reassigned, then the new one is
                    // notified, so both rows rebind and pick up the updated selection.
                    notifyItemChanged(selected_position);
                    selected_position = adapterPosition;
                    notifyItemChanged(selected_position);
                    mOnItemClickListener.onItemClick(v, (Integer) v.getTag());
                }
            }
        });

    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return mResIds.length;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        ViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.imageview_button);
            // Every row gets the same background drawable behind its image, set once when the
            // holder is created.
            imageView.setBackgroundResource(R.drawable.emoji_button);
        }
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int resId);
    }
}
