package com.ds.invitationmaker.sticker;

import android.view.MotionEvent;

/**
 * What an icon does with the gesture that started on it. StickerView forwards the down, every
 * move and the up of that gesture.
 */
public interface StickerIconEvent {

    void onActionDown(StickerView stickerView, MotionEvent motionEvent);

    void onActionMove(StickerView stickerView, MotionEvent motionEvent);

    void onActionUp(StickerView stickerView, MotionEvent motionEvent);
}
