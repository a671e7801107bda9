package com.ds.invitationmaker.sticker;

import android.view.MotionEvent;

/**
 * Removes the current sticker on release.
 */
public class DeleteIconEvent implements StickerIconEvent {

    @Override
    public void onActionDown(final StickerView stickerView, final MotionEvent motionEvent) {
    }

    @Override
    public void onActionMove(final StickerView stickerView, final MotionEvent motionEvent) {
    }

    @Override
    public void onActionUp(final StickerView stickerView, final MotionEvent motionEvent) {
        stickerView.removeCurrentSticker();
    }
}
