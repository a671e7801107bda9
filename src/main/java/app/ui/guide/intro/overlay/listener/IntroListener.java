package app.ui.guide.intro.overlay.listener;

/**
 * Receives the taps on a tap-target overlay.
 */
public interface IntroListener {
    // A tap outside the target while the overlay dismisses on touch.
    void dismiss();

    // A tap on the target; id is the usage id the overlay was built with.
    void onStepAction(String id);
}
