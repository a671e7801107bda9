package com.ds.invitationmaker.main;

import com.ds.invitationmaker.sticker.BitmapStickerIcon;
import com.ds.invitationmaker.sticker.TextSticker;

/**
 * View contract the editor presenter calls back on.
 */
public interface MainView {
    void openStickerPicker();

    void addTextSticker(TextSticker textSticker);

    void openTextEditor();

    void initStickerIcons(BitmapStickerIcon deleteIcon, BitmapStickerIcon zoomIcon, BitmapStickerIcon flipIcon, BitmapStickerIcon heartIcon);
}
