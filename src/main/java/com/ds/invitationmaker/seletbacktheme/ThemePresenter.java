/*
 * Operations the background screen delegates: back handling, permission, loading, selecting and
 * opening the editor.
 */
package com.ds.invitationmaker.seletbacktheme;

public interface ThemePresenter {
    int handleBackPress(int backPressCount);

    void requestStoragePermission();

    void openImageEditor(String imagePath);

    void loadBackImages();

    void selectImage(int position);

    void openMainWithImage(int imageResourceID);
}
