package app.resources;

/** Material's default background insets of an alert dialog, used when the theme sets none. */
public final class DimenRes {
    public static final int dialogInsetStart = com.google.android.material.R.dimen.mtrl_alert_dialog_background_inset_start;
    public static final int dialogInsetTop = com.google.android.material.R.dimen.mtrl_alert_dialog_background_inset_top;
    public static final int dialogInsetEnd = com.google.android.material.R.dimen.mtrl_alert_dialog_background_inset_end;
    public static final int dialogInsetBottom = com.google.android.material.R.dimen.mtrl_alert_dialog_background_inset_bottom;

    private DimenRes() {
    }
}
