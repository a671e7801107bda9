package app.ui.guide.intro.overlay.options;

// Stored by the overlay only; the cleared area is the target grown by the target padding.
public enum TargetSize {
    MINIMUM
}
