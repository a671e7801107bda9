package app.ui.guide.intro.overlay.state;

/**
 * The screens that have a chain of tips.
 */
public class IntroState {
    public static final int MAIN_SCREEN = 0;
    public static final int BACKGROUND_SCREEN = 1;
    public static final int TEXT_SCREEN = 2;
    public static final int STICKER_SCREEN = 3;
}
