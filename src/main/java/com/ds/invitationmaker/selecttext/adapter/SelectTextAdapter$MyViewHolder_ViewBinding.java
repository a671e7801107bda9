/*
 * Finds the font row's text view, the ivRight image and the card in the inflated row and assigns
 * them to the holder, throwing if any id is missing or has another type. unbind() leaves all three
 * set.
 */
package com.ds.invitationmaker.selecttext.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ds.invitationmaker.R;

public class SelectTextAdapter$MyViewHolder_ViewBinding implements Unbinder {
    public SelectTextAdapter$MyViewHolder_ViewBinding(SelectTextAdapter.MyViewHolder holder, View source) {
        holder.tvfont = Utils.findRequiredViewAsType(source, R.id.tvfont, "field 'tvfont'", TextView.class);
        holder.ivRight = Utils.findRequiredViewAsType(source, R.id.ivRight, "field 'ivRight'", ImageView.class);
        holder.cardViewMain = Utils.findRequiredViewAsType(source, R.id.cardViewMain, "field 'cardViewMain'", CardView.class);
    }

    @Override
    public void unbind() {
    }
}
