/*
 * Looks up the four views the sticker screen needs in the given root view and assigns them to the
 * activity's fields. findRequiredViewAsType fails at once if a view with that id is missing or has
 * another type, so a layout without one of these ids breaks binding in onCreate.
 */
package com.ds.invitationmaker.selectsticker;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ds.invitationmaker.R;

public class StickerActivity_ViewBinding implements Unbinder {
    public StickerActivity_ViewBinding(StickerActivity target, View source) {
        target.recyclerSticker = Utils.findRequiredViewAsType(source, R.id.recyclerSticker, "field 'recyclerSticker'", RecyclerView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", TextView.class);
        target.ivImage = Utils.findRequiredViewAsType(source, R.id.ivImage, "field 'ivImage'", ImageView.class);
    }

    @Override
    public void unbind() {
        // The bound views are not released.
    }
}
