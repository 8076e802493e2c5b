package satellite.finder.comptech.mainComp;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import satellite.finder.comptech.R;

/**
 * The preference activity for setting up satellite display preferences
 */
public class PreferenceActivity extends AppCompatActivity {

	// Popup prompting to buy the pro version
	private PopupWindow popup;
	
    // UI elements
    static Boolean touched = false;
    SwitchCompat autoGpsSwitch;
    LinearLayout customLocLayout;
    EditText latInput;
    EditText decimalLatInput;
    EditText longInput;
    EditText decimalLongInput;
    RadioGroup displayGroup;
    LinearLayout aboutLayout;
    LinearLayout upgradeLayout;
    LinearLayout feedbackLayout;
    LinearLayout ratingLayout;
    RelativeLayout satelliteColorLayout;
    ImageView satelliteColorImage;
    CheckBox orbitCheckBox;
    RelativeLayout orbitColorLayout;
    ImageView orbitColorImage;
    CheckBox horizonCheckBox;
    RelativeLayout horizonColorLayout;
    ImageView horizonColorImage;
    int defaultColor=0xffFFFF00;
	int sidePadding;
	int topPadding;
	
	// Location preferences
	SharedPreferences prefs; // Wrapper object for shared preferences
    SharedPreferences.Editor editor; // Editor to change shared preferences
	Boolean autoGps;
	
	// Shows the pro upgrade popup window with close and buy buttons
	@SuppressLint("WrongViewCast")
	private void showPopup() {
		LayoutInflater inflater = (LayoutInflater) getSystemService( LAYOUT_INFLATER_SERVICE );
		 
		 View layout = inflater.inflate(R.layout.pro_popup_comp, (ViewGroup) 
				 						findViewById(R.id.close_layout));
		 
		 WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		 params.width = WindowManager.LayoutParams.MATCH_PARENT;
	     params.height = WindowManager.LayoutParams.WRAP_CONTENT;
	     // The popup is focusable, so it takes key input and the back key closes it before
	     // reaching the activity.
	     popup = new PopupWindow(layout, params.width, params.height, true);
	     popup.showAtLocation(layout, Gravity.CENTER_VERTICAL, 0,0);
		 
		 ImageView animPic = layout.findViewById(R.id.anim_pic);
		 
		 RelativeLayout closeLayout = layout.findViewById(R.id.close_layout);
		 // Bottom padding reuses sidePadding. Both paddings are set in onCreate, so the popup must
		 // only be shown after it runs, which the click listeners ensure.
		 closeLayout.setPadding(sidePadding, topPadding, sidePadding, sidePadding);
		 Button buyButton = layout.findViewById(R.id.button_buy);
		 Button closeButton = layout.findViewById(R.id.button_close);
		 
		 // Method for the close button
		 View.OnClickListener closePopup = new View.OnClickListener() {
				public void onClick(View v) {
					// popup holds only the most recently shown window, since each showPopup call
					// replaces it.
					popup.dismiss();
				}
		 };
		closeButton.setOnClickListener(closePopup);
		 
		 // When the buy button is pressed, send user to Google Play to buy an upgrade to the pro version
		 View.OnClickListener buyNow = new View.OnClickListener() {
				public void onClick(View v) {
					Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.tda.satpointerpro"));
				    startActivity(marketIntent);
				}
		 };
		buyButton.setOnClickListener(buyNow);
	}
	
    /**
     * Initializes the activity with main layout and sets
     * initial values for the fields from the current shared preference values and adds listeners
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        setContentView(R.layout.preference_comp);
		
        // This file is separate from SatellitesActivityComp.prefsName. Location and display
        // settings live here, while the satellite check states live there.
        prefs = getSharedPreferences("com.example.android.location.SHARED_PREFERENCES", Context.MODE_PRIVATE);
        editor = prefs.edit();
        // Defaults to false, so a first run shows the manual coordinate fields.
        autoGps = prefs.getBoolean("autogps", false);

		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);
		actionBar.setDisplayShowHomeEnabled(true);

	    // Ad view and request (the request is built but not loaded)
	    AdView adView = this.findViewById(R.id.adView);
	    AdRequest adRequest = new AdRequest.Builder().build();
	    
        // Initialize UI elements
        upgradeLayout = findViewById(R.id.upgrade_layout);
        autoGpsSwitch = findViewById(R.id.autogps);
        customLocLayout = findViewById(R.id.customloc);
	
		// Get scaled padding value to display pop up layouts properly
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		// Converts dp to pixels for this screen and truncates. For example, at density 2.0, 5 dp
		// gives 10 px and 30 dp gives 60 px.
		sidePadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,  5, metrics);
		topPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,  30, metrics);
		
        // Initialize the remaining layouts, color previews, inputs and checkboxes
        ratingLayout = findViewById(R.id.ratinglay);
        aboutLayout = findViewById(R.id.aboutlay);
        satelliteColorLayout = findViewById(R.id.satellitecolorlay);
        orbitColorLayout = findViewById(R.id.orbitcolorlay);
        horizonColorLayout = findViewById(R.id.horizoncolorlay);
        feedbackLayout = findViewById(R.id.feedbacklay);
        satelliteColorImage = findViewById(R.id.satnamecolor_im);
        orbitColorImage = findViewById(R.id.orbitcolor_im);
        horizonColorImage = findViewById(R.id.horizoncolor_im);
        latInput = findViewById(R.id.lat_input);
        decimalLatInput = findViewById(R.id.decimal_lat_input);
        longInput = findViewById(R.id.long_input);
        decimalLongInput = findViewById(R.id.decimal_long_input);
        displayGroup = findViewById(R.id.radioDisplay);
        horizonCheckBox = findViewById(R.id.horizonvisibility_checkbox);
        orbitCheckBox = findViewById(R.id.orbitvisibility_checkbox);
        
        // Set initial shared preference displays
        latInput.setHint(prefs.getString("lat_input", "00"));
        longInput.setHint(prefs.getString("long_input", "00"));
        decimalLatInput.setHint(prefs.getString("decimal_lat_input", "00"));
        decimalLongInput.setHint(prefs.getString("decimal_long_input", "00"));
        satelliteColorImage.setBackgroundColor(prefs.getInt("satnamecolor", Color.BLUE));
        orbitColorImage.setBackgroundColor(prefs.getInt("orbitcolor", Color.RED));
        horizonColorImage.setBackgroundColor(prefs.getInt("horizoncolor", 0x80ffffff));

        // If auto gps is enabled, manual location layout is hidden
        // Otherwise, turn off switch and show any manually entered coordinates
        if(autoGps){
        	customLocLayout.setVisibility(View.GONE);
        	autoGpsSwitch.setChecked(true);
        }
        else{
        	customLocLayout.setVisibility(View.VISIBLE);
        	autoGpsSwitch.setChecked(false);
        	// The stored text is restored before the TextWatchers are attached further down, so
        	// restoring it does not trigger a commit for every field.
        	latInput.setText(prefs.getString("lat_input", ""));
        	decimalLatInput.setText(prefs.getString("decimal_lat_input", ""));
        	longInput.setText(prefs.getString("long_input", ""));
        	decimalLongInput.setText(prefs.getString("decimal_long_input", ""));
        }
        // Saves and restores the checked view id itself, so the stored value only matches while
        // the layout keeps the same radio button ids. This runs before the listener is attached,
        // so it causes no write.
        displayGroup.check(prefs.getInt("display_type", R.id.radioN));
        if(prefs.getBoolean("horizon_check", true))horizonCheckBox.setChecked(true);
        else horizonCheckBox.setChecked(false);
        if(prefs.getBoolean("orbit_check", true))orbitCheckBox.setChecked(true);
        else orbitCheckBox.setChecked(false);
        
        // The color options bring up the pro upgrade popup window
        satelliteColorLayout.setOnClickListener(new SatelliteColorClickListener());
        orbitColorLayout.setOnClickListener(new OrbitColorClickListener());
        horizonColorLayout.setOnClickListener(new HorizonColorClickListener());
        
        // Set up listeners
        displayGroup.setOnCheckedChangeListener(new DisplayTypeChangeListener());
        autoGpsSwitch.setOnTouchListener(new AutoGpsTouchListener());
        latInput.addTextChangedListener(new TextWatcher(){
        	public void afterTextChanged(Editable s){
        		// Saves the raw text on every edit, without validation. The number is only built
        		// when the user leaves through onBackPressed.
        		prefs.edit().putString("lat_input", s.toString()).commit();
        	}
        	public void  beforeTextChanged(CharSequence s, int start, int count, int after) {}
            public void 	onTextChanged(CharSequence s, int start, int before, int count){}
        });
        decimalLatInput.addTextChangedListener(new TextWatcher(){
        	public void afterTextChanged(Editable s){
        		prefs.edit().putString("decimal_lat_input", s.toString()).commit();
        	}
        	public void  beforeTextChanged(CharSequence s, int start, int count, int after) {}
            public void 	onTextChanged(CharSequence s, int start, int before, int count){}
        });
        longInput.addTextChangedListener(new TextWatcher(){
        	public void afterTextChanged(Editable s){
        		prefs.edit().putString("long_input", s.toString()).commit();
        	}
        	public void  beforeTextChanged(CharSequence s, int start, int count, int after) {}
            public void 	onTextChanged(CharSequence s, int start, int before, int count){}
        });
        decimalLongInput.addTextChangedListener(new TextWatcher(){
        	public void afterTextChanged(Editable s){
        		prefs.edit().putString("decimal_long_input", s.toString()).commit();
        	}
        	public void  beforeTextChanged(CharSequence s, int start, int count, int after) {}
            public void 	onTextChanged(CharSequence s, int start, int before, int count){}
        });
		SharedPreferences settings = getSharedPreferences(SatellitesActivityComp.prefsName, Context.MODE_PRIVATE);
		// Only react to switch changes that follow a touch by the user
		autoGpsSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// touched is set by AutoGpsTouchListener, so only changes that follow a touch are
				// saved. It is cleared on the first handled change, so a later programmatic
				// setChecked does not write autogps. The flag is static and shared by every
				// instance.
				if(touched){
					touched = false;
					if(isChecked){
						customLocLayout.setVisibility(View.GONE);
						autoGpsSwitch.setText("Automatic");
                        // autogps is only written in this listener, so it changes only when the
                        // user flips the switch.
                        prefs.edit().putBoolean("autogps", true).commit();
					}
					else{
						customLocLayout.setVisibility(View.VISIBLE);
						autoGpsSwitch.setText("Manual");
                        prefs.edit().putBoolean("autogps", false).commit();
					}
				}
		    }

		});
		horizonCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					prefs.edit().putBoolean("horizon_check", true).commit();
				}
				else{
					prefs.edit().putBoolean("horizon_check", false).commit();
				}
		    }

		});
		orbitCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					prefs.edit().putBoolean("orbit_check", true).commit();
				}
				else{
					prefs.edit().putBoolean("orbit_check", false).commit();
				}
		    }

		});
    }

    /**
     * Handles events when icons in the action bar are touched
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				onBackPressed();
				return true;
		}
		return super.onOptionsItemSelected(item);
	}

    // Set actions for when program is exited from this view
    @Override
	public void onBackPressed() {
		// Capture manual latitude and longitude preferences
		try{
			// The whole and decimal parts are stored as separate strings and joined with a dot.
			// For example, "45" and "25" give 45.25, and the "00" defaults give 0.0. An empty
			// decimal part still parses ("45." is 45.0). If both parts are empty, only "." is left
			// and parsing throws; the catch then skips the write, so the previously saved
			// manual_lat stays.
			float manualLat = Float.parseFloat(prefs.getString("lat_input", "00") + "." + 
					   prefs.getString("decimal_lat_input", "00"));
			prefs.edit().putFloat("manual_lat", manualLat).commit();
			// This runs only if the latitude parse succeeded. If the longitude alone fails, the
			// new latitude is kept alongside the old longitude.
			float manualLong = Float.parseFloat(prefs.getString("long_input", "00") + "." + 
					   prefs.getString("decimal_long_input", "00"));
			prefs.edit().putFloat("manual_long", manualLong).commit();
		}
		catch(Exception e){
			
		}
	   // Called last, so both values are committed before the activity closes.
	   super.onBackPressed();
	}
	 
    /**
     * Listens for satellite color clicks and prompts the user to buy the pro version
     */
    class SatelliteColorClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
		 	showPopup();
        }
    }

    /**
     * Listens for orbit color clicks and prompts the user to buy the pro version
     */
    class OrbitColorClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
		 	showPopup();
        }
    }

    /**
     * Listens for horizon color clicks and prompts the user to buy the pro version
     */
    class HorizonColorClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            showPopup();
        }
    }

    /**
     * Listens for display mode changes, saves the new value to shared preferences
     */
    class DisplayTypeChangeListener implements RadioGroup.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // checkedId is -1 if the group's selection is cleared, and that value is stored as it
            // is.
            prefs.edit().putInt("display_type", checkedId).commit();
        }
    }
    
    /**
     * Listener which activates when user touches the auto gps switch
     */
    class AutoGpsTouchListener implements View.OnTouchListener {
    	 @Override
         public boolean onTouch(View v, MotionEvent event) {
    		 touched = true;
            // Returning false leaves the event unconsumed, so the switch still toggles itself.
            return false;
         }
    }
    
}
