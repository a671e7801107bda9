package com.ds.invitationmaker.sticker;

import android.view.MotionEvent;

/**
 * Mirrors the current sticker horizontally on release.
 */
public class FlipIconEvent implements StickerIconEvent {

    @Override
    public void onActionDown(final StickerView stickerView, final MotionEvent motionEvent) {
    }

    @Override
    public void onActionMove(final StickerView stickerView, final MotionEvent motionEvent) {
    }

    @Override
    public void onActionUp(final StickerView stickerView, final MotionEvent motionEvent) {
        stickerView.flipCurrentSticker();
    }
}
