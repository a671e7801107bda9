/*
 * Callbacks through which the presenter gives the screen the sticker list and each picked image
 * with its shape code.
 */
package com.ds.invitationmaker.selectsticker;

import android.net.Uri;

import java.util.ArrayList;

public interface StickerSelectorView {

    void showStickers(ArrayList<Integer> stickerResources);

    void onImagePicked(Uri imageUri, String shape);

}
