/*
 * Looks up the activity's recycler view and its two text views by id in the given root and stores
 * them in the activity's fields. Each lookup is required, so a missing or wrongly typed view
 * throws while binding instead of leaving a null field.
 */
package com.ds.invitationmaker.seletbacktheme;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ds.invitationmaker.R;

public class SelectBackImageActivity_ViewBinding implements Unbinder {

    public SelectBackImageActivity_ViewBinding(SelectBackImageActivity selectBackImageActivity, View view) {

        selectBackImageActivity.recyclerBackImage = Utils.findRequiredViewAsType(view, R.id.recyclerBackImage, "field 'recyclerBackImage'", RecyclerView.class);
        selectBackImageActivity.tvToolbarTitle = Utils.findRequiredViewAsType(view, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", TextView.class);
        selectBackImageActivity.tvHeading = Utils.findRequiredViewAsType(view, R.id.tvHeading, "field 'tvHeading'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
