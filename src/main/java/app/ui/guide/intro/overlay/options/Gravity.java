package app.ui.guide.intro.overlay.options;

// Stored by the overlay only; the text is always placed beside the target.
public enum Gravity {
    CENTER
}
