/*
 * Runs a step-by-step tap-target tutorial on one of four screens, choosing the screen by which
 * constructor builds the helper. showIntroForState records the screen in state, checks preference
 * flags and shows that screen's first tip. Each tip is a TapTargetOverlay built by showTip with
 * this object as its listener. When a tip is acted on, onStepAction uses the tip's id to show the
 * next tip for the current screen, or calls the subclass's nextStep when the sequence ends.
 * dismiss hides the overlay and also ends in nextStep.
 */
package app.intro;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import app.ui.guide.intro.overlay.listener.IntroListener;
import app.ui.guide.intro.overlay.options.Gravity;
import app.ui.guide.intro.overlay.options.TargetShape;
import app.ui.guide.intro.overlay.options.TargetSize;
import app.ui.guide.intro.overlay.state.IntroState;
import app.ui.guide.intro.overlay.view.TapTargetOverlay;

import com.ds.invitationmaker.R;
import com.ds.invitationmaker.main.MainActivity;
import com.ds.invitationmaker.selectsticker.StickerActivity;
import com.ds.invitationmaker.selecttext.SelectTextActivity;
import com.ds.invitationmaker.seletbacktheme.SelectBackImageActivity;
import com.ds.invitationmaker.util.AppPrefs;

public abstract class BaseIntroHelper implements IntroListener {
    /**
     * Always set, whichever constructor runs; it supplies resources, strings and preferences for
     * every screen.
     */
    private Activity activity;
    /**
     * Only the field matching the constructor used is set and the other three stay null, so each
     * show method must only run on a helper built for its screen.
     */
    private MainActivity mainActivity;
    private StickerActivity stickerActivity;
    private SelectTextActivity selectTextActivity;
    private SelectBackImageActivity backImageActivity;
    private TapTargetOverlay overlay;
    /**
     * Becomes true only when a tip is built for a non-null target; onStepAction ignores actions
     * while it is false.
     */
    private Boolean overlayShowing = false;
    /**
     * Selects which id sequence onStepAction follows; it starts at MAIN_SCREEN until setState or
     * showIntroForState changes it.
     */
    private int state = IntroState.MAIN_SCREEN;

    protected BaseIntroHelper(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
        this.activity = mainActivity;
    }

    protected BaseIntroHelper(StickerActivity stickerActivity) {
        this.stickerActivity = stickerActivity;
        this.activity = stickerActivity;
    }

    protected BaseIntroHelper(SelectTextActivity selectTextActivity) {
        this.selectTextActivity = selectTextActivity;
        this.activity = selectTextActivity;
    }

    protected BaseIntroHelper(SelectBackImageActivity backImageActivity) {
        this.backImageActivity = backImageActivity;
        this.activity = backImageActivity;
    }

    private void showTip(View target, String id, String contentText, String titleText) {
        // Converts the dimension resource to pixels and truncates it to an int for the builder.
        int targetPadding = (int) activity.getResources().getDimension(R.dimen._15sdp);
        // Set before the null check, so the static field reflects this helper's screen even when
        // no overlay is built.
        TapTargetOverlay.activeState = this.state;
        // With a null target no overlay is built and the flag is cleared, so later step actions
        // are ignored.
        if (target != null) {
            this.overlayShowing = true;
            TapTargetOverlay.Builder builder = new TapTargetOverlay.Builder(this.activity);
            builder.enableDotAnimation(true);
            builder.enableIcon(false);
            builder.setFocusGravity(Gravity.CENTER);
            builder.setTargetSize(TargetSize.MINIMUM);
            builder.setTitle(titleText);
            builder.enableFadeAnimation(true);
            builder.performClick(false);
            builder.setContentText(contentText);
            builder.dismissOnTouch(false);
            builder.setTargetPadding(targetPadding);
            builder.setTarget(target);
            builder.setShape(TargetShape.RECTANGLE);
            builder.setListener(this);
            // The id given here is the key that onStepAction's switch compares against.
            builder.setUsageId(id);
            this.overlay = builder.build();
        } else {
            this.overlayShowing = false;
        }
    }

    public abstract void prepareStep();

    /**
     * Does nothing if no overlay was ever built; otherwise it hides the overlay, clears the flag
     * and advances through nextStep.
     */
    private void hideTip() {
        if (overlay != null) {
            overlay.hide();
            overlayShowing = false;
            nextStep();
        }
    }

    public abstract void nextStep();


    private void showAddTextIntro() {
        prepareStep();
        showTip(mainActivity.ivText, "1", this.activity.getString(R.string.tap_to_add_text_to_your_card), activity.getString(R.string.intro_title_add_text));
    }

    public void showStickerIntro() {
        // Shown only while the main-screen intro is still unmarked and intros are enabled overall.
        if (!AppPrefs.isMainIntro(activity) && AppPrefs.isShowIntro(activity)) {
            showTip(mainActivity.ivSticker, "2", this.activity.getString(R.string.tap_to_select_image), activity.getString(R.string.intro_title_add_sticker));
        }
    }

    private void showSaveIntro() {
        showTip(mainActivity.ivSave, "3", this.activity.getString(R.string.tap_to_save_gallery), activity.getString(R.string.intro_title_save_card));
    }

    public void showTextStyleIntro() {
        // Logs the current screen state under the error level before the preference check.
        Log.e("TAg", "startIntroSecondSetTextStep: " + state);
        if (!AppPrefs.isSetTextIntro(activity) && AppPrefs.isShowIntro(activity)) {
            showTip(selectTextActivity.selectedView, "2", this.activity.getString(R.string.select_your_text_font_style), activity.getString(R.string.intro_title_text_style));
        }
    }

    private void showStickerSetIntro() {
        prepareStep();
        Log.e("TAg", "startIntroSetSticker: " + state);
        showTip(stickerActivity.selectedView, "1", this.activity.getString(R.string.tap_to_sticker_image_to_add_sticker), activity.getString(R.string.intro_title_add_sticker));
    }

    private void showEnterTextIntro() {
        prepareStep();
        showTip(selectTextActivity.etText, "1", this.activity.getString(R.string.enter_text_here_card), activity.getString(R.string.intro_title_add_text));
    }

    private void showBackgroundIntro() {
        prepareStep();
        showTip(backImageActivity.selectedView, "1", this.activity.getString(R.string.tap_on_background_to_create_your_first_card), activity.getString(R.string.intro_title_choose_backgrund));
    }

    @Override
    public void dismiss() {
        hideTip();
    }

    public void setState(int state) {
        this.state = state;
    }


    // Called with the id of the tip that was acted on; shows the following tip of the current screen
    @Override
    public void onStepAction(String id) {
        if (overlayShowing) {
            // Main screen trace: acting on tip "2" shows save as "3", then share as "4", then
            // print as "5", and acting on "5" reaches default and calls nextStep. Acting on "1"
            // shows nothing here.
            if (state == IntroState.MAIN_SCREEN) {
                switch (id) {

                    case "1":
                        break;
                    case "2":
                        showSaveIntro();
                        break;
                    case "3":
                        // Any exception while building the share tip is printed and swallowed, so
                        // the sequence stops at this step instead of crashing.
                        try {
                            showTip(mainActivity.ivShare, "4", this.activity.getString(R.string.share_your_card_to_friends), activity.getString(R.string.intro_title_share_card));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        break;
                    case "4":
                        try {
                            showTip(mainActivity.ivPrintOut, "5", this.activity.getString(R.string.get_hard_copy_of_card), activity.getString(R.string.intro_title_print_card));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    default:
                        nextStep();
                        break;

                }
            } else if (state == IntroState.BACKGROUND_SCREEN) {
                // The background screen has a single tip, so any action ends its sequence.
                nextStep();

            } else if (state == IntroState.TEXT_SCREEN) {
                // Text screen trace: tip "2" leads to the color tip "3", then the set-text tip
                // "4", and acting on "4" calls nextStep. An id outside "1" to "4" matches no case
                // and shows nothing.
                switch (id) {

                    case "1":
                        break;
                    case "2":
                        try {
                            showTip(selectTextActivity.btnChooseColor, "3", activity.getString(R.string.click_on_choose_color_to_select_text_color), activity.getString(R.string.intro_title_text_color));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case "3":
                        try {
                            // This tip is built with an empty title, so only its content text
                            // carries the message.
                            showTip(selectTextActivity.btnSetText, "4", activity.getString(R.string.click_to_see_how_look_your_text_on_card), "");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        break;
                    case "4":

                        nextStep();
                        break;

                }
            } else if (state == IntroState.STICKER_SCREEN) {
                // The sticker screen also has a single tip, so any action ends it.
                nextStep();
            }
        } else {
            overlayShowing = false;
        }

    }

    public void showIntroForState(int state) {
        // The state is stored before the preference checks, so onStepAction follows this screen
        // even if no tip is shown now.
        this.state = state;
        if (state == IntroState.MAIN_SCREEN) {
            if (!AppPrefs.isMainIntro(activity) && AppPrefs.isShowIntro(activity)) {
                this.showAddTextIntro();
            }
        } else if (state == IntroState.BACKGROUND_SCREEN) {
            if (!AppPrefs.isBackImageIntro(activity) && AppPrefs.isShowIntro(activity)) {
                showBackgroundIntro();
            }
        } else if (state == IntroState.TEXT_SCREEN) {
            if (!AppPrefs.isSetTextIntro(activity) && AppPrefs.isShowIntro(activity)) {
                this.showEnterTextIntro();
            }
        } else {
            // A state other than the four screens matches no branch and shows nothing.
            if (state == IntroState.STICKER_SCREEN && !AppPrefs.isStickerIntro(activity) && AppPrefs.isShowIntro(activity))
                this.showStickerSetIntro();
        }
    }
}
