/*
 * Draws a compass dial over the image: a ring of ticks every 2 degrees, a crosshair through the
 * centre, sixteen direction labels outside the ring and degree numbers from 0 to 340 inside it.
 * onSizeChanged sets scale from the screen width, then the centre, radius and innerRadius that
 * every draw method reads, so sizes only take effect after the first layout. onDraw calls
 * drawTicks, drawCrosshair and drawLabels in that order. Each of them places points with
 * polarToPoint, where angle 0 is straight up and angles grow clockwise.
 */
package satellite.finder.comptech.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.Display;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import theme.ColorPalette;

import satellite.finder.comptech.R;

@SuppressLint("AppCompatCustomView")
public class ScaleView extends ImageView {
    /**
     * drawTicks overwrites this with each tick's angle in radians as it loops.
     */
    Double angle;

    /**
     * Multiplier for tick lengths, font sizes and the radius offset; it stays 1 unless updateScale
     * finds a screen at least 720 pixels wide.
     */
    private Float scale;
    private RectF bounds;
    private Point center;

    /**
     * Outer ring radius, and below it the ring minus one long tick, where the degree numbers sit;
     * both are 0 until onSizeChanged runs.
     */
    private Float radius;
    private Float innerRadius;

    boolean enabled = false;

    /**
     * Zero radii and scale 1 give defined values if drawing happens before the first size change.
     */
    public ScaleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        bounds = new RectF(0, 0, 1, 1);
        center = new Point();
        innerRadius = 0.0F;
        radius = 0.0F;
        scale = 1f;
    }

    /**
     * Places text at bearing deg (degrees, clockwise from up) by rotating the canvas about the
     * centre and drawing the string horizontally centred on center.x, off pixels above the centre.
     * With reverse false the baseline sits at off, so the text lies outside that radius; with
     * reverse true the baseline drops by the text height, so the text lies inside it.
     */
    private void drawRotatedText(Canvas c, String text, Float off, Double deg, Integer fontSize, boolean reverse) {

        Paint paint = getPaint();
        Typeface typeface = Typeface.create("Helvetica", Typeface.NORMAL);
        paint.setTypeface(typeface);
        paint.setTextSize(fontSize);
        // getPaint returns a stroke paint, so FILL is set here to get solid glyphs.
        paint.setStyle(Paint.Style.FILL);

        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        int width = bounds.width();
        int height = bounds.height();

        Float x = center.x - (width / 2f);
        Float y;

        if (reverse) {
            y = center.y - off + height;
        } else
            y = center.y - off;

        // Save and restore keep this rotation from carrying into the next label or later drawing.
        c.save();
        c.rotate(deg.floatValue(), center.x, center.y);
        c.drawText(text, x, y, paint);
        c.restore();
    }

    //Long tick every 10 degrees, short otherwise
    private int getTickLength(Integer deg) {
        // For example 20 gives a long tick and 22 a short one.
        if (deg % 10 == 0)
            return getLongTickLength();

        return getShortTickLength();
    }

    //Radius, Angle
    private Point polarToPoint(Double distance, Double radians) {
        Point pt = new Point();


        pt.x = (int) (center.x + (distance * Math.sin(radians)));
        pt.y = (int) (center.y - (distance * Math.cos(radians)));

        return pt;
    }

    private Point getPointOnCircle(Float r, Double angle) {
        return polarToPoint(r.doubleValue(), angle);
    }

    /**
     * Draws four arms along the vertical and horizontal axes, each running from three long ticks
     * inside the ring toward the centre. The arms leave a gap of 2.5 long ticks above and below
     * the centre and 2 to the left and right; negative radii give the bottom and left arms.
     */
    void drawCrosshair(Canvas c) {
        Paint p = getPaint();

        Point a;
        Point b;

        a = getPointOnCircle(-1 * radius + getLongTickLength() * 3, 0D);
        b = getPointOnCircle(-1 * getLongTickLength() * 2.5F, 0D);
        c.drawLine(a.x, a.y, b.x, b.y, p);

        a = getPointOnCircle(radius - getLongTickLength() * 3, 0D);
        b = getPointOnCircle(getLongTickLength() * 2.5F, 0D);
        c.drawLine(a.x, a.y, b.x, b.y, p);

        a = getPointOnCircle(-1 * radius + getLongTickLength() * 3, 90D * Math.PI / 180D);
        b = getPointOnCircle(-1 * getLongTickLength() * 2F, 90D * Math.PI / 180D);
        c.drawLine(a.x, a.y, b.x, b.y, p);

        a = getPointOnCircle(radius - getLongTickLength() * 3, 90D * Math.PI / 180D);
        b = getPointOnCircle(getLongTickLength() * 2F, 90D * Math.PI / 180D);
        c.drawLine(a.x, a.y, b.x, b.y, p);
    }


    void drawTicks(Canvas c) {
        Paint p = getPaint();

        // Only even degrees pass the filter, so 181 ticks are drawn; 0 and 360 land on the same
        // spot.
        for (int i = 0; i < 361; i++) {
            if (i % 2 != 0) continue;
            angle = (i * Math.PI / 180);

            Point a, b;
            Integer x = getTickLength(i);

            a = getPointOnCircle(radius, angle);
            // Ticks grow inward from the ring, so radius - x is the inner end.
            b = getPointOnCircle(radius - x, angle);
            c.drawLine(b.x, b.y, a.x, a.y, p);
        }

        // The ring closes the outer ends of the ticks.
        c.drawCircle(center.x, center.y, radius, p);
    }

    /**
     * Pairs each of the sixteen direction strings with a font size: cardinal points large,
     * intercardinal points medium, the rest small.
     */
    void drawLabels(Canvas c) {
        Pair[] dir = new Pair[16];

        Resources r = getContext().getResources();
        dir[0] = new Pair(r.getText(R.string.N), getFontSize());

        dir[1] = new Pair(r.getText(R.string.NNO), getFontSizeSmall());
        dir[2] = new Pair(r.getText(R.string.NO), getFontSizeMedium());
        dir[3] = new Pair(r.getText(R.string.ONO), getFontSizeSmall());

        dir[4] = new Pair(r.getText(R.string.O), getFontSize());

        dir[5] = new Pair(r.getText(R.string.OSO), getFontSizeSmall());
        dir[6] = new Pair(r.getText(R.string.SO), getFontSizeMedium());
        dir[7] = new Pair(r.getText(R.string.SSO), getFontSizeSmall());

        dir[8] = new Pair(r.getText(R.string.S), getFontSize());

        dir[9] = new Pair(r.getText(R.string.SSW), getFontSizeSmall());
        dir[10] = new Pair(r.getText(R.string.SW), getFontSizeMedium());
        dir[11] = new Pair(r.getText(R.string.WSW), getFontSizeSmall());

        dir[12] = new Pair(r.getText(R.string.W), getFontSize());

        dir[13] = new Pair(r.getText(R.string.WNW), getFontSizeSmall());

        dir[14] = new Pair(r.getText(R.string.NW), getFontSizeMedium());
        dir[15] = new Pair(r.getText(R.string.NNW), getFontSizeSmall());

        // Entry i is drawn at i times 22.5 degrees, so index 4 sits at 90 degrees; the labels sit
        // 4 pixels beyond the ring.
        for (int i = 0; i < 16; i++) {
            drawRotatedText(c, (String) dir[i].first, radius + 4, 22.5 * i, ((Integer) dir[i].second).intValue(), false);
        }

        // Eighteen numbers every 20 degrees, 0 through 340, so nothing is drawn over 0 at 360;
        // reverse true puts them just inside innerRadius.
        for (int i = 0; i < 18; i++) {
            drawRotatedText(c, String.format("%.0f", 20D * i), innerRadius - 4, 20D * i, getFontSizeMedium(), true);
        }
    }

    /**
     * These sizes scale with scale and are truncated to int: at scale 2.5 the long tick is 50, the
     * short tick 32, and the fonts 60, 34 and 28.
     */
    public int getLongTickLength() {
        return Float.valueOf(20.0F * scale).intValue();
    }


    public int getShortTickLength() {
        return Float.valueOf(13.0F * scale).intValue();
    }


    public int getFontSize() {
        return Float.valueOf(24.0F * scale).intValue();
    }


    public int getFontSizeMedium() {
        return Float.valueOf(18.0F * scale / 1.3F).intValue();
    }


    public int getFontSizeSmall() {
        return Float.valueOf(15.0F * scale / 1.3F).intValue();
    }

    public Float getInnerRadius() {
        return innerRadius;
    }

    /**
     * Builds a new stroke paint on each call, so a caller can change it, as drawRotatedText does,
     * without affecting other drawing.
     */
    Paint getPaint() {
        Paint p = new Paint();
        p.setColor(ColorPalette.getMainColor());
        p.setAntiAlias(true);
        p.setStyle(Paint.Style.STROKE);
        p.setStrokeWidth(2.0f);
        p.setAlpha(255);
        return p;
    }

    public Float getRadius() {
        return radius;
    }


    /**
     * Works out to 30 pixels times scale, the margin between the ring and the view edge that
     * leaves room for the outer labels.
     */
    public int getRadiusOffset() {
        return Float.valueOf(45.0F * scale / 1.5F).intValue();
    }

    /**
     * Reads the default display size in pixels; updateScale uses only the width.
     */
    Point getScreenSize() {
        WindowManager windowManager = (WindowManager) this.getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        return size;
    }


    /**
     * Screens narrower than 720 pixels leave scale unchanged, which is 1 from the constructor; a
     * width of 1080 gives 2.0.
     */
    protected void updateScale() {
        Point p = getScreenSize();
        if (p.x >= 1440) {
            scale = 2.5f;
        } else if (p.x >= 1020) {
            scale = 2.0f;
        } else if (p.x >= 720) {
            scale = 1.5f;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The image is drawn first so the dial overlays it.
        super.onDraw(canvas);

        drawTicks(canvas);
        drawCrosshair(canvas);
        drawLabels(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {

        super.onSizeChanged(w, h, oldw, oldh);
        // Must run before the radius is computed, because getRadiusOffset and getLongTickLength
        // read scale.
        updateScale();
        bounds.left = 0.0F;
        bounds.top = 0.0f;
        bounds.right = w;
        bounds.bottom = h;
        center.x = (int) bounds.centerX();
        center.y = (int) bounds.centerY();
        // For a 1080 by 1500 view on a 1080-wide screen, scale 2 gives an offset of 60, radius 540
        // - 60 = 480 and innerRadius 480 - 40 = 440.
        radius = Float.valueOf((Math.min(bounds.height(), bounds.width()) / 2.0f) - getRadiusOffset());
        innerRadius = radius - getLongTickLength();
    }
}
