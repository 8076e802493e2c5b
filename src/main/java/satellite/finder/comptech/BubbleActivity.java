/*
 * A bubble level driven by the accelerometer. onCreate gets the system services and must assign
 * sensorManager before it builds BubbleView, because the view looks up its sensor in its
 * constructor. onResume takes a screen wake lock and registers the view as a listener, and onPause
 * undoes both. Each reading is remapped to the screen's rotation, and each onDraw subtracts the
 * saved tare, smooths the result and draws the bubble, the bar markers and the x/y labels, then
 * invalidates itself so it redraws continuously. The tare is kept in the "BubblePrefsCalibration"
 * preferences and can be changed from the calibrate dialog or the options menu.
 */
package satellite.finder.comptech;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.Vibrator;
import android.text.TextPaint;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import satellite.finder.comptech.utils.AdManager;

public class BubbleActivity extends BaseActivity {
	private boolean stable;
	private boolean calibrating;
	private BubbleView bubbleView;
	private PowerManager powerManager;
	private WindowManager windowManager;
	public static SharedPreferences preferences;

	private boolean flagN;
	Vibrator vibrator;
	ConstraintLayout rootLayout;

	CalibrateDialogFragment calibrateDialog;
	int tick = 0;
	/**
	 * Reused as a four-slot record of which horizontal-bar end marker to draw while the bubble is
	 * off the scale; it is cleared and refilled on every such frame.
	 */
	boolean[] ringFlags = new boolean[4];

	/**
	 * Base sizes for a 330-pixel disk image. The BubbleView constructor scales them to the real
	 * bitmap, so for a 660-pixel-wide bg_bubble_normal radiusX becomes 34 and limitX becomes 40.
	 */
	private float radiusX = 17.0f;
	private float radiusY = 17.0f;
	private float limitX = 20.0f;
	private float limitY = 20.0f;
	/**
	 * Multiplies the smoothed reading into the units used for the labels and the 46 and 58
	 * thresholds in onDraw, so a smoothed 0.7 becomes about 4.31.
	 */
	private float pixelScale = 6.164f;
	private Display display = null;
	private PowerManager.WakeLock wakeLock = null;

	@SuppressLint("AppCompatCustomView")
	public class BubbleView extends View implements SensorEventListener {
		Matrix matrix;
		private float sensorX;
		private float sensorY;
		private float smoothX;
		private float smoothY;
		private Sensor sensor;
		private float tareX;
		private float tareY;
		private Bitmap bitmapNormal;
		private Bitmap bitmapHv;
		private Bitmap bitmapHvRotated;
		private Bitmap bitmapCenter;
		private Bitmap bitmapHorizontal;
		private Bitmap bitmapHorizontalRotated;
		private Bitmap bitmapBubble;
		private Bitmap bitmapBubbleSquare;
		private Bitmap bitmapBubbleH;
		private Bitmap bitmapBubbleSquareRotated;
		private Bitmap bitmapBubbleHRotated;
		private Bitmap bitmapMargin;
		private Bitmap bitmapMarginFlipped;
		private Bitmap bitmapMarginRotated270;
		private Bitmap bitmapMarginRotated;
		private Bitmap bitmapCard;

		public BubbleView(Context context) {
			super(context);
			textPaint = new TextPaint();
			textPaint.setAntiAlias(true);
			textPaint.setTextSize(50f);
			textPaint.setTypeface(Typeface.SERIF);
			textPaint.setTextAlign(Paint.Align.LEFT);
			textPaint.setColor(0xff777777);
			matrix = new Matrix();
			flagN = false;
			stable = false;
			calibrating = false;
			smoothX = 0.0f;
			smoothY = 0.0f;

			// sensorManager must already be set, or the view never gets a sensor and
			// startListening does nothing.
			if (sensorManager != null) {
				this.sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
			}
			SharedPreferences prefs = getSharedPreferences("BubblePrefsCalibration", MODE_PRIVATE);
			this.tareX = prefs.getFloat("XTare", 0.0f);
			this.tareY = prefs.getFloat("YTare", 0.0f);
			// RGB_565 roughly halves the memory of each decoded bitmap compared with ARGB_8888,
			// and dithering hides the reduced colour depth.
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inDither = true;
			options.inPreferredConfig = Bitmap.Config.RGB_565;
			// One matrix is reused for every pre-rotated copy: 90 degrees first, then 180 and 270
			// for the margin variants.
			Matrix rotate = new Matrix();
			rotate.setRotate(90);
			this.bitmapNormal = BitmapFactory.decodeResource(getResources(), R.drawable.bg_bubble_normal, options);
			this.bitmapHv = BitmapFactory.decodeResource(getResources(), R.drawable.bg_bubble_hv, options);
			this.bitmapHvRotated = Bitmap.createBitmap(bitmapHv, 0, 0, bitmapHv.getWidth(), bitmapHv.getHeight(), rotate, false);
			this.bitmapCenter = BitmapFactory.decodeResource(getResources(), R.drawable.gcenter, options);
			this.bitmapHorizontal = BitmapFactory.decodeResource(getResources(), R.drawable.ghorizontal, options);
			this.bitmapHorizontalRotated = Bitmap.createBitmap(bitmapHorizontal, 0, 0, bitmapHorizontal.getWidth(), bitmapHorizontal.getHeight(), rotate, false);
			this.bitmapBubble = BitmapFactory.decodeResource(getResources(), R.drawable.bubble_normal, options);
			this.bitmapBubbleSquare = BitmapFactory.decodeResource(getResources(), R.drawable.bubble_sq, options);
			this.bitmapCard = BitmapFactory.decodeResource(getResources(), R.drawable.card_black, options);
			this.bitmapBubbleSquareRotated = Bitmap.createBitmap(bitmapBubbleSquare, 0, 0, bitmapBubbleSquare.getWidth(), bitmapBubbleSquare.getHeight(), rotate, false);
			this.bitmapMargin = BitmapFactory.decodeResource(getResources(), R.drawable.bubble_margin, options);
			this.bitmapBubbleH = BitmapFactory.decodeResource(getResources(), R.drawable.bubble_h, options);
			this.bitmapMarginRotated = Bitmap.createBitmap(bitmapMargin, 0, 0, bitmapMargin.getWidth(), bitmapMargin.getHeight(), rotate, false);
			rotate.setRotate(180);
			this.bitmapMarginFlipped = Bitmap.createBitmap(bitmapMargin, 0, 0, bitmapMargin.getWidth(), bitmapMargin.getHeight(), rotate, false);
			rotate.setRotate(270);
			this.bitmapMarginRotated270 = Bitmap.createBitmap(bitmapMargin, 0, 0, bitmapMargin.getWidth(), bitmapMargin.getHeight(), rotate, false);
			// The limits and radii are activity fields, so they are multiplied once for each
			// BubbleView built; onCreate builds one.
			float scaleX = bitmapNormal.getWidth() / 330f;
			float scaleY = bitmapNormal.getHeight() / 330f;
			limitX *= scaleX;
			limitY *= scaleY;
			radiusX *= scaleX;
			radiusY *= scaleY;
			// The matrix is at 270 degrees at this point, and onDraw replaces this bitmap with a
			// freshly rotated copy on every off-scale frame.
			bitmapBubbleHRotated = Bitmap.createBitmap(bitmapBubbleH, 0, 0, bitmapBubbleH.getWidth(), bitmapBubbleH.getHeight(), rotate, false);
		}

		private void resetTare() {
			this.tareX = 0.0f;
			this.tareY = 0.0f;
		}

		/**
		 * Takes the raw, remapped reading as the new zero, so a later onDraw subtracts it and the
		 * current pose reads as level.
		 */
		private void setTareToCurrent() {
			this.tareX = this.sensorX;
			this.tareY = this.sensorY;
		}

		/**
		 * commit writes synchronously, so the new tare is on disk before the calibrate dialog is
		 * dismissed.
		 */
		private void saveTare() {
			SharedPreferences prefs = getSharedPreferences("BubblePrefsCalibration", MODE_PRIVATE);
			if (prefs != null) {
				SharedPreferences.Editor edit = prefs.edit();
				if (edit != null) {
					edit.putFloat("XTare", this.tareX);
					edit.putFloat("YTare", this.tareY);
					edit.commit();
				}
			}
		}

		public void startListening() {
			if (sensorManager != null && this.sensor != null) {
				// SENSOR_DELAY_UI limits how often readings arrive, while onDraw keeps redrawing
				// on its own because of invalidate.
				sensorManager.registerListener(this, this.sensor, SensorManager.SENSOR_DELAY_UI);
			}
		}

		public void stopListening() {
			// sensorManager must not be null here. onPause checks it before calling.
			sensorManager.unregisterListener(this);
		}

		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {
		}

		Rect textBounds = new Rect();
		TextPaint textPaint;

		@Override
		@SuppressLint({"ResourceAsColor", "SetTextI18n", "DrawAllocation"})
		public void onDraw(Canvas canvas) {
			super.onDraw(canvas);
			// Readings relative to the calibrated zero; the fields keep the raw values so that
			// setTareToCurrent can still capture them.
			float sensorX = this.sensorX - this.tareX;
			float sensorY = this.sensorY - this.tareY;

			float canvasWidth = canvas.getWidth();
			float canvasHeight = canvas.getHeight();
			float bitmapNormalHeight = this.bitmapNormal.getHeight();
			float bitmapNormalWidth = this.bitmapNormal.getWidth();
			float bitmapHvWidth = this.bitmapHv.getWidth();
			float bitmapHvHeight = this.bitmapHv.getHeight();
			float bitmapBubbleHeight = this.bitmapBubble.getHeight();
			float bitmapBubbleSquareHeight = this.bitmapBubbleSquare.getHeight();
			float bitmapBubbleSquareWidth = this.bitmapBubbleSquare.getWidth();
			float bitmapMarginWidth = this.bitmapMargin.getWidth();
			float bitmapMarginHeight = this.bitmapMargin.getHeight();
			// Spacing between the disk and the vertical bar, taken from the leftover width of the
			// horizontal bar; a negative result falls back to 5 pixels.
			float barGap = bitmapHvWidth - bitmapNormalHeight - bitmapHvHeight;
			if (barGap < 0) {
				barGap = 5;
			}
			float diskMarginTop = getResources().getDimension(R.dimen.disk_margin_top);

			// Centres the stacked layout of horizontal bar, disk and its spacing vertically in the
			// canvas.
			float horizontalBarTop = canvasHeight / 2 - (bitmapHvHeight * 2 + bitmapHvWidth) / 2;
			// A zero smoothed value is taken as unset and jumps straight to the reading; this also
			// happens whenever smoothing settles exactly at zero.
			if (smoothX == 0) {
				smoothX = sensorX;
			}
			if (smoothY == 0) {
				smoothY = sensorY;
			}
			float newSmoothX = smoothX;
			float newSmoothY = smoothY;

			// low-pass filter: move a sixth of the way towards the new reading
			if (sensorX - smoothX >= 0.01) {
				newSmoothX = smoothX + (sensorX - smoothX) / 6.0f;
			}
			if (sensorX - smoothX <= -0.01) {
				newSmoothX = newSmoothX + (sensorX - smoothX) / 6.0f;
			}
			if (sensorY - smoothY >= 0.01) {
				newSmoothY = smoothY + (sensorY - smoothY) / 6.0f;
			}
			if (sensorY - smoothY <= -0.01) {
				newSmoothY = newSmoothY + (sensorY - smoothY) / 6.0f;
			}
			smoothX = newSmoothX;
			smoothY = newSmoothY;
			sensorX = newSmoothX * pixelScale;
			sensorY = newSmoothY * pixelScale;

			float horizontalBarLeft = canvasWidth / 2 - bitmapHvWidth / 2;
			float diskTop = diskMarginTop + bitmapHvHeight + horizontalBarTop;
			float verticalBarLeft = horizontalBarLeft + bitmapNormalWidth + barGap;

			// Top-left corner of the round bubble when it is centred on the disk; onDraw offsets
			// it by radius times bubble position.
			float bubbleLeft = bitmapNormalWidth / 2 + horizontalBarLeft - bitmapBubbleHeight / 2;
			float bubbleTop = bitmapNormalWidth / 2 + diskTop - bitmapBubbleHeight / 2;

			float verticalSquareTop = bitmapHvWidth / 2 + diskTop - bitmapBubbleSquareWidth / 2;
			float verticalBarCenterX = bitmapHvHeight / 2 + verticalBarLeft;
			float verticalSquareLeft = verticalBarCenterX - bitmapBubbleSquareHeight / 2;
			float squareTop = horizontalBarTop + (bitmapHvHeight / 2 - bitmapBubbleSquareHeight / 2);
			float squareLeft = bitmapHvWidth / 2 + horizontalBarLeft - bitmapBubbleSquareWidth / 2;

			float rotatedBubbleLeft = bitmapNormalWidth / 2 + horizontalBarLeft - bitmapBubbleHRotated.getWidth() / 2;
			float rotatedBubbleTop = bitmapNormalWidth / 2 + diskTop - bitmapBubbleHRotated.getHeight() / 2;

			double theta = 0;
			float sensorXNormal = newSmoothX;
			float sensorYNormal = newSmoothY;
			float bubbleX = sensorXNormal;
			float bubbleY = sensorYNormal;
			float sensorXSquared = sensorXNormal*sensorXNormal;
			float sensorYSquared = sensorYNormal*sensorYNormal;
			// 46.24 is 6.8 squared, so smoothed tilts farther than 6.8 from centre are pinned at
			// radius 7.
			float radiusSquared = sensorXSquared+sensorYSquared;

			// beyond the disk radius the bubble is pinned to the rim
			if(radiusSquared > 46.24f){
				// atan only covers -90 to 90 degrees, so adding pi for negative x puts the angle
				// in the right half-plane. For x = -6 and y = -4, atan gives 0.588, plus pi is
				// 3.73 rad, so the bubble sits at about (-5.82, -3.88), or 213.7 degrees.
				theta = Math.atan(sensorYNormal/sensorXNormal);
				if (sensorXNormal < 0){
					theta = theta + Math.PI;
				}

				bubbleX = ((float) Math.cos(theta)) * 7.0f;
				bubbleY = ((float) Math.sin(theta)) * 7.0f;
			}
			float thetaDegrees = (float) (theta *180 / Math.PI);

			// The backgrounds are drawn first, then the bubbles and markers, then the centre and
			// bar overlays at the end, so the overlays sit above the moving parts.
			canvas.drawBitmap(this.bitmapNormal, horizontalBarLeft, diskTop, null);
			canvas.drawBitmap(this.bitmapHvRotated, verticalBarLeft, diskTop, null);
			canvas.drawBitmap(this.bitmapHv, horizontalBarLeft, horizontalBarTop, null);
			textPaint.setTextSize(this.bitmapCard.getHeight() / 2);

			float yawRaw = sensorY;
			float rollRaw = sensorX;
			float yawTilt = yawRaw;
			float rollTilt = rollRaw;

			// Labels change only while the scaled value is within ±46, so past that range they
			// keep the last value shown.
			if (yawRaw < 46.0f && yawRaw > -46.0f) {

				// Rounds to the nearest 0.2: 4.3148 times 5 is 21.574, which rounds to 22, doubled
				// to 44 and divided by 10 gives 4.4.
				float yawTiltRounded = (float) (Math.round(yawRaw * 5) * 2) / 10.0f;
				String yawText = "y=" + Float.toString(yawTiltRounded) + "°";
				// The label is looked up in rootLayout on every frame; the layout must contain
				// y_axix or setText fails.
				TextView yAxisLabel = rootLayout.findViewById(R.id.y_axix);
				yAxisLabel.setText(yawText);
				this.textPaint.getTextBounds(yawText, 0, yawText.length(), this.textBounds);
			}
			boolean indicatorIsDown = rollRaw < 46.0f;
			if(indicatorIsDown){
				if (rollRaw > -46.0f) {

					float rollTiltRounded = (float) (Math.round(rollRaw * 5) * 2) / 10.0f;
					String rollText = "x=" + Float.toString(rollTiltRounded) + "°";
					TextView xAxisLabel = rootLayout.findViewById(R.id.x_axix);
					xAxisLabel.setText(rollText);
					this.textPaint.getTextBounds(rollText, 0, rollText.length(), this.textBounds);
				}
			}

			// When stable is set, roll counts as exactly zero in the tests below.
			if (!stable) {
				rollTilt = (float) (Math.round(rollTilt * 5) * 2) / 10;
			} else {
				rollTilt = 0.0f;
			}
			yawTilt = (float) (Math.round(yawTilt * 5) * 2) / 10;
			float yaw = yawTilt;
			float roll = rollTilt;

			// The calibrating flag is switched on when both rounded angles are zero, or when one
			// is zero and the other is beyond ±45, and the next test switches it off under its own
			// conditions.
			if (!calibrating && ((roll == 0.0f && yaw == 0.0f)
				|| ((roll == 0.0f && (yaw > 45.0f || yaw < -45.0f)) || (yaw == 0.0f && (roll > 45.0f || roll < -45.0f))))) {
				calibrating = true;
			}
			if (calibrating && (((roll == 0.0f && yaw == 0.0f)
					|| (yaw < 45.0f && yaw > -45.0f && roll < 45.0f && roll > -45.0f)
					|| ((roll != 0.0f && (yaw > 45.0f || yaw < -45.0f)) || (yaw != 0.0f && (roll > 45.0f || roll < -45.0f)))))) {
				calibrating = false;
			}

			// While the sum of the scaled tilts is under 58 the normal round bubble and bar
			// squares are drawn. For example, 50 and 20 sum to 70, so the rotated bubble and the
			// end markers are drawn instead.
			if (Math.abs(sensorX) + Math.abs(sensorY) < 58.0f ) {

				// Screen y grows downward, so a positive y tilt is subtracted to move the bubble
				// up.
				canvas.drawBitmap(this.bitmapBubble, bubbleLeft + (radiusX * bubbleX), bubbleTop -(radiusY * bubbleY), null);
				// The bar squares use the unpinned smoothed values, so they can move past the disk
				// rim while the round bubble stays on it.
				canvas.drawBitmap(this.bitmapBubbleSquareRotated, verticalSquareLeft, verticalSquareTop - (limitY * sensorYNormal), null);
				canvas.drawBitmap(this.bitmapBubbleSquare, squareLeft + (limitX * sensorXNormal), squareTop, null);
			} else {
				this.matrix.reset();
				// The bubble image turns to face the pinned angle; a new rotated bitmap is made on
				// every frame of this branch.
				this.matrix.setRotate((360 - thetaDegrees) + 90);
				this.bitmapBubbleHRotated = Bitmap.createBitmap(this.bitmapBubbleH, 0, 0, this.bitmapBubbleH.getWidth(), this.bitmapBubbleH.getHeight(), this.matrix, false);

				canvas.drawBitmap(this.bitmapBubbleHRotated, rotatedBubbleLeft + (radiusX * bubbleX), rotatedBubbleTop - (radiusY * bubbleY), null);

				for (int i = 0; i < 4; i++) {
					ringFlags[i] = false;
					edgeFlags[i] = false;
				}
				// Exactly one vertical-bar marker is chosen. Slots 0 and 2 are used while yaw is
				// within ±46, depending on the sign of roll. Otherwise slot 1 is used for positive
				// yaw and slot 3 for the rest.
				if (yawRaw <= 46.0 && yawRaw >= -46.0 && rollRaw >= 0.0)
				{
					edgeFlags[0] = true;
				}
				else if (yawRaw <= 46.0 && yawRaw >= -46.0 && rollRaw <= 0.0)
				{
					edgeFlags[2] = true;
				}
				else if (yawRaw > 0.0)
				{
					edgeFlags[1] = true;
				}
				else
				{
					edgeFlags[3] = true;
				}
				// Exactly one horizontal-bar marker is chosen the same way with the axes swapped.
				// Slots 1 and 3 follow the sign of yaw while roll is within ±46, and slots 0 and 2
				// the sign of roll beyond that.
				if (rollRaw <= 46.0 && rollRaw >= -46.0 && yawRaw >= 0.0)
				{

					ringFlags[1] = true;
				}
				else if (rollRaw <= 46.0 && rollRaw >= -46.0 && yawRaw <= 0.0)
				{
					ringFlags[3] = true;
				}
				else if (rollRaw > 0.0)
				{
					ringFlags[0] = true;
				}
				else
				{
					ringFlags[2] = true;
				}

				// Slots 0 and 2 draw a side marker that follows the vertical square, and slots 1
				// and 3 pin a marker to the top or bottom end of the vertical bar.
				if (edgeFlags[0]) {
					canvas.drawBitmap(this.bitmapMarginRotated, verticalBarLeft + bitmapHvHeight - bitmapMarginHeight, verticalSquareTop - (limitY * sensorYNormal), null);
				}
				if (edgeFlags[1]) {
					canvas.drawBitmap(this.bitmapMargin, verticalBarCenterX - (bitmapMarginWidth / 2), diskTop, null);

				}
				if (edgeFlags[2]) {
					canvas.drawBitmap(this.bitmapMarginRotated270, verticalBarLeft, verticalSquareTop - (limitY * sensorYNormal), null);

				}
				if (edgeFlags[3]) {
					canvas.drawBitmap(this.bitmapMarginFlipped, verticalBarCenterX - (bitmapMarginWidth / 2), diskTop + bitmapHvWidth - bitmapMarginHeight, null);

				}
				// Slots 0 and 2 pin a marker to the right or left end of the horizontal bar, and
				// slots 1 and 3 draw a marker above or below the horizontal square.
				if (ringFlags[0]) {
					canvas.drawBitmap(this.bitmapMarginRotated, (horizontalBarLeft + bitmapHvWidth - bitmapMarginHeight), bitmapHvHeight / 2 + horizontalBarTop - (bitmapMarginWidth / 2), null);
				}
				if (ringFlags[1]) {

					canvas.drawBitmap(this.bitmapMargin, squareLeft + (limitX * sensorXNormal), horizontalBarTop, null);
				}
				if (ringFlags[2]) {
					canvas.drawBitmap(this.bitmapMarginRotated270, horizontalBarLeft, bitmapHvHeight / 2 + horizontalBarTop - (bitmapMarginWidth / 2), null);
				}
				if (ringFlags[3]) {

					canvas.drawBitmap(this.bitmapMarginFlipped, squareLeft + (limitX * sensorXNormal), horizontalBarTop + bitmapHvHeight - bitmapMarginHeight, null);
				}
			}

			canvas.drawBitmap(this.bitmapCenter, horizontalBarLeft, diskTop, null);
			canvas.drawBitmap(this.bitmapHorizontalRotated, verticalBarLeft + 1.0f, diskTop, null);
			canvas.drawBitmap(this.bitmapHorizontal, horizontalBarLeft, horizontalBarTop - 1.0f, null);

			// Asks for another frame right away, so smoothing and redraw run continuously rather
			// than only when a reading arrives.
			invalidate();
		}

		@Override
		public void onSensorChanged(SensorEvent event) {
			if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
				if (display != null) {
					// Turns device-axis readings into screen axes for the current rotation. For
					// example, at 90 degrees screen x is minus the device y value. Each case
					// returns, so the zeroing below runs only when no display was obtained.
					switch (display.getOrientation()) {
						case Surface.ROTATION_0:
							this.sensorX = event.values[0];
							this.sensorY = event.values[1];
							return;
						case Surface.ROTATION_90:
							this.sensorX = -event.values[1];
							this.sensorY = event.values[0];
							return;
						case Surface.ROTATION_180:
							this.sensorX = -event.values[0];
							this.sensorY = -event.values[1];
							return;
						default:
							this.sensorX = event.values[1];
							this.sensorY = -event.values[0];
							return;
					}
				}
				this.sensorY = 0.0f;
				this.sensorX = 0.0f;
			}
		}
	}

	/**
	 * Vertical-bar counterpart of ringFlags, cleared and refilled on each off-scale frame.
	 */
	boolean[] edgeFlags = new boolean[4];

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		this.powerManager = (PowerManager) getSystemService(POWER_SERVICE);
		this.windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
		preferences = getPreferences(MODE_PRIVATE);

		// The dialog's set and reset buttons are wired through its public listener fields. Each
		// handler changes the tare, saves it and then dismisses the dialog.
		calibrateDialog = CalibrateDialogFragment.newInstance(new CalibrateDialogFragment.CalibrateListener() {
		});
		calibrateDialog.setListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				bubbleView.setTareToCurrent();
				bubbleView.saveTare();

				calibrateDialog.dismiss();
			}
		};
		calibrateDialog.resetListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				bubbleView.resetTare();
				bubbleView.saveTare();

				calibrateDialog.dismiss();
			}
		};
		if (this.windowManager != null) {
			this.display = this.windowManager.getDefaultDisplay();
		}
		if (this.powerManager != null) {
			// The wake lock is created here but held only between onResume and onPause.
			this.wakeLock = this.powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, getClass().getName());
		}
		this.vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

		// This has to come after sensorManager is assigned, because the constructor looks up the
		// sensor through it.
		bubbleView = new BubbleView(this);
		rootLayout = (ConstraintLayout) getLayoutInflater().inflate(R.layout.activity_bubble,null,false);
		LinearLayout bubbleContainer = rootLayout.findViewById(R.id.bubble_container);

		bubbleContainer.addView(bubbleView);
		bubbleContainer.setGravity(Gravity.CENTER);

		setContentView(rootLayout);

		findViewById(R.id.show_calibrate).setOnClickListener(this::showCalibrateDialog);

		AdManager.loadBannerAd(findViewById(R.id.linearLayoutAdmobNativeID));
	}

	/**
	 * Pending transactions run first, so a dialog whose show was just committed is found by its
	 * tag and is not added a second time.
	 */
	private void showCalibrateDialog(View v) {
		FragmentManager fm = getSupportFragmentManager();
		fm.executePendingTransactions();
		Fragment dialog = fm.findFragmentByTag("calibrate");
		if (dialog != null && dialog.isAdded()) {
			return;
		}
		// If the fragment manager rejects the show with IllegalStateException, the exception is
		// logged and the activity keeps running.
		try {
			calibrateDialog.show(getSupportFragmentManager(), "calibrate");
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Item ids 1 and 2 are the ones onOptionsItemSelected matches for setting and resetting
		// the tare.
		Menu subMenu = menu.addSubMenu(getString(R.string.button_calibrate));
		subMenu.add(0, 1, 0, getString(R.string.button_set));
		subMenu.add(1, 2, 0, getString(R.string.button_res));
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem) {
		switch (menuItem.getItemId()) {
			// Same effect as the dialog buttons: store the current reading or zero as the tare and
			// persist it.
			case 1:
				bubbleView.setTareToCurrent();
				bubbleView.saveTare();
				onCalibrationReset();
				return true;
			case 2:
				bubbleView.resetTare();
				bubbleView.saveTare();
				onCalibrationReset();
				return true;
			case 3:
				return true;
			default:
				return false;
		}
	}

	public void onCalibrationReset() {
	}

	@Override
	public void onPause() {
		super.onPause();
		// This null check is the guard that stopListening relies on, since stopListening does not
		// test sensorManager itself.
		if (bubbleView != null && sensorManager != null) {
			bubbleView.stopListening();
		}
		if (wakeLock != null) {
			wakeLock.release();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		tick = 0;
		if (wakeLock != null) {
			// The screen stays bright while the level is in the foreground; each acquire here is
			// matched by the release in onPause.
			wakeLock.acquire();
		}
		if (bubbleView != null && sensorManager != null) {
			bubbleView.startListening();
		}
	}

	@Override
	public void onStart() {
		super.onStart();
	}
}
