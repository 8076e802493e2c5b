/*
 * Checks the dialog that MaterialAlertBuilder creates under a MaterialComponents light theme.
 * Every setter, including those given null, must return the builder itself so calls can be
 * chained. The created dialog's decor view background must be an InsetDrawable wrapping a
 * MaterialShapeDrawable filled with the theme's colorSurface. The insets must match the library's
 * alert dialog inset dimensions, and the decor view must carry the library's inset touch listener.
 * Robolectric supplies the resources and themes these lookups need.
 */
package app.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.InsetDrawable;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.widget.ListAdapter;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.R;
import com.google.android.material.dialog.InsetDialogOnTouchListener;
import com.google.android.material.shape.MaterialShapeDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The builder's dialog gets an inset shape background in the theme's surface colour. */
@RunWith(RobolectricTestRunner.class)
public class MaterialAlertBuilderTest {

    @Test
    public void buildsInsetSurfaceBackgroundAndChainsSetters() {
        // Wrapping the application in a MaterialComponents theme lets colorSurface and the other
        // Material attributes resolve.
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                R.style.Theme_MaterialComponents_Light);
        MaterialAlertBuilder builder = new MaterialAlertBuilder(context, 0);
        assertSame(builder, builder.setTitle("Title").setMessage("Message").setCancelable(true)
                .setPositiveButton("OK", null).setNegativeButton("Cancel", null)
                .setIcon(null).setView(null).setCustomTitle(null).setOnKeyListener(null)
                .setAdapter(null, null).setSingleChoiceItems((ListAdapter) null, 0, null));

        AlertDialog dialog = builder.create();
        InsetDrawable background = (InsetDrawable) dialog.getWindow().getDecorView().getBackground();
        MaterialShapeDrawable shape = (MaterialShapeDrawable) background.getDrawable();
        TypedValue surface = new TypedValue();
        // With resolveRefs true, surface.data holds the final colour int to compare against the
        // shape's default fill.
        context.getTheme().resolveAttribute(R.attr.colorSurface, surface, true);
        assertEquals(surface.data, shape.getFillColor().getDefaultColor());

        Resources res = context.getResources();
        int start = res.getDimensionPixelSize(R.dimen.mtrl_alert_dialog_background_inset_start);
        int top = res.getDimensionPixelSize(R.dimen.mtrl_alert_dialog_background_inset_top);
        int end = res.getDimensionPixelSize(R.dimen.mtrl_alert_dialog_background_inset_end);
        int bottom = res.getDimensionPixelSize(R.dimen.mtrl_alert_dialog_background_inset_bottom);
        Rect padding = new Rect();
        // InsetDrawable reports its insets as padding, one side per Rect field.
        background.getPadding(padding);
        assertEquals(new Rect(start, top, end, bottom), padding);
        assertTrue(shadowOf(dialog.getWindow().getDecorView()).getOnTouchListener()
                instanceof InsetDialogOnTouchListener);
    }
}
