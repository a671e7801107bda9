/*
 * Media and UI helpers for the editor screens. They style and install a toolbar, build timestamped
 * JPEG file paths in a Pictures album or in internal storage, and load the bundled fonts. They
 * also turn picked content URIs into filesystem paths. That path lookup goes through the storage,
 * downloads and media document providers by URI authority. For other URIs it goes by scheme, and
 * in every case it reads the MediaStore "_data" column via getDataColumn.
 */
package com.ds.invitationmaker.util;

import android.annotation.SuppressLint;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.ds.invitationmaker.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class MediaFileUtils {

    /**
     * Returns the same toolbar it is given; a null toolbar skips all setup. textview must be
     * non-null whenever the toolbar is.
     */
    public static Toolbar setupToolbar(Toolbar toolbar, TextView textview, final AppCompatActivity activity) {
        if (toolbar != null) {
            toolbar.setTitleTextColor(activity.getResources().getColor(R.color.colorBlack));
            // The font is loaded from assets again on every call.
            Typeface tf = Typeface.createFromAsset(activity.getAssets(), "HelveticaNeueLTStd-Lt_0.otf");
            textview.setTypeface(tf);
            activity.setSupportActionBar(toolbar);
            activity.getSupportActionBar().setDisplayShowTitleEnabled(false);
            // The title is turned off and then on, so the net effect is that the title shows.
            activity.getSupportActionBar().setDisplayShowTitleEnabled(true);
            activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            activity.getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        return toolbar;
    }

    public static File createImageFile(Context context, String nameAlbum) {
        File imageFile;
        // Names have one-second resolution, so two calls in the same second give the same path.
        // The fixed locale keeps the digits and format the same on every device.
        String imageFileName = new SimpleDateFormat("yyyyMMdd_HHmmss",Locale.CHINA).format(new Date());
        String imageFilePath;
        // When external storage is not mounted, the file goes in the app's internal files
        // directory instead.
        // An album folder that cannot be created gives an empty path, and so a null file.
        if (isExternalStorageMounted()) {
            String albumDir = getAlbumStorageDir(nameAlbum);
            imageFilePath = albumDir.isEmpty() ? "" : albumDir + File.separator + imageFileName + ".jpg";
        } else {
            imageFilePath = context.getFilesDir().getPath() + File.separator + imageFileName + ".jpg";
        }
        if (TextUtils.isEmpty(imageFilePath)) {
            imageFile = null;
        } else {
            imageFile = new File(imageFilePath);
        }
        // Only a File object is returned; nothing is created on disk.
        return imageFile;
    }

    public static boolean isMediaDocument(Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }

    /**
     * Returns the first row's "_data" value, or null when the query gives no cursor or no rows.
     * The cursor is closed in finally, even on return. A result without the column throws from
     * getColumnIndexOrThrow.
     */
    public static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        String columnName = "_data";
        String[] projection = {columnName};
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(columnName));
            }
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public static boolean isDownloadsDocument(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    @SuppressLint("NewApi")
    public static String getPathFromUri(Uri uri, final AppCompatActivity activity) {
        // Document URIs are resolved by provider authority; other URIs by scheme alone. Any case
        // not handled falls through to null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(activity, uri)) {
            String[] split;
            if (isExternalStorageDocument(uri)) {
                // Ids take the form volume:relative/path. For example, "primary:DCIM/a.jpg" maps
                // to the external storage directory plus "/DCIM/a.jpg". Volumes other than primary
                // give null.
                split = DocumentsContract.getDocumentId(uri).split(":");
                if ("primary".equalsIgnoreCase(split[0])) {
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            } else {
                if (isDownloadsDocument(uri)) {
                    // Downloads document ids are parsed as a long; a non-numeric id, such as one
                    // with a "msf:" prefix, gives null.
                    try {
                        return getDataColumn(activity, ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.parseLong(DocumentsContract.getDocumentId(uri))), null, null);
                    } catch (NumberFormatException e) {
                        return null;
                    }
                }
                if (isMediaDocument(uri)) {
                    // An id such as "image:42" selects the Images collection and queries row _id
                    // 42.
                    String[] idParts = DocumentsContract.getDocumentId(uri).split(":");
                    String type = idParts[0];
                    Uri contentUri = null;
                    if (type.equals("image")) {
                        contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    } else if (type.equals("video")) {
                        contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                    } else if (type.equals("audio")) {
                        contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                    }
                    return getDataColumn(activity, contentUri, "_id=?", new String[]{idParts[1]});
                }
            }
        } else {
            // Content URIs are looked up through "_data". File URIs already carry their path. Any
            // other scheme gives null.
            if ("content".equalsIgnoreCase(uri.getScheme())) {
                return getDataColumn(activity, uri, null, null);
            }
            if ("file".equalsIgnoreCase(uri.getScheme())) {
                return uri.getPath();
            }
        }
        return null;
    }

    private static boolean isExternalStorageMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    public static boolean isExternalStorageDocument(Uri uri) {
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    /**
     * Returns the absolute path of Pictures/albumName, creating the folder if needed, or an empty
     * string when it cannot be created.
     */
    public static String getAlbumStorageDir(String albumName) {
        File storageDir = null;
        try {
            storageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), albumName);
            if (!storageDir.exists() && !storageDir.mkdirs()) {
                return "";
            }
        } catch (Exception e) {
            Log.e("error get folder name", e.getMessage());
        }
        return storageDir.getAbsolutePath();
    }

    /**
     * Loads nine typefaces from assets in a fixed order, creating new ones on every call.
     * createFromAsset throws a RuntimeException if an asset file is missing.
     */
    public static ArrayList<Typeface> getFonts(Context context) {
        ArrayList<Typeface> listFonts = new ArrayList<>();
        listFonts.add(Typeface.createFromAsset(context.getAssets(), "Pacifico.ttf"));
        listFonts.add(Typeface.createFromAsset(context.getAssets(), "cac_champagne.ttf"));
        listFonts.add(Typeface.createFromAsset(context.getAssets(), "Amatic_Bold.ttf"));
        listFonts.add(Typeface.createFromAsset(context.getAssets(), "Windsong.ttf"));
        listFonts.add(Typeface.createFromAsset(context.getAssets(), "BaroqueScript.ttf"));
        listFonts.add(Typeface.createFromAsset(context.getAssets(), "Champignon.ttf"));
        listFonts.add(Typeface.createFromAsset(context.getAssets(), "DancingScript.ttf"));
        listFonts.add(Typeface.createFromAsset(context.getAssets(), "MfYoung&Beautiful.ttf"));
        listFonts.add(Typeface.createFromAsset(context.getAssets(), "Yiggivoo_i.ttf"));
        return listFonts;
    }

}
