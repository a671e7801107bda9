/*
 * Shows a two-column grid of background images and sends taps, gallery results and back presses to
 * a ThemePresenterImpl, which starts the next screen. In onCreate, ButterKnife binds the views,
 * then the presenter asks for storage permission if needed and loads the image list, which comes
 * back through showImages. The intro prompt is shown only once write storage is granted, or once
 * the permission result says the request will not be shown again. A tap becomes a position through
 * the image tag. The presenter either opens the gallery picker, whose answer comes back in
 * onActivityResult, or calls onImageSelected to open the editor with a built-in image.
 */
package com.ds.invitationmaker.seletbacktheme;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.guide.intro.overlay.state.IntroState;

import butterknife.ButterKnife;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.ds.invitationmaker.R;
import com.ds.invitationmaker.seletbacktheme.adapter.SelectBackAdapter;
import com.ds.invitationmaker.util.AppPrefs;

import java.util.ArrayList;
import java.util.List;

public class SelectBackImageActivity extends AppCompatActivity implements SelectBackView {

    /**
     * Filled by SelectBackImageActivity_ViewBinding during ButterKnife.bind, so it is null until
     * onCreate has bound the views.
     */
    public
    RecyclerView recyclerBackImage;
    SelectBackAdapter adapter;
    /**
     * Set by the adapter each time position 1 is bound, so it holds the image view of the first
     * built-in background; null until that row binds.
     */
    public View selectedView;


    TextView tvToolbarTitle;
    TextView tvHeading;

    /**
     * Must equal the literal 1 that the presenter passes to startActivityForResult when opening
     * the picker, or gallery picks are ignored.
     */
    private int pickRequestCode = 1;
    ThemePresenter presenter;
    List<Integer> themeImages;
    /**
     * Passed to the presenter and replaced by its return value on each back press; onResume sets
     * it to 0, so the two-press exit starts over after returning.
     */
    int backPressCount = 0;


    // Asks once whether the user wants a walkthrough of the app
    private void showIntroDialogIfNeeded() {
        // The prompt is skipped once the user has answered either way, since both buttons store a
        // value through setShowIntro.
        if (!AppPrefs.isIntroRequested(this)) {
            if (AppPrefs.isShowIntro(this)) {
                new Handler().postDelayed(() -> {
                    Dialog introDialog = new SweetAlertDialog(this, SweetAlertDialog.NORMAL_TYPE)
                            .setTitleText(getString(R.string.app_name))
                            .setContentText(getString(R.string.want_to_know_how_app_works))
                            .setConfirmText("Yes")
                            .setConfirmClickListener(dialog -> {
                                AppPrefs.setShowIntro(this, true);
                                dialog.dismissWithAnimation();
                                // The first Yes stores the choice and starts the walkthrough for
                                // the background screen at once.
                                new IntroPresenter(this).showIntroForState(IntroState.BACKGROUND_SCREEN);

                            })
                            .setCancelText("No")
                            .setCancelClickListener(dialog -> {
                                dialog.dismissWithAnimation();
                                AppPrefs.setShowIntro(this, false);
                            });
                    // Not cancelable, so the dialog closes only through Yes or No, and each of
                    // them records the answer.
                    introDialog.setCancelable(false);
                    introDialog.show();
                }, 800);
            }
        }
    }


    @Override
    public void showImages(List<Integer> list) {
        themeImages = list;
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2, RecyclerView.VERTICAL, false);
        recyclerBackImage.setLayoutManager(gridLayoutManager);
        recyclerBackImage.setItemAnimator(new DefaultItemAnimator());
        // The anonymous subclass keeps the view bound at position 1 in selectedView.
        adapter = new SelectBackAdapter(list, this) {
            @Override
            public void onSelectedViewBound(View view) {
                selectedView = view;
            }
        };

        recyclerBackImage.setAdapter(adapter);
    }

    @Override
    public void onImageSelected(int position) {
        // The position indexes the same list the adapter shows, so this yields the tapped tile's
        // drawable id; for example, position 1 gives card_bg1.
        presenter.openMainWithImage(themeImages.get(position));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or an empty result does nothing; only a returned content Uri opens the
        // editor, as a string.
        if (requestCode == pickRequestCode && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Uri imageUri = data.getData();
            presenter.openImageEditor(imageUri.toString());
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back never closes this screen by itself. With a count of 0, the
        // presenter shows the hint and returns 1; with 1, it opens the home screen and returns 1
        // again.
        backPressCount = presenter.handleBackPress(backPressCount);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_back_image);
        // Must run before the typeface lines, since the text view fields are null until bound.
        ButterKnife.bind(this);
        Typeface typeface = Typeface.createFromAsset(getAssets(), "HelveticaNeueLTStd-Lt_0.otf");
        tvToolbarTitle.setTypeface(typeface);
        tvHeading.setTypeface(typeface);

        themeImages = new ArrayList<>();

        // The activity serves as both the view and the context; the presenter casts the context to
        // Activity for permission requests and the picker.
        presenter = new ThemePresenterImpl(this, this);
        // Without write storage, the intro prompt waits for the answer to the request and is
        // shown from onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            this.showIntroDialogIfNeeded();
        } else {
            presenter.requestStoragePermission();
        }
        // Runs whatever the permission state, so the grid is built in onCreate even while the
        // request is pending.
        presenter.loadBackImages();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Closes the screen, then still hands the item to super and returns its result.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0) {
            // A denial asks again at once while the system would still show the request; once it
            // won't (denied for good, or never granted on this system), the intro prompt follows as
            // after a grant. An empty result array does nothing.
            if (grantResults[0] != PackageManager.PERMISSION_GRANTED && ActivityCompat.shouldShowRequestPermissionRationale(this, WRITE_EXTERNAL_STORAGE)) {
                presenter.requestStoragePermission();
                return;
            }
            this.showIntroDialogIfNeeded();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        backPressCount = 0;
    }


    /**
     * Expects an ImageView whose tag is the Integer position set in onBindViewHolder; any other
     * view or tag fails the cast.
     */
    public void selectBackImage(View view) {
        ImageView imageView = (ImageView) view;
        presenter.selectImage((Integer) imageView.getTag());
    }
}
