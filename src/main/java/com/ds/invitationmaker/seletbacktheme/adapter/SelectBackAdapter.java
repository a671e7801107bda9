/*
 * Binds a list of drawable resource ids into image rows, inflating each row and sizing it by
 * position. Each image is tagged with its position so a click handler can read it back. The
 * subclass decides what to do with the view bound at position 1.
 */
package com.ds.invitationmaker.seletbacktheme.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ds.invitationmaker.R;

import java.util.List;

public abstract class SelectBackAdapter extends RecyclerView.Adapter<SelectBackAdapter.ImageViewHolder> {
    Context context;
    /**
     * The same list object the activity stores as themeImages, so positions match in both.
     */
    private List<Integer> images;

    public SelectBackAdapter(List<Integer> images, Context context) {
        this.images = images;
        this.context = context;
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder {
        ImageView image;

        public ImageViewHolder(View view) {
            super(view);
            this.image = view.findViewById(R.id.ivBackImage);
        }
    }

    @Override
    public int getItemCount() {
        return this.images.size();
    }

    /**
     * Called on every bind of position 1, including a rebind after recycling, so the receiver
     * always holds the current view.
     */
    public abstract void onSelectedViewBound(View view);

    @Override
    public void onBindViewHolder(ImageViewHolder imageViewHolder, int position) {
        ViewGroup.LayoutParams layoutParams = imageViewHolder.image.getLayoutParams();
        Resources resources = this.context.getResources();

        // The first tile is a small square, the rest fill the column width
        if (position == 0) {
            // Both branches set height and width because holders are reused across positions; a
            // recycled holder would otherwise keep the other branch's size.
            layoutParams.height = (int) resources.getDimension(R.dimen._50sdp);
            layoutParams.width = (int) resources.getDimension(R.dimen._50sdp);
        } else {
            layoutParams.height = (int) resources.getDimension(R.dimen._200sdp);
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        }

        if (position == 1) {
            onSelectedViewBound(imageViewHolder.image);
        }

        imageViewHolder.image.setImageDrawable(ContextCompat.getDrawable(this.context, this.images.get(position)));
        // Read back as an Integer by SelectBackImageActivity.selectBackImage to find the tapped
        // position.
        imageViewHolder.image.setTag(position);
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself.
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_selectbackimage, parent, false);
        return new ImageViewHolder(root);
    }
}
