package app.resources;

/** Theme attributes of Material that the dialog builder reads. */
public final class MaterialAttrs {
    public static final int alertDialogStyle = com.google.android.material.R.attr.alertDialogStyle;
    public static final int alertDialogTheme = com.google.android.material.R.attr.materialAlertDialogTheme;
    public static final int dialogBackgroundColor = com.google.android.material.R.attr.colorSurface;

    private MaterialAttrs() {
    }
}
