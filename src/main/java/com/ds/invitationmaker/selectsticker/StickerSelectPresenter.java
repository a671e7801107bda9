/*
 * Runs the sticker picker's logic for its screen: it supplies the fixed sticker list, returns a
 * chosen sticker's resource id as the activity result, and runs gallery import. The import flow
 * goes pickImages, then the activity's onActivityResult calls showShapeDialog with the returned
 * intent. The dialog's radio buttons set selectedShape, and OK passes each picked Uri, up to five,
 * with that shape code to the view's onImagePicked, then finishes the activity. The image helpers
 * measure file size, scale a bitmap by its longer side, and mask it to an oval, rectangle or
 * circle. Shape codes are strings: "1" oval, "2" rectangle, "3" circle, "5" none, "-1" not yet
 * chosen.
 */
package com.ds.invitationmaker.selectsticker;

import android.app.Activity;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.ds.invitationmaker.R;
import com.ds.invitationmaker.util.MediaFileUtils;

import java.io.File;
import java.util.ArrayList;

public class StickerSelectPresenter implements StickerImageProcessor, View.OnClickListener {

    StickerSelectorView view;
    AppCompatActivity activity;
    /**
     * Saved by showShapeDialog and read when OK is pressed.
     */
    Intent pickedIntent;
    /**
     * Starts at "-1" and is not reset when a dialog closes, so a later dialog starts with the
     * previous choice.
     */
    String selectedShape = "-1";
    RadioButton noneRadio;
    RadioButton circleRadio;
    RadioButton ovalRadio;
    RadioButton rectangleRadio;
    TextView cancelButton;
    TextView okButton;
    /**
     * Assigned in showShapeDialog. onClick calls dismiss on it, so clicks must come from a dialog
     * that showShapeDialog created.
     */
    AlertDialog dialog = null;

    public StickerSelectPresenter(StickerSelectorView view, AppCompatActivity activity) {
        this.view = view;
        this.activity = activity;
    }


    /**
     * Multiple selections arrive as ClipData, and a single one as getData. With seven images
     * chosen, the first five are processed and a toast reports the limit. An intent with neither
     * yields no callback.
     */
    private void handlePickedImages(Intent data) {
        if (data.getClipData() != null) {
            ClipData clipData = data.getClipData();
            if (clipData.getItemCount() <= 5) {
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    ClipData.Item item = clipData.getItemAt(i);
                    Uri imageUri = item.getUri();
                    view.onImagePicked(imageUri, selectedShape);
                }
            } else {
                for (int i = 0; i < 5; i++) {
                    ClipData.Item item = clipData.getItemAt(i);
                    Uri imageUri = item.getUri();
                    view.onImagePicked(imageUri, selectedShape);
                }
                Toast.makeText(activity, "You can select maximum 5 image", Toast.LENGTH_SHORT).show();
            }
        } else {
            if (data.getData() != null) {
                Uri imageUri = data.getData();
                view.onImagePicked(imageUri, selectedShape);
            }
        }
    }

    /**
     * The presenter is the one click listener for all six dialog controls, and onClick tells them
     * apart by view id.
     */
    private void bindClickListeners() {
        circleRadio.setOnClickListener(this);
        ovalRadio.setOnClickListener(this);
        rectangleRadio.setOnClickListener(this);
        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        noneRadio.setOnClickListener(this);
    }

    @Override
    public long getImageSizeKb(Uri imageUri) {
        long imageLengthKb = 0;
        try {
            String imagePath = MediaFileUtils.getPathFromUri(imageUri, activity);
            File file = new File(imagePath);
            // Integer division truncates toward zero, so 1536 bytes counts as 1 KB and a file
            // under 1024 bytes counts as 0.
            imageLengthKb = file.length() / 1024;
        } catch (NullPointerException e) {
            Log.i("error", "File is null");
        }
        return imageLengthKb;
    }

    @Override
    public Bitmap scaleBitmap(Bitmap bitmap, int maxWidth) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float aspectRatio = (float) width / height;
        if (aspectRatio > 1) {
            width = maxWidth;
            height = (int) (width / aspectRatio);
        } else {
            height = maxWidth;
            width = (int) (height * aspectRatio);
        }
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    @Override
    public Bitmap applyShape(Bitmap sourceBitmap, String imageShape, Integer size) {
        // Draws an opaque mask of the chosen shape on a transparent canvas the size of the source.
        // SRC_IN then keeps source pixels only where the mask is drawn. A code other than "1", "2"
        // or "3" draws no mask, so the result is fully transparent.
        Bitmap dest = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(dest);
        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight());
        RectF rectF = new RectF(rect);
        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(0xff424242);
        if (imageShape.equals("1")) {
            Rect ovalRect;
            if (sourceBitmap.getWidth() == sourceBitmap.getHeight()) {
                // A square source gets an oval box 200 px narrower, anchored at the left edge; for
                // example, 400x400 gives a 200x400 oval.
                ovalRect = new Rect(0, 0, sourceBitmap.getWidth() - 200, sourceBitmap.getHeight());
            } else {
                ovalRect = new Rect(0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight());
            }
            canvas.drawOval(new RectF(ovalRect), paint);

        } else if (imageShape.equals("2")) {

            canvas.drawRect(rectF, paint);
        } else if (imageShape.equals("3")) {
            // The radius is half the shorter side, centred on the bitmap. A 400x300 image gives a
            // circle of radius 150 at (200, 150).
            int radius = dest.getWidth() > dest.getHeight() ? dest.getHeight() / 2 : dest.getWidth() / 2;
            canvas.drawCircle(dest.getWidth() / 2, dest.getHeight() / 2, radius, paint);
        }
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // The transfer mode must be set before this draw, so that the source is clipped to the
        // mask and does not cover it.
        canvas.drawBitmap(sourceBitmap, rect, rect, paint);
        return dest;
    }


    @Override
    public String showShapeDialog(Intent data) {
        // The intent is kept so the OK click can process it later; nothing is handled while the
        // dialog is open.
        pickedIntent = data;
        AlertDialog.Builder alert = new AlertDialog.Builder(activity);
        LayoutInflater li = activity.getLayoutInflater();
        final View view = li.inflate(R.layout.select_sticker_shape_dialog, null);

        // Not cancelable, so the dialog closes only through the cancel or OK controls.
        alert.setCancelable(false);


        circleRadio = view.findViewById(R.id.radioCircle);
        ovalRadio = view.findViewById(R.id.radioOvel);
        rectangleRadio = view.findViewById(R.id.radioRectangle);
        cancelButton = view.findViewById(R.id.tv_cancel);
        okButton = view.findViewById(R.id.tv_ok);
        noneRadio = view.findViewById(R.id.radioNone);
        bindClickListeners();
        alert.setView(view);

        dialog = alert.create();

        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                dialog.getButton(DialogInterface.BUTTON_POSITIVE)
                        .setTextColor(activity.getResources().getColor(R.color.colorBlack));
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE)
                        .setTextColor(activity.getResources().getColor(R.color.colorBlack));

                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextSize(15);
            }
        });
        dialog.show();

        // The method returns while the dialog is still on screen, so the value is the shape code
        // held before the user chooses.
        return selectedShape;
    }

    @Override
    public void pickImages() {
        Intent intent = new Intent();
        intent.setType("image/*");
        // EXTRA_ALLOW_MULTIPLE lets the picker return several images in ClipData, which
        // handlePickedImages reads.
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // Request code 1 is the value StickerActivity.onActivityResult checks.
        activity.startActivityForResult(Intent.createChooser(intent, "Select Picture"), 1);
    }

    @Override
    public void returnSticker(int resId) {
        Intent intent = new Intent();
        // The resource id is stored as an int under the "stickerString" key.
        intent.putExtra("stickerString", resId);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    @Override
    public void loadStickers() {

        if (view != null) {
            ArrayList<Integer> stickerResources = new ArrayList<>();
            // Index 0 is not a sticker. StickerActivity.selectSticker treats position 0 as the
            // gallery import entry.
            stickerResources.add(R.drawable.add_more);
            stickerResources.add(R.drawable.sti_ice);
            stickerResources.add(R.drawable.sti_ring);
            stickerResources.add(R.drawable.sti_santa_gift);
            stickerResources.add(R.drawable.sti_santa_with_tree);
            stickerResources.add(R.drawable.sti_tree);
            stickerResources.add(R.drawable.sti_xmas1);
            stickerResources.add(R.drawable.sti_xmas2);
            stickerResources.add(R.drawable.sti_xmas3);
            stickerResources.add(R.drawable.sti_xmas4);
            stickerResources.add(R.drawable.sti_xmas5);
            stickerResources.add(R.drawable.sti_xmas6);
            stickerResources.add(R.drawable.sti_xmas7);
            stickerResources.add(R.drawable.sti_xmas8);
            stickerResources.add(R.drawable.sti_xmas9);
            stickerResources.add(R.drawable.sti_xmas10);
            stickerResources.add(R.drawable.sti_xmas11);
            stickerResources.add(R.drawable.sti_xmas12);
            stickerResources.add(R.drawable.sti_xmas13);
            stickerResources.add(R.drawable.sti_xmas14);
            stickerResources.add(R.drawable.sti_xmas15);
            stickerResources.add(R.drawable.sti_xmas16);
            stickerResources.add(R.drawable.sti_xmas17);
            stickerResources.add(R.drawable.sti_xmas19);
            stickerResources.add(R.drawable.sti_xmas20);
            stickerResources.add(R.drawable.sti_xmas21);
            stickerResources.add(R.drawable.sti_xmas22);
            stickerResources.add(R.drawable.sti_xmas23);
            stickerResources.add(R.drawable.sti_xmas24);
            stickerResources.add(R.drawable.sti_xmas25);
            stickerResources.add(R.drawable.sti_xmas26);
            stickerResources.add(R.drawable.sti_xmas27);
            stickerResources.add(R.drawable.sti_xmas28);
            stickerResources.add(R.drawable.sti_xmas29);
            stickerResources.add(R.drawable.sti_xmas30);
            stickerResources.add(R.drawable.sti_xmas31);
            stickerResources.add(R.drawable.sti_bday1);
            stickerResources.add(R.drawable.sti_bday2);
            stickerResources.add(R.drawable.sti_bday3);
            stickerResources.add(R.drawable.sti_bday4);
            stickerResources.add(R.drawable.sti_bday5);
            stickerResources.add(R.drawable.sti_bday6);
            stickerResources.add(R.drawable.sti_bday7);
            stickerResources.add(R.drawable.sti_bday8);
            stickerResources.add(R.drawable.sti_bday9);
            stickerResources.add(R.drawable.sti_bday10);

            view.showStickers(stickerResources);
        }
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.radioCircle:
                selectedShape = "3";
                break;
            case R.id.radioOvel:
                selectedShape = "1";
                break;
            case R.id.radioRectangle:
                selectedShape = "2";
                break;
            case R.id.radioNone:
                selectedShape = "5";
                break;
            case R.id.tv_cancel:
                dialog.dismiss();
                break;
            case R.id.tv_ok:
                if (selectedShape.equals("-1")) {
                    // Keep the dialog open until a shape is chosen
                    Toast.makeText(activity, "Please select image shape", Toast.LENGTH_SHORT).show();
                    break;
                } else {
                    // The images are processed and the activity finished before the dismiss below,
                    // and no result is set on this path.
                    handlePickedImages(pickedIntent);
                    activity.finish();
                }
                dialog.dismiss();
                break;
        }
    }
}
