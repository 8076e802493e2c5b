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

/**
 * Draws a compass dial: a tick every 2 degrees, a crosshair, 16 direction labels outside the ring
 * and 18 degree labels inside it. All sizes scale with the display width.
 */
@SuppressLint("AppCompatCustomView")
public class ScaleView extends ImageView {
    Double angle;

    private Float scale;
    private RectF bounds;
    private Point center;

    private Float radius;
    private Float innerRadius;

    boolean enabled = false;

    /**
     * Placeholder geometry until onSizeChanged runs. With radius 0, the ring and ticks have no
     * size before the first layout.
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
     * Centres the text on the view centre, off pixels above it, then rotates the canvas deg
     * clockwise about the centre so the text lands at that bearing. With reverse set, the baseline
     * moves down by the text height so the text sits inside the off radius. The local bounds hides
     * the field.
     */
    private void drawRotatedText(Canvas c, String text, Float off, Double deg, Integer fontSize, boolean reverse) {

        Paint paint = getPaint();
        Typeface typeface = Typeface.create("Helvetica", Typeface.NORMAL);
        paint.setTypeface(typeface);
        paint.setTextSize(fontSize);
        paint.setStyle(Paint.Style.FILL);

        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        int w = bounds.width();
        int h = bounds.height();

        int width = bounds.width();
        int height = bounds.height();

        Float x = center.x - (width / 2f);
        Float y;

        if (reverse) {
            y = center.y - off + height;
        } else
            y = center.y - off;

        c.save();
        c.rotate(new Float(deg), center.x, center.y);
        c.drawText(text, x, y, paint);
        c.restore();
    }

    //Long tick every 10 degrees, short otherwise
    private int getTickLength(Integer deg) {
        if (deg % 10 == 0)
            return getC_45_DegreeLen();

        return getC_DegreeLen();
    }

    //Radius, Angle
    private Point polarToPoint(Double distance, Double radians) {
        Point pt = new Point();


        pt.x = (int) (center.x + (distance * Math.sin(radians)));
        pt.y = (int) (center.y - (distance * Math.cos(radians)));

        return pt;
    }

    private Point getPointOnCircle(Float r, Double angle) {
        return polarToPoint(new Double(r), angle);
    }

    void drawCrosshair(Canvas c) {
        Paint p = getPaint();

        Point a = new Point();
        Point b = new Point();

        // A negative radius at 0 rad reaches below the centre. Each arm leaves a gap of about 2 to
        // 2.5 long-tick lengths around the centre.
        a = getPointOnCircle(-1 * radius + getC_45_DegreeLen() * 3, 0D);
        b = getPointOnCircle(-1 * getC_45_DegreeLen() * 2.5F, 0D);
        c.drawLine(a.x, a.y, b.x, b.y, p);

        a = getPointOnCircle(radius - getC_45_DegreeLen() * 3, 0D);
        b = getPointOnCircle(getC_45_DegreeLen() * 2.5F, 0D);
        c.drawLine(a.x, a.y, b.x, b.y, p);

        a = getPointOnCircle(-1 * radius + getC_45_DegreeLen() * 3, 90D * Math.PI / 180D);
        b = getPointOnCircle(-1 * getC_45_DegreeLen() * 2F, 90D * Math.PI / 180D);
        c.drawLine(a.x, a.y, b.x, b.y, p);

        a = getPointOnCircle(radius - getC_45_DegreeLen() * 3, 90D * Math.PI / 180D);
        b = getPointOnCircle(getC_45_DegreeLen() * 2F, 90D * Math.PI / 180D);
        c.drawLine(a.x, a.y, b.x, b.y, p);
    }


    void drawTicks(Canvas c) {
        Paint p = getPaint();

        // Only even degrees are drawn, so 181 ticks from 0 to 360. The 0 and 360 ticks coincide.
        for (int i = 0; i < 361; i++) {
            if (i % 2 != 0) continue;
            // Stored in the field, so after drawing it holds the last tick's angle.
            angle = (i * Math.PI / 180);

            Point a, b;
            Integer x = getTickLength(i);

            a = getPointOnCircle(radius, angle);
            b = getPointOnCircle(radius - x, angle);
            c.drawLine(b.x, b.y, a.x, a.y, p);
        }

        c.drawCircle(center.x, center.y, radius, p);
    }

    void drawLabels(Canvas c) {
        Pair[] dir = new Pair[16];

        Resources r = getContext().getResources();
        dir[0] = new Pair(r.getText(R.string.N), getC_FontSize());

        dir[1] = new Pair(r.getText(R.string.NNO), getC_FontSizeSmall());
        dir[2] = new Pair(r.getText(R.string.NO), getC_FontSizeMedium());
        dir[3] = new Pair(r.getText(R.string.ONO), getC_FontSizeSmall());

        dir[4] = new Pair(r.getText(R.string.O), getC_FontSize());

        dir[5] = new Pair(r.getText(R.string.OSO), getC_FontSizeSmall());
        dir[6] = new Pair(r.getText(R.string.SO), getC_FontSizeMedium());
        dir[7] = new Pair(r.getText(R.string.SSO), getC_FontSizeSmall());

        dir[8] = new Pair(r.getText(R.string.S), getC_FontSize());

        dir[9] = new Pair(r.getText(R.string.SSW), getC_FontSizeSmall());
        dir[10] = new Pair(r.getText(R.string.SW), getC_FontSizeMedium());
        dir[11] = new Pair(r.getText(R.string.WSW), getC_FontSizeSmall());

        dir[12] = new Pair(r.getText(R.string.W), getC_FontSize());

        dir[13] = new Pair(r.getText(R.string.WNW), getC_FontSizeSmall());

        dir[14] = new Pair(r.getText(R.string.NW), getC_FontSizeMedium());
        dir[15] = new Pair(r.getText(R.string.NNW), getC_FontSizeSmall());

        for (int i = 0; i < 16; i++) {
            // 16 points at 22.5 degree steps (360/16), drawn 4 px outside the ring. The second of
            // each pair must be an Integer.
            drawRotatedText(c, (String) dir[i].first, radius + 4, (Double) (22.5 * i), ((Integer) dir[i].second).intValue(), false);
        }

        for (int i = 0; i < 18; i++) {
            // 0 to 340 in 20 degree steps. 360 is left out because it would overlap 0.
            drawRotatedText(c, String.format("%.0f", ((Double) (20D * i))), innerRadius - 4, (Double) (20D * i), getC_FontSizeMedium(), true);
        }
    }

    /**
     * Each size is a base pixel value times scale, truncated. At scale 2.0: long tick 40, short
     * 26, font 48, medium 18*2/1.3 = 27, small 23.
     */
    public int getC_45_DegreeLen() {
        return Float.valueOf(20.0F * scale).intValue();
    }


    public int getC_DegreeLen() {
        return Float.valueOf(13.0F * scale).intValue();
    }


    public int getC_FontSize() {
        return Float.valueOf(24.0F * scale).intValue();
    }


    public int getC_FontSizeMedium() {
        return Float.valueOf(18.0F * scale / 1.3F).intValue();
    }


    public int getC_FontSizeSmall() {
        return Float.valueOf(15.0F * scale / 1.3F).intValue();
    }

    public Float getInnerRadius() {
        return innerRadius;
    }

    Paint getPaint() {
        Paint linesPaint = new Paint();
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
     * At scale 1.5 this is 45 px, the gap between the ring and the view edge.
     */
    public int getRadiusOffset() {
        return Float.valueOf(45.0F * scale / 1.5F).intValue();
    }

    Point getScreenSize() {
        WindowManager windowManager = (WindowManager) this.getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        return size;
    }


    /**
     * Below 720 px wide, scale keeps its earlier value, which starts at 1.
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
        super.onDraw(canvas);

        // Labels are drawn last, so they paint over ticks and crosshair lines.
        drawTicks(canvas);
        drawCrosshair(canvas);
        drawLabels(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {

        super.onSizeChanged(w, h, oldw, oldh);
        // Must run before the radius is computed, because getRadiusOffset and getC_45_DegreeLen
        // read scale.
        updateScale();
        bounds.left = 0.0F;
        bounds.top = 0.0f;
        bounds.right = (float) w;
        bounds.bottom = (float) h;
        center.x = (int) bounds.centerX();
        center.y = (int) bounds.centerY();
        // Example: a 1080x1200 view at scale 2 gives 540 - 60 = 480, and an inner radius of 440.
        radius = Float.valueOf((Math.min(bounds.height(), bounds.width()) / 2.0f) - getRadiusOffset());
        innerRadius = radius - getC_45_DegreeLen();
    }
}
