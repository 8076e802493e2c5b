/*
 * Hand-written view binding for the location screen: inflate builds the layout and looks up each
 * view once by id, so callers use the public fields instead of calling findViewById again.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import satellite.finder.comptech.R;

/**
 * View binding of activity_location2.xml.
 */
public final class ActivityLocation2Binding {
    private final View root;
    public final TextView latitudeText;
    public final TextView longitudeText;
    public final TextView addressText;
    public final Button shareButton;
    public final FrameLayout adMobNativeContainer;

    private ActivityLocation2Binding(View root) {
        this.root = root;
        // findViewById returns null for an id missing from the layout, and the final field would
        // then hold null.
        this.latitudeText = root.findViewById(R.id.latitude_text);
        this.longitudeText = root.findViewById(R.id.longitude_text);
        this.addressText = root.findViewById(R.id.address_text);
        this.shareButton = root.findViewById(R.id.share_button);
        this.adMobNativeContainer = root.findViewById(R.id.adMobNativeContainer);
    }

    public View getRoot() {
        return root;
    }

    public static ActivityLocation2Binding inflate(LayoutInflater inflater) {
        // Inflated with no parent, so the layout_ attributes on the XML root are dropped until the
        // caller places the view, for example with setContentView.
        return new ActivityLocation2Binding(inflater.inflate(R.layout.activity_location2, null, false));
    }
}
