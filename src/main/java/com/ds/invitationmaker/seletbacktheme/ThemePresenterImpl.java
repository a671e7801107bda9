/*
 * Carries out the background screen's actions for a view that is also its context, which must be
 * an Activity because of the casts. loadBackImages hands a fixed list of drawable ids to the view.
 * selectImage sends position 0 to the gallery picker and any other position back to the view,
 * which resolves the id and calls openMainWithImage. Both editor launches start MainActivity. A
 * built-in image is sent as an int resource id with theme 1; a picked image is sent as a Uri
 * string with theme 2.
 */
package com.ds.invitationmaker.seletbacktheme;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.ds.invitationmaker.R;
import com.ds.invitationmaker.main.MainActivity;

import java.util.ArrayList;

public class ThemePresenterImpl implements ThemePresenter {

    private SelectBackView view;
    /**
     * Used to start activities and read resources, and cast to Activity for permission requests
     * and the picker.
     */
    Context context;

    public ThemePresenterImpl(SelectBackView view, Context context) {
        this.view = view;
        this.context = context;
    }

    /**
     * The request code 1 below is matched against pickRequestCode in
     * SelectBackImageActivity.onActivityResult, which receives the chosen image.
     */
    private void openImagePicker() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        ((Activity) context).startActivityForResult(Intent.createChooser(intent, "Select Picture"), 1);
    }

    // The first press shows a hint, a further press sends the user to the home screen
    @Override
    public int handleBackPress(int backPressCount) {
        // The count is returned unchanged once it reaches 1, so every later press also goes home
        // until onResume resets it.
        if (backPressCount >= 1) {
            Intent startMain = new Intent(Intent.ACTION_MAIN);
            startMain.addCategory(Intent.CATEGORY_HOME);
            startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(startMain);
        } else {
            c.c.a.g.b_2 toast = new c.c.a.g.b_2(context);
            toast.a(context.getString(R.string.backButton));
            toast.c(Color.BLACK);
            toast.b(10);
            toast.a(context.getResources().getColor(R.color.colorWhite));
            toast.a();
            backPressCount++;
        }
        return backPressCount;
    }

    @Override
    public void requestStoragePermission() {
        try {
            // Asks only when either permission is missing, and requests write alone. The
            // activity's result handler does not check the code 110.
            if (!(ContextCompat.checkSelfPermission(this.context, WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(context, READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
                ActivityCompat.requestPermissions((Activity) this.context, new String[]{WRITE_EXTERNAL_STORAGE}, 110);
            }
        } catch (NullPointerException e) {
            Log.i("error", "Null value");
        }
    }

    @Override
    public void openImageEditor(String imagePath) {
        Intent intent = new Intent(context, MainActivity.class);
        // The "themeImage" extra is a String here but an int in openMainWithImage; "theme" tells
        // which one was sent.
        intent.putExtra("theme", 2);
        intent.putExtra("themeImage", imagePath);
        context.startActivity(intent);
    }

    @Override
    public void loadBackImages() {
        // With no view attached, nothing is loaded or shown.
        if (view != null) {
            ArrayList<Integer> arrayList = new ArrayList<>();
            // The "add more" tile must stay first, because both selectImage and the adapter treat
            // position 0 as the picker tile; positions 1 to 14 are backgrounds.
            arrayList.add(R.drawable.add_more);
            arrayList.add(R.drawable.card_bg1);
            arrayList.add(R.drawable.card_bg2);
            arrayList.add(R.drawable.card_bg3);
            arrayList.add(R.drawable.card_bg4);
            arrayList.add(R.drawable.card_bg5);
            arrayList.add(R.drawable.card_bg6);
            arrayList.add(R.drawable.card_bg7);
            arrayList.add(R.drawable.card_bg8);
            arrayList.add(R.drawable.birthday3);
            arrayList.add(R.drawable.birthday_bg);
            arrayList.add(R.drawable.birthdaybg2);
            arrayList.add(R.drawable.new_year_bg);
            arrayList.add(R.drawable.new_year_bg1);
            arrayList.add(R.drawable.new_year_bg3);
            view.showImages(arrayList);
        }
    }

    // Position 0 is the "add more" tile, which opens the gallery picker
    @Override
    public void selectImage(int position) {
        if (view != null) {
            if (position == 0) {
                openImagePicker();
            } else {
                // Sends the position, not the drawable id; the view maps it through its list.
                view.onImageSelected(position);
            }
        }
    }

    @Override
    public void openMainWithImage(int imageResourceID) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("themeImage", imageResourceID);
        intent.putExtra("theme", 1);
        context.startActivity(intent);
    }
}
