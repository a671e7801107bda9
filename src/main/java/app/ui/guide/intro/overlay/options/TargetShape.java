package app.ui.guide.intro.overlay.options;

// Stored by the overlay only; the target is always cleared as a rectangle.
public enum TargetShape {
    RECTANGLE
}
