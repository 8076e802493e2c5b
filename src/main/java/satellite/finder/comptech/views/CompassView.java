/*
 * Draws the finder's dial on a canvas and redraws it when satellite data changes. attachMap stores
 * a map and a data adapter and registers this view as the adapter's listener. From then on,
 * onDataUpdated moves the map to each new position and schedules a redraw for every event type
 * except MageticPosition. onDraw reads the adapter's current values on each pass, so nothing is
 * cached between frames. The shape and border setters store their value and redraw.
 */
package satellite.finder.comptech.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

import adapters.DataEvent;
import adapters.DataListener;
import adapters.SatelliteDataAdapter;
import theme.ColorPalette;

/**
 * The finder's dial: a ring with ticks every 30 degrees, N/E/S/W and, once satellite and position
 * are known, a line towards the satellite's azimuth. The screen turns the whole view against the
 * heading. With a map attached, the map follows the position.
 */
public class CompassView extends View implements DataListener {
    /**
     * One paint is shared by every drawing step, so each step sets the style, colour and width it
     * needs before drawing.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Screen density, used to turn dp values into pixels.
     */
    private final float density;

    private boolean shapeCircle = true;
    private boolean showBorder = true;
    private int borderWidth = 2;

    /**
     * Both stay null until attachMap; onDraw skips the azimuth line while the adapter is null.
     */
    private GoogleMap map;
    private SatelliteDataAdapter adapter;

    public CompassView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
    }

    public void setShapeCircle(boolean shapeCircle) {
        this.shapeCircle = shapeCircle;
        invalidate();
    }

    public void setShowBorder(boolean showBorder) {
        this.showBorder = showBorder;
        invalidate();
    }

    /** Border width in dp. */
    public void setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
        invalidate();
    }

    public void refresh() {
        invalidate();
    }

    /** The map may be null when Google Play services are missing. */
    public void attachMap(GoogleMap map, SatelliteDataAdapter adapter) {
        this.map = map;
        this.adapter = adapter;
        adapter.addListener(this);
        invalidate();
    }

    @Override
    public void onDataUpdated(DataEvent data, DataEvent.Type type) {
        // Position events re-center the map at zoom 17; with no map the event only triggers a
        // redraw.
        if (type == DataEvent.Type.Position && map != null) {
            LatLng position = new LatLng(adapter.getPosition().getLatitude(), adapter.getPosition().getLongitude());
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(position, 17f));
        }
        // MageticPosition events leave the drawing alone, because heading is applied by turning
        // the whole view rather than by redrawing.
        if (type != DataEvent.Type.MageticPosition)
            invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float border = borderWidth * density;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The radius leaves room for the border stroke. Example: a 300×400 px view at density 2
        // with a 2 dp border gives border 4, cx 150, cy 200 and r 146.
        float r = Math.min(cx, cy) - border;
        if (r <= 0)
            return;

        paint.setStyle(Paint.Style.FILL);
        // Translucent black fill behind the ticks.
        paint.setColor(0x99000000);
        drawShape(canvas, cx, cy, r);
        if (showBorder) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(border);
            paint.setColor(ColorPalette.getMainColor());
            drawShape(canvas, cx, cy, r);
        }

        paint.setStrokeWidth(2 * density);
        paint.setTextAlign(Paint.Align.CENTER);
        // The label size scales with the dial: r 146 gives 24.3 px text.
        paint.setTextSize(r / 6);
        String[] names = {"N", "E", "S", "W"};
        for (int deg = 0; deg < 360; deg += 30) {
            canvas.save();
            canvas.rotate(deg, cx, cy);
            paint.setColor(ColorPalette.getMainColor());
            // Cardinal points get ticks twice as long; with r 146 that is 18.25 px against 9.125
            // px.
            float tick = deg % 90 == 0 ? r / 8 : r / 16;
            canvas.drawLine(cx, cy - r, cx, cy - r + tick, paint);
            if (deg % 90 == 0) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(deg == 0 ? Color.RED : Color.WHITE);
                // deg/90 maps 0, 90, 180 and 270 to indices 0 to 3. The label's baseline sits one
                // text height below the tick's inner end.
                canvas.drawText(names[deg / 90], cx, cy - r + tick + paint.getTextSize(), paint);
                // Restores the stroke style so the next tick is drawn as a line.
                paint.setStyle(Paint.Style.STROKE);
            }
            canvas.restore();
        }

        // A non-null elevation means both satellite and position are known.
        if (adapter != null && adapter.getElevation() != null) {
            canvas.save();
            // Canvas rotation is clockwise in degrees, so the line drawn straight up ends at the
            // azimuth measured from north at the top.
            canvas.rotate(adapter.getAzimuth(), cx, cy);
            paint.setColor(Color.GREEN);
            paint.setStrokeWidth(4 * density);
            canvas.drawLine(cx, cy, cx, cy - r, paint);
            canvas.restore();
        }
    }

    private void drawShape(Canvas canvas, float cx, float cy, float r) {
        if (shapeCircle)
            canvas.drawCircle(cx, cy, r, paint);
        else
            canvas.drawRect(cx - r, cy - r, cx + r, cy + r, paint);
    }
}
