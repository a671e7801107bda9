/*
 * Carries out the text screen's actions: it loads the fonts and passes them to the view, starts
 * the color chooser, and puts the text, color and font into the activity result before finishing.
 * The context is cast to Activity for these calls, so it must be one.
 */
package com.ds.invitationmaker.selecttext;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;

import com.ds.invitationmaker.choosecolor.ChooseColorActivity;
import com.ds.invitationmaker.util.MediaFileUtils;

import java.util.ArrayList;

public class SelectTextPresenterImpl implements SelectTextPresenter {

    private SelectTextView view;
    Context context;

    public SelectTextPresenterImpl(SelectTextView view, Context context) {
        this.view = view;
        this.context = context;
    }

    public void openColorChooser() {
        // Request code 300 is the one SelectTextActivity.onActivityResult checks for the chosen
        // color.
        if (view != null) {
            ((Activity) context).startActivityForResult(new Intent(context, ChooseColorActivity.class), 300);
        }
    }

    /**
     * The caller gets -1 as the font position when no font was tapped.
     */
    public void finishWithText(String textName, int color, int fontPosition) {
        // The extras are "fontPosition", "colorCode" and "textName"; finishing right after setting
        // the result sends them to the caller.
        Intent intent = new Intent();
        intent.putExtra("fontPosition", fontPosition);
        intent.putExtra("colorCode", color);
        intent.putExtra("textName", textName);
        ((Activity) context).setResult(Activity.RESULT_OK, intent);
        ((Activity) context).finish();
    }

    public void loadFonts() {
        if (view != null) {
            // Runs synchronously, so the view has its fonts before loadFonts returns.
            ArrayList<Typeface> fonts = MediaFileUtils.getFonts(context);
            view.showFonts(fonts);
        }
    }
}
