/*
 * Shows a static screen of compass calibration instructions; its done button only finishes the
 * activity, returning to the screen that opened it.
 */
package satellite.finder.comptech.activitiescomp;

import android.os.Bundle;

import satellite.finder.comptech.BaseActivity;
import satellite.finder.comptech.R;

/** Tells how to calibrate the compass. */
public class CalibrateActivityNew extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calibrate_new);
        findViewById(R.id.btnCalibrateDone).setOnClickListener(v -> finish());
    }
}
