package com.ds.invitationmaker.sticker;

import android.view.MotionEvent;

/**
 * Drags on the zoom icon scale and rotate the current sticker on every move. The listener hears
 * once, on release.
 */
public class ZoomIconEvent
    implements com.ds.invitationmaker.sticker.StickerIconEvent
{

    @Override
    public void onActionDown(final com.ds.invitationmaker.sticker.StickerView stickerView, final MotionEvent motionEvent) {
    }

    @Override
    public void onActionMove(final com.ds.invitationmaker.sticker.StickerView stickerView, final MotionEvent motionEvent) {
        stickerView.zoomAndRotateCurrentSticker(motionEvent);
    }

    @Override
    public void onActionUp(final com.ds.invitationmaker.sticker.StickerView stickerView, final MotionEvent motionEvent) {
        // The listener is optional.
        if (stickerView.getOnStickerOperationListener() != null) {
            stickerView.getOnStickerOperationListener().onStickerZoomFinished(stickerView.getCurrentSticker());
        }
    }
}
