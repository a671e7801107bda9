/*
 * Feeds a RecyclerView with stickers given as drawable resource ids, one row per list entry.
 * onCreateViewHolder inflates the sticker row and the holder binds its views. onBindViewHolder
 * then sizes the image, sets the drawable and tags the view with its position. Subclasses supply
 * onItemBound, which receives the view of the row at position 1 each time that row is bound.
 */
package com.ds.invitationmaker.selectsticker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.ds.invitationmaker.R;

import java.util.List;

public abstract class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.MyViewHolder> {

    private List<Integer> stickers;
    Context context;

    public StickerAdapter(List<Integer> stickers, Context context) {
        this.stickers = stickers;
        this.context = context;
    }


    /**
     * Called from onBindViewHolder only for position 1, once per bind, and before that row's image
     * is set.
     */
    public abstract void onItemBound(View view);

    @Override
    public int getItemCount() {
        return stickers.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        holder.cardViewMain.setBackground(context.getResources().getDrawable(R.drawable.rectangle_creem));
        // Position 0 gets a 50 by 50 sdp square and every other row 80 sdp wide by 100 sdp high;
        // both branches write the size on each bind because a recycled holder keeps the size of
        // the row it showed before.
        if (position == 0) {
            holder.ivSticker.getLayoutParams().height = (int) context.getResources().getDimension(R.dimen._50sdp);
            holder.ivSticker.getLayoutParams().width = (int) context.getResources().getDimension(R.dimen._50sdp);
        } else {
            holder.ivSticker.getLayoutParams().height = (int) context.getResources().getDimension(R.dimen._100sdp);
            holder.ivSticker.getLayoutParams().width = (int) context.getResources().getDimension(R.dimen._80sdp);
        }

        if (position == 1) {
            onItemBound(holder.itemView);
        }

        holder.ivSticker.setImageResource(stickers.get(position));
        // The position tag lets code that holds only the image view find which list entry it
        // shows.
        holder.ivSticker.setTag(position);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_sticker, parent, false);
        return new MyViewHolder(itemView);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView ivSticker;

        CardView cardViewMain;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
