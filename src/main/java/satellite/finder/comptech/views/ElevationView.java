/*
 * A text view that acts as a data listener and writes the adapter's elevation into a string
 * resource. Only Satellite events with a known elevation change the text, so otherwise the last
 * value stays.
 */
package satellite.finder.comptech.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import adapters.DataEvent;
import adapters.DataListener;
import satellite.finder.comptech.R;

/** Shows the chosen satellite's elevation once satellite and position are known. */
@SuppressLint("AppCompatCustomView")
public class ElevationView extends TextView implements DataListener {

    public ElevationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onDataUpdated(DataEvent data, DataEvent.Type type) {
        Double elevation = data.getAdapter().getElevation();
        if (type == DataEvent.Type.Satellite && elevation != null)
            setText(getContext().getString(R.string.finder_elevation_value, elevation.toString()));
    }
}
