/*
 * Screen that lists stickers in a two-column grid and adds images picked from the gallery as
 * shaped stickers. onCreate binds the views and then asks the presenter to load the list, which
 * calls back into showStickers. Tapping index 0 starts the gallery picker. Its result comes back
 * to onActivityResult, which opens the presenter's shape dialog. On OK, the presenter calls
 * onImagePicked for each image, and that method decodes the image, optionally scales and masks it,
 * and appends it to the static stickerDrawables list. Any other index returns that sticker's
 * resource id as the activity result.
 */
package com.ds.invitationmaker.selectsticker;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.intro.BaseIntroHelper;
import app.ui.guide.intro.overlay.state.IntroState;

import butterknife.ButterKnife;

import com.ds.invitationmaker.R;
import com.ds.invitationmaker.selectsticker.adapter.StickerAdapter;
import com.ds.invitationmaker.util.AppPrefs;
import com.ds.invitationmaker.util.MediaFileUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class StickerActivity extends AppCompatActivity implements StickerSelectorView {


    RecyclerView recyclerSticker;

    Toolbar toolbar;

    TextView tvToolbarTitle;

    ImageView ivImage;


    ArrayList<Integer> stickerIds;
    /**
     * Static and replaced with a new list in each onCreate. Each picked image's drawable is
     * appended in pick order.
     */
    public static ArrayList<Drawable> stickerDrawables;
    /**
     * Set to the most recently bound grid item view by the adapter's onItemBound.
     */
    public View selectedView;
    StickerImageProcessor imageProcessor;
    StickerAdapter stickerAdapter;
    /**
     * Shape code of the image being processed: "1" oval, "2" rectangle, "3" circle, "5" none.
     */
    String shape = "";
    /**
     * Passed to applyShape as its size argument: 500 on the large-file path and 0 on the
     * small-file path.
     */
    int targetSize = 0;

    /**
     * Decodes the image, scales its longer side to 400 px, and applies the shape mask unless the
     * code is "5". For example, a 2000x1500 photo becomes 400x300 before masking.
     */
    public void loadPreview(Uri imageUri) {
        targetSize = 500;
        try {
            InputStream imageStream = getContentResolver().openInputStream(imageUri);
            Bitmap bitmap = BitmapFactory.decodeStream(imageStream);
            imageStream.close();
            bitmap = imageProcessor.scaleBitmap(bitmap, 400);
            if (shape.equals("5")) {
                ivImage.setImageBitmap(bitmap);
            } else {
                bitmap = imageProcessor.applyShape(bitmap, shape, targetSize);
                ivImage.setImageBitmap(bitmap);
            }
        } catch (IOException e) {
            Log.i("error", "File not found exception");
            // Cleared so the caller adds no earlier preview in place of this image.
            ivImage.setImageDrawable(null);
        }
    }

    @Override
    public void onImagePicked(Uri imageUri, String shapeName) {
        shape = shapeName;

        // The threshold is 500 KB. An 800 KB file takes the scaled preview path, while a 300 KB
        // file is decoded at full size. getImageSizeKb returns 0 when the path cannot be resolved,
        // so such images take the full-size path.
        if (imageProcessor.getImageSizeKb(imageUri) > 500) {
            loadPreview(imageUri);
            stickerDrawables.add(ivImage.getDrawable());
        } else {
            try {
                targetSize = 0;
                if (shape.equals("5")) {
                    // With shape "5", the image view loads the Uri directly, and no bitmap is
                    // decoded or masked.
                    ivImage.setImageURI(imageUri);
                    stickerDrawables.add(ivImage.getDrawable());
                } else {
                    InputStream imageStream = getContentResolver().openInputStream(imageUri);
                    Bitmap selectedImage = BitmapFactory.decodeStream(imageStream);
                    imageStream.close();
                    selectedImage = imageProcessor.applyShape(selectedImage, shape, targetSize);
                    ivImage.setImageBitmap(selectedImage);
                    stickerDrawables.add(ivImage.getDrawable());
                }


            } catch (IOException e) {
                Log.i("error", "File not found exception");
            }
        }
    }

    @Override
    public void showStickers(ArrayList<Integer> stickerResources) {
        this.stickerIds = stickerResources;
        // Two columns, vertical scrolling, not reversed.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2, RecyclerView.VERTICAL, false);
        recyclerSticker.setLayoutManager(gridLayoutManager);
        recyclerSticker.setItemAnimator(new DefaultItemAnimator());
        stickerAdapter = new StickerAdapter(stickerResources, this) {
            @Override
            public void onItemBound(View view) {
                selectedView = view;
            }
        };
        recyclerSticker.setAdapter(stickerAdapter);

        BaseIntroHelper introHelper = new BaseIntroHelper(this) {
            @Override
            public void prepareStep() {

            }

            @Override
            public void nextStep() {
                AppPrefs.setStickerIntro(StickerActivity.this, true);
            }
        };
        // The intro helper's nextStep() callback records that the sticker intro was shown. The tip
        // is asked for once the grid has been laid out, so that selectedView is bound.
        recyclerSticker.post(() -> introHelper.showIntroForState(IntroState.STICKER_SCREEN));
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Request code 1 matches the one pickImages uses. Cancelling the picker lands in the
            // else branch with a toast.
            if (requestCode == 1 && resultCode == RESULT_OK && null != data) {
                imageProcessor.showShapeDialog(data);
            } else {
                Toast.makeText(this, "You haven't picked Image", Toast.LENGTH_LONG).show();
            }

        } catch (Exception e) {
            Toast.makeText(this, "Something went wrong", Toast.LENGTH_LONG).show();
        } catch (OutOfMemoryError err) {
            Log.i("error", "out of memory error");
        }


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sticker);
        stickerIds = new ArrayList<>();
        // These lists must exist before loadStickers triggers showStickers and before any picked
        // image is added.
        stickerDrawables = new ArrayList<>();
        // Binding must come before setupToolbar and loadStickers, because both use the bound
        // views.
        ButterKnife.bind(this);
        MediaFileUtils.setupToolbar(toolbar, tvToolbarTitle, this);
        imageProcessor = new StickerSelectPresenter(this, this);
        imageProcessor.loadStickers();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's home button closes the screen without setting a result.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The view's tag must be an Integer grid position. Position 0 opens the gallery picker, and
     * any other position returns the sticker id at that index.
     */
    public void selectSticker(View view) {
        int index = (int) view.getTag();
        if (index == 0) {
            imageProcessor.pickImages();
        } else {
            imageProcessor.returnSticker(stickerIds.get(index));
        }
    }
}
