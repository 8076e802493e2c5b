/*
 * A MapView subclass that only passes context and attributes through to the map.
 */
package satellite.finder.comptech.views;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.gms.maps.MapView;

/** The map under the finder's dial. */
public class FinderMapView extends MapView {
    public FinderMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
