/*
 * Callback the presenter uses to hand the loaded typefaces to the screen.
 */
package com.ds.invitationmaker.selecttext;

import android.graphics.Typeface;

import java.util.ArrayList;

public interface SelectTextView {
    void showFonts(ArrayList<Typeface> fonts);
}
