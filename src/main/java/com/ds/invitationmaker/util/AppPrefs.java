/*
 * Stores intro-screen flags in the app's default SharedPreferences. Each per-screen flag is a
 * boolean that reads false until set. The show-intro answer is stored as a string, so an empty
 * value can mark "never answered". Every write uses commit, which blocks the calling thread until
 * the value is saved.
 */
package com.ds.invitationmaker.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

public class AppPrefs {

    private static final String BACK_IMAGE_INTRO = "back_image_intro";
    private static final String MAIN_INTRO = "main_intro";
    /**
     * Changing the stored key would orphan flags that are already saved.
     */
    private static final String SET_TEXT_INTRO = "set_text_intro";
    private static final String STICKER_INTRO = "sticker_intro";
    private static final String SHOW_INTRO = "show_intro";

    public static SharedPreferences getDefaultPreferences(Context context) {
        // Using the application context gives the same preferences file whichever Activity or
        // Service context is passed in.
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    private static SharedPreferences getPreferences(Context context) {
        return getDefaultPreferences(context);
    }

    private static SharedPreferences.Editor getEditor(Context context) {
        return getPreferences(context).edit();
    }

    public static void writeString(Context context, String key, String value) {
        SharedPreferences.Editor editor = getEditor(context);
        editor.putString(key, value);
        // commit writes synchronously; its success result is ignored here.
        editor.commit();
    }

    public static String readString(Context context, String key) {
        SharedPreferences preferences = getPreferences(context);
        // An empty string stands for a key that was never written.
        return preferences.getString(key, "");
    }

    public static void writeBoolean(Context context, String key, boolean value) {
        SharedPreferences.Editor editor = getEditor(context);
        editor.putBoolean(key, value);
        editor.commit();
    }

    public static Boolean readBoolean(Context context, String key) {
        SharedPreferences preferences = getPreferences(context);
        // A missing key gives false, so each intro flag starts as false.
        return preferences.getBoolean(key, false);
    }

    public static void setMainIntro(Context context,boolean isChecked) {
        writeBoolean(context, MAIN_INTRO,isChecked);
    }

    public static boolean isMainIntro(Context context) {
        return readBoolean(context, MAIN_INTRO);
    }

    public static void setStickerIntro(Context context, boolean isChecked) {
        writeBoolean(context, STICKER_INTRO,isChecked);
    }

    public static boolean isStickerIntro(Context context) {
        return readBoolean(context, STICKER_INTRO);
    }

    public static void setSetTextIntro(Context context, boolean isChecked) {
        writeBoolean(context, SET_TEXT_INTRO,isChecked);
    }

    public static boolean isSetTextIntro(Context context) {
        return readBoolean(context, SET_TEXT_INTRO);
    }

    public static void setBackImageIntro(Context context, boolean isChecked) {
        writeBoolean(context, BACK_IMAGE_INTRO,isChecked);
    }

    public static boolean isBackImageIntro(Context context) {
        return readBoolean(context, BACK_IMAGE_INTRO);
    }

    public static void setShowIntro(Context context, boolean isChecked){
        // Stored as the string "true" or "false" rather than a boolean, so an absent key reads as
        // empty and can be told apart from a stored false.
        writeString(context, SHOW_INTRO,String.valueOf(isChecked));
    }

    /**
     * True once either answer to the intro prompt was stored through setShowIntro.
     */
    public static boolean isIntroRequested(Context context) {
        return !readString(context, SHOW_INTRO).isEmpty();
    }

    public static boolean isShowIntro(Context context){
        String value = readString(context, SHOW_INTRO);
        Log.e("TAG", "isUserYesClick " + value);
        // No answer stored yet means the intro is shown.
        if (value.isEmpty())
            return true;
        // parseBoolean ignores case and gives false for anything other than "true".
        return Boolean.parseBoolean(value);
    }

}
