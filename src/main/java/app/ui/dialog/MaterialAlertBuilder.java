/*
 * An AlertDialog builder that gives dialogs a Material surface background with insets and a corner
 * size taken from the theme. The constructor wraps the caller's context in a Material theme
 * overlay, adds the materialAlertDialogTheme overlay when the theme defines one, and then reads
 * the insets, surface color and corner radius from that context into a MaterialShapeDrawable.
 * create() builds the dialog through the superclass and sets the drawable's elevation from the
 * window's decor view. It then installs the inset drawable as the window background and attaches a
 * touch listener built from the same insets.
 */
package app.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.ListAdapter;

import androidx.annotation.AttrRes;
import androidx.annotation.ColorInt;
import androidx.annotation.Dimension;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.view.ViewCompat;

import com.google.android.material.shape.MaterialShapeDrawable;

import com.google.android.material.R;

import com.google.android.material.theme.overlay.MaterialThemeOverlay;

import com.google.android.material.resources.MaterialAttributes;

import com.google.android.material.color.MaterialColors;

import com.google.android.material.dialog.InsetDialogOnTouchListener;

public class MaterialAlertBuilder extends AlertDialog.Builder {
    /**
     * The same attribute and default style feed the theme overlay, the insets and the shape
     * drawable, so all three resolve from one style.
     */
    @AttrRes
    private static final int themeAttr = R.attr.alertDialogStyle;
    @StyleRes
    private static final int themeStyle = R.style.MaterialAlertDialog_MaterialComponents;

    /**
     * Looked up to find an optional dialog theme overlay; resolvePopupTheme returns 0 when the
     * theme does not define it.
     */
    @AttrRes
    private static final int popupThemeAttr = R.attr.materialAlertDialogTheme;


    /**
     * Built once in the constructor and read by create() for every dialog this builder makes.
     */
    @Nullable
    private Drawable backgroundDrawable;
    /**
     * Pixel insets, with start and end already mapped to left and right. The background and the
     * touch listener share them, so both agree on the dialog bounds.
     */
    @Dimension
    @NonNull
    private final Rect insets;

    public MaterialAlertBuilder(@NonNull Context context, int theme
    ) {
        // The static helpers run inside the super call. resolveThemeId checks the caller's
        // original context, not the themed one.
        super(createThemedContext(context), resolveThemeId(context, theme));

        Context overridingContext = getContext();
        Resources.Theme overridingThemeWrapper = overridingContext.getTheme();

        // Read from the themed context, so the dialog theme overlay can override the inset values.
        insets = DialogInsets.createInsets(overridingContext, themeAttr, themeStyle);

        // The class name is passed to MaterialColors for the error it reports if colorSurface
        // cannot be resolved.
        @ColorInt
        int backgroundColor = MaterialColors.getColor(
                overridingContext,
                R.attr.colorSurface,
                getClass().getCanonicalName());

        MaterialShapeDrawable materialShapeDrawable = new MaterialShapeDrawable(overridingContext, null, themeAttr, themeStyle);
        // Prepares the elevation overlay from the theme, so the elevation set later in create()
        // can tint the fill.
        materialShapeDrawable.initializeElevationOverlay(overridingContext);
        materialShapeDrawable.setFillColor(ColorStateList.valueOf(backgroundColor));
        // dialogCornerRadius needs API 28. On older versions the drawable keeps the shape from
        // themeAttr and themeStyle.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Uses the theme's dialog corner radius when it is a non-negative dimension.
            TypedValue value = new TypedValue();
            overridingThemeWrapper.resolveAttribute(android.R.attr.dialogCornerRadius, value, true);
            float cornerSize =
                    value.getDimension(getContext().getResources().getDisplayMetrics());
            // cornerSize is computed before the type is checked, so it is used only when the value
            // really is a dimension. For example, 28dp at density 2 gives 56px.
            if (value.type == TypedValue.TYPE_DIMENSION && cornerSize >= 0) {
                materialShapeDrawable.setCornerSize(cornerSize);
            }
        }
        backgroundDrawable = materialShapeDrawable;


    }

    /**
     * The Material overlay is applied first and the dialog theme goes on top of it, so values from
     * the dialog theme take precedence.
     */
    private static Context createThemedContext(@NonNull Context context) {
        final int popupThemeResId = resolvePopupTheme(context);

        final Context contextThemeWrapper =
                MaterialThemeOverlay.wrap(context, null, themeAttr, themeStyle);

        // Applies the dialog theme overlay on top when the theme defines one.
        if (popupThemeResId == 0) {
            return contextThemeWrapper;
        } else {
            return new ContextThemeWrapper(contextThemeWrapper, popupThemeResId);
        }
    }

    /**
     * For a style reference, data holds its resource ID. An unresolved attribute gives 0.
     */
    private static int resolvePopupTheme(@NonNull Context context) {
        TypedValue value = MaterialAttributes.resolve(context, popupThemeAttr);
        return value == null ? 0 : value.data;
    }

    @NonNull
    @Override
    public AlertDialog create() {
        // The window background can be set only here, after the superclass has built the dialog.
        AlertDialog dialog = super.create();
        final Window window = dialog.getWindow();
        final View decorView = window.getDecorView();
        // The elevation is copied from the decor view so the drawable's shadow and overlay match
        // the window.
        if (backgroundDrawable instanceof MaterialShapeDrawable) {
            ((MaterialShapeDrawable) backgroundDrawable).setElevation(ViewCompat.getElevation(decorView));
        }
        window.setBackgroundDrawable(DialogInsets.insetDrawable(backgroundDrawable, insets));
        // Built with the same insets as the background, so it can tell touches on the visible
        // background from touches in the surrounding margin.
        decorView.setOnTouchListener(new InsetDialogOnTouchListener(dialog, insets));
        return dialog;
    }

    /**
     * AlertDialog.Builder setters return the same builder, so these casts always succeed and
     * chained calls keep this class's type.
     */
    @Override
    @NonNull
    public MaterialAlertBuilder setAdapter(
            @Nullable ListAdapter adapter, @Nullable DialogInterface.OnClickListener listener) {
        return (MaterialAlertBuilder) super.setAdapter(adapter, listener);
    }

    @Override
    @NonNull
    public MaterialAlertBuilder setCancelable(boolean cancelable) {
        return (MaterialAlertBuilder) super.setCancelable(cancelable);
    }

    @Override
    @NonNull
    public MaterialAlertBuilder setView(@Nullable View view) {
        return (MaterialAlertBuilder) super.setView(view);
    }

    @Override
    @NonNull
    public MaterialAlertBuilder setIcon(@Nullable Drawable icon) {
        return (MaterialAlertBuilder) super.setIcon(icon);
    }

    @Override
    @NonNull
    public MaterialAlertBuilder setMessage(@Nullable CharSequence message) {
        return (MaterialAlertBuilder) super.setMessage(message);
    }

    @Override
    @NonNull
    public MaterialAlertBuilder setNegativeButton(
            @Nullable CharSequence text, @Nullable DialogInterface.OnClickListener listener) {
        return (MaterialAlertBuilder) super.setNegativeButton(text, listener);
    }

    @Override
    @NonNull
    public MaterialAlertBuilder setOnKeyListener(@Nullable DialogInterface.OnKeyListener onKeyListener) {
        return (MaterialAlertBuilder) super.setOnKeyListener(onKeyListener);
    }

    @Override
    @NonNull
    public MaterialAlertBuilder setPositiveButton(
            @Nullable CharSequence text, @Nullable DialogInterface.OnClickListener listener) {
        return (MaterialAlertBuilder) super.setPositiveButton(text, listener);
    }

    @Override
    @NonNull
    public MaterialAlertBuilder setSingleChoiceItems(
            @Nullable ListAdapter adapter, int checkedItem, @Nullable DialogInterface.OnClickListener listener) {
        return (MaterialAlertBuilder) super.setSingleChoiceItems(adapter, checkedItem, listener);
    }

    @Override
    @NonNull
    public MaterialAlertBuilder setTitle(@Nullable CharSequence title) {
        return (MaterialAlertBuilder) super.setTitle(title);
    }

    @Override
    @NonNull
    public MaterialAlertBuilder setCustomTitle(@Nullable View customTitleView) {
        return
                (MaterialAlertBuilder) super.setCustomTitle(customTitleView);
    }

    /**
     * A theme of 0 means none was given. In that case the materialAlertDialogTheme resource is
     * used, which is itself 0 when unset, and the superclass then resolves its own default.
     */
    private static int resolveThemeId(@NonNull Context context, int themeId) {
        if (themeId == 0) {
            return resolvePopupTheme(context);
        } else {
            return themeId;
        }
    }


}
