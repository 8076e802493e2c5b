package app.resources;

/** Material styles that the dialog builder falls back to. */
public final class ThemeStyles {
    public static final int defaultAlertDialogStyle =
            com.google.android.material.R.style.MaterialAlertDialog_MaterialComponents;

    private ThemeStyles() {
    }
}
