package com.ds.invitationmaker.main;

import com.ds.invitationmaker.sticker.Sticker;
import com.ds.invitationmaker.sticker.StickerView;

/**
 * Editor actions the main screen hands to its presenter.
 */
public interface MainPresenter {
    void addSticker();

    void applyText(int position, int color, String text);

    void shareSticker(StickerView stickerView);

    void onStickerChanged(Sticker sticker);

    void sendEmail(String email);

    void showAbout();

    void printSticker(StickerView stickerView);

    void openTextTool();

    void saveSticker(StickerView stickerView);

    void rateApp();

    void onStart();

    void showInformation();
}
