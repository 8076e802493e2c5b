/*
 * Draws a ring with a fixed mark at the top, plus a line turned by the adapter's azimuth offset.
 * The view keeps the adapter from the latest data event and reads the offset at draw time.
 */
package satellite.finder.comptech.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import adapters.DataEvent;
import adapters.DataListener;
import adapters.SatelliteDataAdapter;
import theme.ColorPalette;

/**
 * Where the satellite lies relative to the way the phone points: the mark at the top is the
 * heading, the line the satellite's direction, green once they meet.
 */
public class SatAzimuthView extends View implements DataListener {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private SatelliteDataAdapter adapter;

    public SatAzimuthView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public void onDataUpdated(DataEvent data, DataEvent.Type type) {
        // Any event type replaces the adapter and redraws.
        adapter = data.getAdapter();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The 4 dp inset leaves room for the top mark, which reaches 4 dp past the ring.
        float r = Math.min(cx, cy) - 4 * density;
        if (r <= 0)
            return;

        paint.setStrokeWidth(2 * density);
        paint.setColor(ColorPalette.getMainColor());
        canvas.drawCircle(cx, cy, r, paint);
        // The mark runs from 4 dp outside the ring to 8 dp inside it.
        canvas.drawLine(cx, cy - r - 4 * density, cx, cy - r + 8 * density, paint);

        if (adapter != null && adapter.getElevation() != null) {
            int offset = adapter.getAzimuthOffset();
            // An offset within one degree either way, such as -1 or 1, turns the line green; 2
            // leaves it white.
            paint.setColor(Math.abs(offset) <= 1 ? Color.GREEN : Color.WHITE);
            paint.setStrokeWidth(4 * density);
            canvas.save();
            canvas.rotate(-offset, cx, cy);
            canvas.drawLine(cx, cy, cx, cy - r, paint);
            canvas.restore();
        }
    }
}
