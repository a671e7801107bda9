/*
 * Callbacks through which the presenter hands images and selections back.
 */
package com.ds.invitationmaker.seletbacktheme;

import java.util.List;

public interface SelectBackView {
    void showImages(List<Integer> themeImages);

    void onImageSelected(int position);
}
