/*
 * Shows each font as a row whose text is drawn in that typeface. The row whose position equals
 * SelectTextActivity.selectedFontPosition gets a visible ivRight image. Tapping a row writes its
 * position into that static field and rebinds the whole list, so only the newly tapped row stays
 * marked. Subclasses receive the first row's view through onItemBound.
 */
package com.ds.invitationmaker.selecttext.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.ds.invitationmaker.R;
import com.ds.invitationmaker.selecttext.SelectTextActivity;

import java.util.ArrayList;

public abstract class SelectTextAdapter extends RecyclerView.Adapter<SelectTextAdapter.MyViewHolder> {

    private Context context;
    private ArrayList<Typeface> fonts;

    /**
     * Called for position 0 on each bind, before its typeface is set.
     */
    protected abstract void onItemBound(View view);

    protected SelectTextAdapter(ArrayList<Typeface> fonts, Context context) {
        this.fonts = fonts;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return fonts.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        if (position == 0) {
            onItemBound(holder.itemView);
        }
        holder.tvfont.setTypeface(fonts.get(position));
        holder.ivRight.setVisibility(View.GONE);
        holder.cardViewMain.setBackground(context.getResources().getDrawable(R.drawable.rectangle_creem));
        // The listener keeps the position from bind time; notifyDataSetChanged rebinds every row,
        // so the previously marked row is cleared and each listener gets a current position.
        holder.cardViewMain.setOnClickListener(view -> {
            SelectTextActivity.selectedFontPosition = position;
            holder.ivRight.setVisibility(View.VISIBLE);
            notifyDataSetChanged();
        });


        // Visibility is set both ways because a recycled holder keeps the ivRight state of the row
        // it showed before.
        if (SelectTextActivity.selectedFontPosition == position) {
            holder.ivRight.setVisibility(View.VISIBLE);
        }
        else{
            holder.ivRight.setVisibility(View.GONE);
        }

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_selecttext, parent, false);
        return new MyViewHolder(itemView);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvfont;

        ImageView ivRight;

        CardView cardViewMain;

        MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
