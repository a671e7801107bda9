/*
 * Icon handler that does nothing on press, zooms and rotates the current sticker while the finger
 * moves, and on release passes that sticker to the view's operation listener if one is set.
 */
package com.ds.invitationmaker.sticker;

import android.view.MotionEvent;

public class ZoomIconEvent
    implements StickerIconEvent
{

    @Override
    public void onActionDown(final StickerView stickerView, final MotionEvent motionEvent) {
    }

    @Override
    public void onActionMove(final StickerView stickerView, final MotionEvent motionEvent) {
        stickerView.zoomAndRotateCurrentSticker(motionEvent);
    }

    @Override
    public void onActionUp(final StickerView stickerView, final MotionEvent motionEvent) {
        if (stickerView.getOnStickerOperationListener() != null) {
            stickerView.getOnStickerOperationListener().onStickerZoomFinished(stickerView.getCurrentSticker());
        }
    }
}
