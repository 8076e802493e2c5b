/*
 * Builds the portrait satellite list. onCreate clears the two static lists, points
 * SatelliteAdapter's static prefs at the "pref" store and calls initSatelliteStates, which copies
 * each catalog satellite into both lists and saves its checked flag along with the "select" and
 * "all" summary keys. A SatelliteAdapter shows the list. Tapping a row toggles that satellite,
 * updates its checkbox through the adapter's static holder and inverts the stored "check" plus
 * name flag. State is kept in static fields, so SatelliteAdapter.prefs must be set before
 * initSatelliteStates runs.
 */
package satellite.finder.comptech.mainComp;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;

import catalog.Satellite;

import java.util.ArrayList;
import java.util.List;

import satellite.finder.comptech.R;

/**
 * The satellites menu view
 */
public class SatellitesActivityComp extends AppCompatActivity {

	// Preferences editor
	public static String prefsName = "pref";
	/**
	 * Reassigned from a fresh edit() call in initSatelliteStates and on each row click before it
	 * is used.
	 */
	public static SharedPreferences.Editor editor;
	
	private ListView satelliteList;
	/**
	 * Shown by the adapter; each loop pass adds the same Satellite object here and to
	 * allSatellites, so both lists hold the same instances.
	 */
	public static List<Satellite> listSatellites = new ArrayList<Satellite>();
	/**
	 * Holder for all satellites
	 */
	public static List<Satellite> allSatellites = new ArrayList<Satellite>();
	static int checkedCount = 0;
	static int uncheckedCount = 0;
	public ArrayAdapter<Satellite> satelliteAdapter;
	public ArrayList<Satellite> pendingSatellites = new ArrayList<Satellite>();
	public List<Satellite> cachedSatellites = new ArrayList<Satellite>();
	public static List<Satellite> filteredSatellites = new ArrayList<Satellite>();

	static int scrollPosition = 0;
	
	// Padding values for maintaining formatting
	int horizontalPadding;
    int verticalPadding;
    int innerPadding;
    

    /**
     * Appends to the static lists rather than replacing them, so callers must clear them first or
     * entries repeat; SatelliteAdapter.prefs must already be non-null.
     */
    public static void initSatelliteStates() {

        editor = SatelliteAdapter.prefs.edit();
        // Begins with the all-selected summary, which any unchecked satellite downgrades; for
        // example, if the second of three satellites is saved false, "select" ends as "Select All"
        // and "all" as false.
        editor.putString("select", "Unselect All");
        editor.putBoolean("all", true);

        for(int i = 0; i < Satellite.ALL_SATELLITES.length; i++) {
            // Satellites with no saved state default to checked. Every state is written back.
            // "select" and "all" claim all selected unless any satellite is unchecked.
            Boolean isChecked = SatelliteAdapter.prefs.getBoolean("check" + Satellite.ALL_SATELLITES[i].getName(), true);
            // A new Satellite is built from the catalog entry's name, id and alias rather than
            // reusing that entry.
            Satellite tempSatellite = new Satellite(Satellite.ALL_SATELLITES[i].getName(), Satellite.ALL_SATELLITES[i].getId(),
            										Satellite.ALL_SATELLITES[i].getAlias());
            if(isChecked){
            	editor.putBoolean("check" + Satellite.ALL_SATELLITES[i].getName(), true);
            }
            else{
            	editor.putBoolean("check" + Satellite.ALL_SATELLITES[i].getName(), false);
            	editor.putString("select", "Select All");
            	editor.putBoolean("all", false);
            }
            listSatellites.add(tempSatellite);
            allSatellites.add(tempSatellite);
        }
        // A single commit writes every flag and both summary keys together.
        editor.commit();
    }
	
    @Override
  	 public void onBackPressed() {
      // Ends this screen and sets MainComp's static splashDelay to 5000 before the default back
      // handling.
      finish();
      MainComp.splashDelay = 5000;
      super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {

        super.onPause();
    }

    @Override
    protected void onResume() {

        super.onResume();

        
    }
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.satlist_comp);
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);
		actionBar.setDisplayShowHomeEnabled(true);

		// Get scaled padding value to display pop up layouts properly
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		horizontalPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,  5, metrics);
		verticalPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,  30, metrics);
		innerPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,  5, metrics);
		TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,  20, metrics);
		
        // Initialize UI components
        satelliteList = findViewById(R.id.satlistview);
		// The lists are static and outlive the activity instance, so they are emptied here before
		// initSatelliteStates refills them.
		listSatellites.clear();
        allSatellites.clear();

        // Has to come before the next line, because initSatelliteStates reads and edits through
        // this reference.
        SatelliteAdapter.prefs = getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        initSatelliteStates();
        satelliteAdapter = new SatelliteAdapter(this, listSatellites);
        satelliteList.setAdapter(satelliteAdapter);
        satelliteList.setOnItemClickListener(new SatelliteItemClickListener());

    }

    /**
     * Inflates the menu and looks up the search view
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.main_ar, menu);
        MenuItem search = menu.findItem(R.id.search);
        menu.findItem(R.id.add_sat);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(search);

        return super.onCreateOptionsMenu(menu);
    }
    
    class SatelliteItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // Flips the in-memory state that drives the row's visible checkbox.
            Satellite satellite = satelliteAdapter.getItem(position);
            satellite.toggle();

            // The row's view holder comes from the clicked view's tag and is stored in the
            // adapter's shared static field.
            SatelliteAdapter.holder = (SatelliteAdapter.SatelliteViewHolder) view.getTag();
            SatelliteAdapter.holder.getCheckBox().setChecked(satellite.isChecked());
            
            SatellitesActivityComp.editor = (SatelliteAdapter.prefs = getSharedPreferences(prefsName, Context.MODE_PRIVATE)).edit();
            // Inverts the stored flag on its own rather than copying satellite.isChecked(); a name
            // with no saved value reads as false and becomes true. "all" is cleared whichever way
            // the flag goes.
            if(SatelliteAdapter.prefs.getBoolean("check" + satellite.getName(), false)){
            	SatellitesActivityComp.editor.putBoolean("check" + satellite.getName(), false);
                SatellitesActivityComp.editor.putBoolean("all", false);
            }
            else{
            	SatellitesActivityComp.editor.putBoolean("check" + satellite.getName(), true);
                SatellitesActivityComp.editor.putBoolean("all", false);
            }
            editor.commit();
            
            // Redraws the rows so they show the toggled state.
            satelliteAdapter.notifyDataSetChanged();
            
        }
    }

}
