/*
 * Shows a searchable list of the satellites for the position passed in the starting Intent, and
 * returns the tapped one to the caller as an activity result. onCreate builds the adapter with the
 * position and the click handler, wires the search box to the adapter's filter, and registers the
 * activity in BaseActivity's companion, where applyFilter can be reached. onDestroy removes that
 * registration.
 */
package satellite.finder.comptech;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.SatelliteSelectionAdapter;
import app.model.SatelliteType;
import kotlin.Unit;

/**
 * Lists the satellites seen from the position handed over by the finder; a tap returns the chosen
 * one as MESSAGE_SELECTED_SATELLITE.
 */
public class SatSelectActivity extends BaseActivity {
    private SatelliteSelectionAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sat_select);

        // A missing extra reads as 0, so a start without both extras computes the list for
        // latitude 0, longitude 0.
        double latitude = getIntent().getDoubleExtra("MESSAGE_LATITUDE", 0);
        double longitude = getIntent().getDoubleExtra("MESSAGE_LONGITUDE", 0);
        adapter = new SatelliteSelectionAdapter(this, longitude, latitude, this::onSatelliteClicked);

        RecyclerView list = findViewById(R.id.recyclerSatellites);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);

        EditText search = findViewById(R.id.edtSearchSatellite);
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, so each keystroke filters again with the whole current
                // text.
                adapter.filter(s.toString());
            }
        });

        // Registered last, once the adapter exists, so a call to applyFilter through the companion
        // finds it set.
        BaseActivity.Companion.setSatSelectActivity(this);
    }

    /** Re-applies the current search text, e.g. when the connection and so the ad rows change. */
    public void applyFilter() {
        // adapter is null until onCreate has built it.
        if (adapter != null)
            adapter.filter(adapter.getQuery());
    }

    /**
     * Returns Unit because the adapter takes a Kotlin function. position is an index into
     * adapter.getSatellites(), whose items wrap the SatelliteType to send back.
     */
    private Unit onSatelliteClicked(Integer position) {
        SatelliteType satellite = adapter.getSatellites().get(position).getSatellite();
        Intent data = new Intent();
        data.putExtra("MESSAGE_SELECTED_SATELLITE", satellite);
        // The result is set before finish so the caller receives RESULT_OK with the satellite
        // extra.
        setResult(RESULT_OK, data);
        finish();
        return Unit.INSTANCE;
    }

    @Override
    public void onDestroy() {
        // Clears the shared reference only if it still points here, so a newer instance that
        // registered itself is not dropped.
        if (BaseActivity.Companion.getSatSelectActivity() == this)
            BaseActivity.Companion.setSatSelectActivity(null);
        super.onDestroy();
    }
}
