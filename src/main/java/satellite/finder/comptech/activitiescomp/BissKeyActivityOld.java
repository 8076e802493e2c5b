/*
 * Reads the bundled BISS key list from a raw resource into strings and shows each one as a plain
 * list row.
 */
package satellite.finder.comptech.activitiescomp;

import android.os.Bundle;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import satellite.finder.comptech.BaseActivity;
import satellite.finder.comptech.R;

/**
 * BISS keys: one row per non-empty line of res/raw/biss_keys.txt
 * ("satellite | channel | frequency | key").
 */
public class BissKeyActivityOld extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_biss_key);
        ListView list = findViewById(R.id.biss_list);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, readKeys()));
    }

    private List<String> readKeys() {
        List<String> keys = new ArrayList<>();
        // try-with-resources closes the reader, and with it the resource stream, even when reading
        // fails.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                getResources().openRawResource(R.raw.biss_keys), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // Blank and whitespace-only lines are dropped, and kept lines are stored trimmed.
                if (!line.trim().isEmpty()) {
                    keys.add(line.trim());
                }
            }
        } catch (IOException e) {
            // On a read error the lines read so far are still shown, and nothing is retried.
            Log.e("BissKeyActivityOld", "readKeys: " + e.getMessage());
        }
        return keys;
    }
}
