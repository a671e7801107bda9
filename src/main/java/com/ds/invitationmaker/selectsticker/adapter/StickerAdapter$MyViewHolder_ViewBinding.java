/*
 * Looks up the sticker row's image view and card view by id in the inflated row and stores them on
 * the holder, throwing if either id is missing or has another type; unbind() clears nothing, so
 * both stay set.
 */
package com.ds.invitationmaker.selectsticker.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ds.invitationmaker.R;

public class StickerAdapter$MyViewHolder_ViewBinding implements Unbinder {
    public StickerAdapter$MyViewHolder_ViewBinding(StickerAdapter.MyViewHolder holder, View source) {
        holder.ivSticker = Utils.findRequiredViewAsType(source, R.id.ivSticker, "field 'ivSticker'", ImageView.class);
        holder.cardViewMain = Utils.findRequiredViewAsType(source, R.id.cardViewMain, "field 'cardViewMain'", CardView.class);
    }

    @Override
    public void unbind() {
    }
}
