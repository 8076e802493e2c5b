package satellite.finder.comptech.mainComp;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.List;

import catalog.Satellite;
import satellite.finder.comptech.R;

/**
 * Rows of the satellites list: name, orbital position and a check box for the satellite's state
 */
public class SatelliteAdapter extends ArrayAdapter<Satellite> {

    // The "pref" preferences holding "check" + name for each satellite; set before the adapter is made
    public static SharedPreferences prefs;
    public static SatelliteViewHolder holder;

    public SatelliteAdapter(Context context, List<Satellite> satellites) {
        super(context, 0, satellites);
        // Start each satellite from its stored state (default checked), which the click handler flips
        for (Satellite satellite : satellites) {
            if (satellite.isChecked() != prefs.getBoolean("check" + satellite.getName(), true)) {
                satellite.toggle();
            }
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SatelliteViewHolder rowHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.satellite_row_comp, parent, false);
            rowHolder = new SatelliteViewHolder((TextView) convertView.findViewById(R.id.sat_row_name),
                    (TextView) convertView.findViewById(R.id.sat_row_alias),
                    (CheckBox) convertView.findViewById(R.id.sat_row_check));
            convertView.setTag(rowHolder);
        } else {
            rowHolder = (SatelliteViewHolder) convertView.getTag();
        }
        Satellite satellite = getItem(position);
        rowHolder.name.setText(satellite.getName());
        rowHolder.alias.setText(satellite.getAlias());
        rowHolder.getCheckBox().setChecked(satellite.isChecked());
        return convertView;
    }

    /**
     * The views of one row, kept as the row's tag
     */
    public static class SatelliteViewHolder {
        private final TextView name;
        private final TextView alias;
        private final CheckBox checkBox;

        SatelliteViewHolder(TextView name, TextView alias, CheckBox checkBox) {
            this.name = name;
            this.alias = alias;
            this.checkBox = checkBox;
        }

        public CheckBox getCheckBox() {
            return checkBox;
        }
    }
}
