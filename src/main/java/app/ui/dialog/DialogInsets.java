/*
 * Computes the background insets of a Material alert dialog from theme attributes and wraps a
 * background drawable with them. createInsets reads four inset attributes from the
 * MaterialAlertDialog styleable. For any attribute the theme leaves unset, it uses the library's
 * default dimension. For right-to-left layouts it then swaps the start and end values into right
 * and left. insetDrawable takes the resulting Rect, so callers build it first and pass it in.
 */
package app.ui.dialog;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.view.View;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.google.android.material.internal.ThemeEnforcement;

import com.google.android.material.R;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class DialogInsets {
    @NonNull
    public static Rect createInsets(@NonNull Context context,
                                    @AttrRes
                                    final int themeAttr,
                                    final int themeStyle) {
        // No AttributeSet is passed, so values come only from the context theme through themeAttr
        // and from themeStyle.
        TypedArray alertDialogArray =
                ThemeEnforcement.obtainStyledAttributes(
                        context,
                        null,
                        R.styleable.MaterialAlertDialog,
                        themeAttr,
                        themeStyle);
        // The default dimension is read from resources before the call, even when the attribute is
        // set.
        int left =
                alertDialogArray.getDimensionPixelSize(
                        R.styleable.MaterialAlertDialog_backgroundInsetStart,
                        context.getResources().getDimensionPixelSize(R.dimen.mtrl_alert_dialog_background_inset_start));
        int top =
                alertDialogArray.getDimensionPixelSize(
                        R.styleable.MaterialAlertDialog_backgroundInsetTop,
                        context.getResources().getDimensionPixelSize(R.dimen.mtrl_alert_dialog_background_inset_top));
        int right =
                alertDialogArray.getDimensionPixelSize(
                        R.styleable.MaterialAlertDialog_backgroundInsetEnd,
                        context.getResources().getDimensionPixelSize(R.dimen.mtrl_alert_dialog_background_inset_end));
        int bottom =
                alertDialogArray.getDimensionPixelSize(
                        R.styleable.MaterialAlertDialog_backgroundInsetBottom,
                        context.getResources().getDimensionPixelSize(R.dimen.mtrl_alert_dialog_background_inset_bottom));
        // Recycled once all four values are read; the array must not be used after this point.
        alertDialogArray.recycle();
        // Start and end were read into left and right. In RTL the start side is on the right, so
        // start 24px and end 16px become left 16 and right 24.
        if (context.getResources().getConfiguration().getLayoutDirection()
                == View.LAYOUT_DIRECTION_RTL) {
            int temp = left;
            left = right;
            right = temp;
        }
        return new Rect(left, top, right, bottom);
    }

    /**
     * Wraps the given {@link Drawable} in an {@link InsetDrawable} using the left, top, right and
     * bottom values of the given insets.
     */
    @NonNull
    public static InsetDrawable insetDrawable(@Nullable Drawable dialogBackgroundDrawable, @NonNull Rect insets) {
        return new InsetDrawable(
                dialogBackgroundDrawable, insets.left, insets.top, insets.right, insets.bottom);
    }
}
