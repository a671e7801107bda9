/*
 * Carries out the editor's actions: it forwards UI requests to MainView, builds text stickers,
 * turns the sticker canvas into an image file to share, print or save, and starts outside screens
 * for email, the contact page, rating and text editing. Each export follows the same steps: create
 * a file through MediaFileUtils, map it through the FileProvider authority, then write the
 * StickerView into it. Export failures are only logged. The methods that use the view check it for
 * null first. onStickerChanged and showInformation cast context to Activity, so the presenter must
 * be built with an Activity context.
 */
package com.ds.invitationmaker.main;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.Layout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.print.PrintHelper;

import com.ds.invitationmaker.R;
import com.ds.invitationmaker.selecttext.SelectTextActivity;
import com.ds.invitationmaker.sticker.BitmapStickerIcon;
import com.ds.invitationmaker.sticker.DeleteIconEvent;
import com.ds.invitationmaker.sticker.FlipIconEvent;
import com.ds.invitationmaker.sticker.Sticker;
import com.ds.invitationmaker.sticker.StickerView;
import com.ds.invitationmaker.sticker.TextSticker;
import com.ds.invitationmaker.sticker.ZoomIconEvent;
import com.ds.invitationmaker.util.MediaFileUtils;

import java.io.File;
import java.util.ArrayList;

public class EditorPresenter implements MainPresenter {
    /**
     * Screen callbacks. When this is null, addSticker, applyText, openTextTool and onStart do
     * nothing.
     */
    MainView view;
    /**
     * Used for resources, file creation and starting activities.
     */
    Context context;

    public EditorPresenter(MainView view, Context context) {
        this.view = view;
        this.context = context;
    }

    @Override
    public void addSticker() {
        if (view != null)
            view.openStickerPicker();
    }


    @Override
    public void applyText(int position, int color, String text) {

        if (view != null) {
            // Fonts are chosen by list index, so position must be a valid index into this list or
            // -1.
            ArrayList<Typeface> typeFaceList = MediaFileUtils.getFonts(context);
            TextSticker textSticker = new TextSticker(context);
            textSticker.setText(text);
            // A color of 0 (fully transparent black) counts as unset and becomes the black
            // resource color. Any other ARGB value is used as given.
            textSticker.setTextColor(color == 0 ? context.getResources().getColor(R.color.colorBlack) : color);
            textSticker.setTextAlignment(Layout.Alignment.ALIGN_CENTER);
            // With -1 the sticker keeps the typeface TextSticker sets by default.
            if (position != -1) {
                textSticker.setTypeface(typeFaceList.get(position));
            }
            // Resizing happens after text, alignment and typeface are set, so it measures the
            // final content.
            textSticker.resizeText();
            view.addTextSticker(textSticker);
        }


    }

    @Override
    public void shareSticker(StickerView stickerView) {
        try {
            File mediaFile = MediaFileUtils.createImageFile(context, "Card Maker Hub");
            if (mediaFile != null) {
                // getUriForFile throws when the file lies outside the paths set up for this
                // authority. That exception reaches the catch below before anything is written.
                Uri contentUri = FileProvider.getUriForFile(
                        context,
                        "com.ds.invitationmaker.provider", //(use your app signature + ".provider" )
                        mediaFile);
                // The canvas is written before the chooser opens, so the receiving app reads a
                // complete image.
                stickerView.save(mediaFile);
                Intent share = new Intent(Intent.ACTION_SEND);
                share.putExtra(Intent.EXTRA_STREAM, contentUri);
                share.setType("image/*");
                // The read grant lets the receiving app open the content Uri without storage
                // permission of its own.
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                context.startActivity(Intent.createChooser(share, "Share image File"));

            } else {
                Toast.makeText(context, "File is null", Toast.LENGTH_SHORT).show();
            }

        } catch (Exception ex) {
            // Any failure, from file creation to starting the chooser, is only logged here and is
            // not shown to the user.
            Log.e("CrashlyticsCore", "shareImage: ", ex);
        }


    }

    @Override
    public void onStickerChanged(Sticker sticker) {
        if (sticker instanceof TextSticker) {
            Intent intent = new Intent(context, SelectTextActivity.class);
            // The current text goes under the "textName" key. The edited result comes back through
            // the activity's onActivityResult with REQUEST_EDIT_TEXT.
            intent.putExtra("textName", ((TextSticker) sticker).getText());
            ((Activity) context).startActivityForResult(intent, MainActivity.REQUEST_EDIT_TEXT);
        }
    }

    @Override
    public void sendEmail(String email) {
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        // ACTION_SENDTO with a mailto Uri limits the choice to email apps, with the given address
        // as recipient.
        emailIntent.setData(Uri.parse("mailto:" + email));
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));

        /*
         * For Email if contain activity
         */
        if (emailIntent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(emailIntent);
        }
    }

    @Override
    public void showAbout() {
        // open web site method
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(R.string.contact_us)));
        // There is no check here; if no app can open the URL, startActivity throws
        // ActivityNotFoundException.
        context.startActivity(intent);
    }

    @Override
    public void printSticker(StickerView stickerView) {
        try {
            File mediaFile = MediaFileUtils.createImageFile(context, "Card Maker Hub");
            if (mediaFile != null) {
                Uri contentUri = FileProvider.getUriForFile(
                        context,
                        "com.ds.invitationmaker.provider", //(use your app signature + ".provider" )
                        mediaFile);
                stickerView.save(mediaFile);
                PrintHelper printHelper = new PrintHelper(context);
                // SCALE_MODE_FIT fits the whole image on the page without cropping.
                printHelper.setScaleMode(PrintHelper.SCALE_MODE_FIT);
                // The bitmap is read back from the content Uri of the file just written; "test" is
                // the print job name.
                printHelper.printBitmap("test", contentUri);
            } else {
                Toast.makeText(context, "the file is null", Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            Log.e("CrashlyticsCore", "saveImage:", e);
        }
    }

    @Override
    public void openTextTool() {
        if (view != null) {
            view.openTextEditor();
        }
    }

    @Override
    public void saveSticker(StickerView stickerView) {

        try {
            File mediaFile = MediaFileUtils.createImageFile(context, "Card Maker Hub");
            if (mediaFile != null) {
                // The Uri from getUriForFile is not used here; the call only throws early when the
                // file lies outside the provider's paths.
                FileProvider.getUriForFile(
                        context,
                        "com.ds.invitationmaker.provider", //(use your app signature + ".provider" )
                        mediaFile);
                // The file is written before the calls that follow.
                stickerView.save(mediaFile);
                c.c.a.g.b_2 style = new c.c.a.g.b_2(context);
                style.a(context.getString(R.string.save_image));
                style.c(Color.BLACK);
                style.b(10);
                style.a(context.getResources().getColor(R.color.colorWhite));
                style.a();

            } else {
                Toast.makeText(context, "the file is null", Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            Log.e("CrashlyticsCore", "saveImage:", e);
        }


    }

    @Override
    public void rateApp() {
        // open apps in google play store
        Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
        Intent rate = new Intent(Intent.ACTION_VIEW, uri);
        // NO_HISTORY keeps the store screen out of the back stack, and NEW_DOCUMENT with
        // MULTIPLE_TASK opens it in a task of its own.
        rate.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            context.startActivity(rate);
        } catch (ActivityNotFoundException e) {
            // If no app handles the market scheme, the same listing opens as a web page instead.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName())));
        }
    }

    @Override
    public void onStart() {
        if (view != null) {
            // Each icon takes a drawable and an integer position code: delete 0, zoom 3, flip 1,
            // and a second zoom 2. Both zoom icons share the scale drawable.
            BitmapStickerIcon deleteIcon = new BitmapStickerIcon(ContextCompat.getDrawable(context, R.drawable.sticker_ic_close_white_18dp), 0);
            deleteIcon.setIconEvent(new DeleteIconEvent());

            BitmapStickerIcon zoomIcon = new BitmapStickerIcon(ContextCompat.getDrawable(context, R.drawable.sticker_ic_scale_white_18dp), 3);
            zoomIcon.setIconEvent(new ZoomIconEvent());

            BitmapStickerIcon flipIcon = new BitmapStickerIcon(ContextCompat.getDrawable(context, R.drawable.sticker_ic_flip_white_18dp), 1);
            flipIcon.setIconEvent(new FlipIconEvent());


            BitmapStickerIcon secondZoomIcon = new BitmapStickerIcon(ContextCompat.getDrawable(context, R.drawable.sticker_ic_scale_white_18dp), 2);
            secondZoomIcon.setIconEvent(new ZoomIconEvent());
            // The icons are passed in this argument order, so the view's initStickerIcons must
            // expect delete, zoom, flip, second zoom.
            view.initStickerIcons(deleteIcon, zoomIcon, flipIcon, secondZoomIcon);

        }
    }

    @Override
    public void showInformation() {
        final AlertDialog.Builder alert = new AlertDialog.Builder(context);
        LayoutInflater li = ((Activity) context).getLayoutInflater();
        // This local view shadows the presenter's view field inside this method.
        final View view = li.inflate(R.layout.info_dialog, null);
        alert.setView(view);

        alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        final AlertDialog dialog = alert.create();
        // Button styling waits for onShow, because AlertDialog builds its buttons only when the
        // dialog is shown.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                dialog.getButton(DialogInterface.BUTTON_POSITIVE)
                        .setTextColor(context.getResources().getColor(R.color.colorBlack));
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextSize(20);
            }
        });
        dialog.show();
    }
}
