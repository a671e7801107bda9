/*
 * Assigns SelectTextActivity's view fields from its inflated layout and sends clicks on the two
 * buttons to its onClick. Each required lookup throws an exception naming the field when the id is
 * absent or the view has another type. The click listeners are debouncing, so clicks in quick
 * succession count once; unbind() clears nothing, so fields and listeners stay attached.
 */
package com.ds.invitationmaker.selecttext;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ds.invitationmaker.R;

public class SelectTextActivity_ViewBinding implements Unbinder {

    public SelectTextActivity_ViewBinding(final SelectTextActivity target, View source) {
        target.etText = Utils.findRequiredViewAsType(source, R.id.etText, "field 'etText'", EditText.class);
        // The same view is cast into the field and also given the listener, so this id must be a
        // Button for the cast to pass.
        View view = Utils.findRequiredView(source, R.id.btnChooseColor, "field 'btnChooseColor' and method 'onClick'");
        target.btnChooseColor = Utils.castView(view, R.id.btnChooseColor, "field 'btnChooseColor'", Button.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnSetText, "field 'btnSetText' and method 'onClick'");
        target.btnSetText = Utils.castView(view, R.id.btnSetText, "field 'btnSetText'", Button.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // Lookups without a click method only assign the field.
        target.recyclerSelectText = Utils.findRequiredViewAsType(source, R.id.recyclerSelectText, "field 'recyclerSelectText'", RecyclerView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", TextView.class);
        target.lyButton = Utils.findRequiredViewAsType(source, R.id.lyButton, "field 'lyButton'", LinearLayout.class);
        target.lyNonClickAble = Utils.findRequiredViewAsType(source, R.id.lyNonClickAble, "field 'lyNonClickAble'", LinearLayout.class);
    }

    @Override
    public void unbind() {
    }
}
