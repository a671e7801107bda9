/*
 * Operations the sticker screen asks of its presenter: measuring, scaling and shape-masking
 * images, the shape dialog, gallery picking, returning a chosen sticker and loading the sticker
 * list.
 */
package com.ds.invitationmaker.selectsticker;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

public interface StickerImageProcessor {

    long getImageSizeKb(Uri imageUri);

    Bitmap scaleBitmap(Bitmap bitmap, int width);

     Bitmap applyShape(Bitmap bitmap, String imageShape, Integer size);

     String showShapeDialog(Intent intent);

     void pickImages();

     void returnSticker(int resId);

     void loadStickers();


}
