/*
 * Runs the home screen: onClick routes each feature button, mostly through
 * AdManager.showAdWithResult, whose callback then opens the matching screen. The live satellite
 * button instead walks a chain of location permission, camera permission, GPS and rotation sensor
 * checks, which the permission launchers registered in the constructor re-enter. A language
 * spinner ignores its first selection through the userSelectingLanguage flag and asks before
 * restarting the app with the chosen index. Play in-app updates are checked after the opening
 * interstitial, watched by a listener kept from onCreate to onDestroy, and resumed or offered for
 * install in onResume, while a remote-config version alert is raised from onStart and onPause.
 */
package satellite.finder.comptech;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatSpinner;

import ads.AdLauncher;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;

import com.fb.up;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.install.InstallState;
import com.mankirat.approck.lib.activity.SubsActivity;
import com.safedk.android.utils.Logger;

import app.ads.config.RemoteConfig;

import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;

import java.util.Map;
import java.util.Objects;

import common.LanguagePreference;

import lifecycle.hooks.ResumeHook;

import satellite.finder.comptech.activitiescomp.BackActivitycom;
import satellite.finder.comptech.activitiescomp.BissKeyActivityOld;
import satellite.finder.comptech.mainComp.MainComp;
import satellite.finder.comptech.utils.AdManager;
import satellite.finder.comptech.utils.PermissionHelper;
import satellite.finder.comptech.welocme.WelcomeActivity;

import com.google.android.gms.tasks.Task;

import kotlin.Unit;

public class MainActivityComp extends BaseActivity implements View.OnClickListener {

    /**
     * Holds the saved language index: the spinner is set from it at setup and reset to it after a
     * cancel or dismiss, and it changes only when the restart is confirmed.
     */
    LanguagePreference languagePrefs;


    /**
     * Found inside the settings view; the iv_dropdown icon opens it through performClick, so both
     * lead to the same selection callback.
     */
    AppCompatSpinner languageSpinner;

    // Constants
    private final int maxRetries = 25;
    /**
     * Passed to every startUpdateFlowForResult call and matched in onActivityResult, so only
     * update results there show a toast.
     */
    private final int updateRequestCode = 999;

    // Language spinner state
    private boolean userSelectingLanguage = false;

    // AppUpdate
    private AppUpdateManager appUpdateManager;
    /**
     * Requested once in onCreate and consumed by checkAppUpdate; onResume asks the manager for
     * fresh info instead of reusing this task.
     */
    private Task<AppUpdateInfo> updateInfoTask;
    /**
     * Kept as a field so the very instance registered in onCreate can be unregistered in
     * onDestroy.
     */
    private InstallStateUpdatedListener installStateListener;
    /**
     * Set to FLEXIBLE in onCreate and used both to test whether the update type is allowed and to
     * start the flow, so the two always agree.
     */
    private int appUpdateType;

    // Ad container
    FrameLayout adContainer;

    // The update alert while it is shown
    private AlertDialog updateAlert;


    // Permissions
    String[] allPermissions = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA};
    /**
     * Location and camera are requested through separate arrays so they are asked one after the
     * other; allPermissions is read only by the settings callback to test both at once.
     */
    String[] locationPermissions = {Manifest.permission.ACCESS_FINE_LOCATION};
    String[] cameraPermissions = {Manifest.permission.CAMERA};

    // Permission launchers
    private final ActivityResultLauncher<Intent> settingsLauncher;
    /**
     * Handed to PermissionHelper.handlePermissionResult by both permission callbacks; its result
     * callback re-tests all permissions and the sensor before resuming the chain.
     */
    private final ActivityResultLauncher<String[]> locationPermissionLauncher;
    private final ActivityResultLauncher<String[]> cameraPermissionLauncher;

    /**
     * The launchers are registered in the constructor because registerForActivityResult has to be
     * called before the activity is started.
     */
    public MainActivityComp() {
        this.settingsLauncher = this.registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        PermissionHelper permissionHelper = MainActivityComp.this.getPermissionHelper();
                        Objects.requireNonNull(permissionHelper);
                        // If either permission is still missing after returning, nothing happens
                        // and the user must tap the button again.
                        if (permissionHelper.hasPermissions(MainActivityComp.this, MainActivityComp.this.allPermissions)) {
                            // Without a rotation vector sensor the camera screen is refused with a
                            // toast.
                            if (((SensorManager) MainActivityComp.this.getSystemService(Context.SENSOR_SERVICE)).getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR) != null) {
                                // Re-enters the full chain, so GPS is still checked and the ad
                                // still shown before MainComp opens.
                                MainActivityComp.continuePermissionCheck(MainActivityComp.this);
                            } else {
                                Toast.makeText(MainActivityComp.this, MainActivityComp.this.getString(R.string.soory_your_device), Toast.LENGTH_LONG).show();
                            }
                        }

                    }
                });

        // Each permission result is routed to its own handler, which decides whether to ask for
        // the next permission or re-run checkPermissionsAndGps.
        this.locationPermissionLauncher = this.registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), permissions -> {
            this.onLocationPermissionResult(permissions);
        });
        this.cameraPermissionLauncher = this.registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), permissions -> {
            this.onCameraPermissionResult(permissions);
        });

    }


    public int getLayoutResId() {
        return R.layout.activity_main_main;

    }



    @Override
    @SuppressLint("SourceLockedOrientationActivity")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Portrait is requested before the content view is set, so the layout is inflated in that
        // orientation.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(this.getLayoutResId());

        StartActivity.adHelper.setEnabled(false);

        adContainer =  findViewById(R.id.adMobNativeContainer);


        languagePrefs = LanguagePreference.getInstance(this);

        // The manager, the first update-info request and the install listener are all set up here;
        // the listener must stay paired with the unregister in onDestroy.
        appUpdateManager = AppUpdateManagerFactory.create(this);
        updateInfoTask = appUpdateManager.getAppUpdateInfo();
        installStateListener = this::onInstallStateChanged;

        appUpdateManager.registerListener(installStateListener);
        appUpdateType = AppUpdateType.FLEXIBLE;


        // The update check waits for the interstitial callback; checkAppUpdate then attaches to
        // the task requested above, which may already have finished.
        AdManager.showInterstitialAd(this, this::onUpdateCheckAllowed);

        // Looked up inside the settings view rather than the whole window; setupLanguageSpinner
        // needs this field set first.
        languageSpinner = findViewById(R.id.settings).findViewById(R.id.lang_spinner);

        ((TextView) this.findViewById(R.id.removed_ads_main))
                .setText(this.getResources().getString(R.string.upgrade_app_to_premiun) + "\n" + this.getResources().getString(R.string.ads_free));

        // Every button shares this activity as listener, and onClick tells them apart by view id.
        this.findViewById(R.id.satellite_btn).setOnClickListener(this);
        this.findViewById(R.id.live_earth_map).setOnClickListener(this);
        this.findViewById(R.id.live_satellite_btn).setOnClickListener(this);
        this.findViewById(R.id.biss_key).setOnClickListener(this);
        this.findViewById(R.id.Compass).setOnClickListener(this);
        this.findViewById(R.id.location_btn).setOnClickListener(this);
        this.findViewById(R.id.level_btn).setOnClickListener(this);
        this.findViewById(R.id.removed_ads_main).setOnClickListener(this);
        this.findViewById(R.id.rate_home).setOnClickListener(this);
        this.findViewById(R.id.share_home).setOnClickListener(this);
        this.findViewById(R.id.more_home).setOnClickListener(this);
        this.findViewById(R.id.drawer_rate).setOnClickListener(this);
        this.findViewById(R.id.drawer_share).setOnClickListener(this);
        this.findViewById(R.id.drawer_more_apps).setOnClickListener(this);
        this.findViewById(R.id.drawer_help).setOnClickListener(this);
        this.findViewById(R.id.drawer_how_to_use).setOnClickListener(this);
        this.findViewById(R.id.drawer_privacy).setOnClickListener(this);
        this.findViewById(R.id.drawer_premium_btn).setOnClickListener(this);
        this.findViewById(R.id.iv_dropdown).setOnClickListener(this);
        setupLanguageSpinner();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing the alert here keeps the dialog from outliving the activity window it was
        // shown in.
        appUpdateManager.unregisterListener(this.installStateListener);
        if (updateAlert != null) updateAlert.dismiss();
    }


    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View v) {

        // The Boolean handed to each open callback is ignored, so the screen opens whatever the ad
        // outcome; live satellite skips the ad here because the permission chain shows one at its
        // end.
        int id = v.getId();
        if (id == R.id.satellite_btn) {
            AdManager.showAdWithResult(this, this::openSatellite);
        } else if (id == R.id.live_satellite_btn) {
            checkPermissionsAndGps();
        } else if (id == R.id.live_earth_map) {
            AdManager.showAdWithResult(this, this::openLiveEarthMap);
        } else if (id == R.id.biss_key) {
            AdManager.showAdWithResult(this, this::openBissKey);
        } else if (id == R.id.Compass) {
            AdManager.showAdWithResult(this, this::openCompass);
        } else if (id == R.id.location_btn) {
            AdManager.showAdWithResult(this, this::openLocation);
        } else if (id == R.id.level_btn) {
            AdManager.showAdWithResult(this, this::openLevel);
        } else if (id == R.id.drawer_premium_btn || id == R.id.removed_ads_main) {
            // Without a billing object the premium buttons do nothing; with one, subscription
            // details are copied only when present and the selected plan comes from the remote
            // config key selected_subs.
            if (BaseActivity.Companion.getBillingSubs() != null) {
                if (BaseActivity.Companion.getBillingSubs().getSubsDetails() != null) {
                    SubsActivity.settings.setSubsDetails(BaseActivity.Companion.getBillingSubs().getSubsDetails());
                }
                SubsActivity.settings.setSelectedSubs(StartApp.instance.remoteConfig.getString("selected_subs"));

                startActivitySafely(this, new Intent(this, SubsActivity.class));
            }
        } else if (id == R.id.rate_home) {
            showRateUsDialog(this);
        } else if (id == R.id.share_home) {
            shareApp();
        } else if (id == R.id.more_home) {
            openFloatingLink();
        } else if (id == R.id.drawer_rate) {
            showRateUsDialog(this);
        } else if (id == R.id.drawer_share) {
            shareApp();
        } else if (id == R.id.drawer_more_apps) {
            openFloatingLink();
        } else if (id == R.id.drawer_help) {
            // isSplash false opens the welcome screen as help rather than as part of the launch
            // flow.
            startActivitySafely(this, new Intent(this, WelcomeActivity.class).putExtra("isSplash", false));

        }else if (id == R.id.iv_dropdown) {
            languageSpinner.performClick();
        } else if (id == R.id.drawer_how_to_use) {
            startActivitySafely(this, new Intent(this, VideoActivity.class).putExtra("from_setting", true));
        } else if (id == R.id.drawer_privacy) {
            startActivitySafely(this, new Intent(this, PrivacyActivity.class));
        }
    }




    /**
     * Static accessors for the flag; the anonymous spinner listener calls them through the outer
     * instance.
     */
    static boolean isUserSelectingLanguage(MainActivityComp activity) {
        return activity.userSelectingLanguage;
    }

    static void setUserSelectingLanguage(MainActivityComp activity, boolean selecting) {
        activity.userSelectingLanguage = selecting;
    }

    private void setupLanguageSpinner() {
        // The stored index is applied before the listener is attached; the flag, not this order,
        // is what stops the dialog from opening at startup.
        languageSpinner.setSelection(languagePrefs.getLanguageIndex());

        languageSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(    AdapterView<?> parent, View view, int position, long id) {
                // The first callback only arms the flag; later ones ask for confirmation, with
                // position as the index that will be stored.
                if (MainActivityComp.this.isUserSelectingLanguage(MainActivityComp.this)) {
                    MainActivityComp.this.showLanguageChangeDialog(position);
                }
                MainActivityComp.this.setUserSelectingLanguage(MainActivityComp.this, true);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    public final void showLanguageChangeDialog(int position) {
        // Inflated with no parent because the dialog view is attached by setView.
        View view = LayoutInflater.from(this).inflate(R.layout.base_dialog, null);

        AlertDialog dialog = new AlertDialog.Builder(this)
                .setView(view)
                .create();

        Window window = dialog.getWindow();
        if (window != null) {
            // A transparent window lets the rounded look of base_dialog show instead of the
            // default window frame.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setWindowAnimations(R.style.popUpAnimation);
        }

        ((TextView) view.findViewById(R.id.yes)).setText(R.string.ok);
        view.findViewById(R.id.yes).setOnClickListener((v) -> {
            this.onRestartConfirmed(dialog, position, v);
        });
        ((TextView) view.findViewById(R.id.no)).setText(R.string.cancel);
        view.findViewById(R.id.no).setOnClickListener((v) -> {
            this.onLanguageCancel(dialog, v);
        });
        ((TextView) view.findViewById(R.id.heading)).setText(R.string.apply_changes);
        ((TextView) view.findViewById(R.id.description)).setText(R.string.apply_changes_desc);

        // The dismiss listener is set after show; since both buttons dismiss, it also runs after
        // either choice, besides back or outside taps.
        dialog.show();

        dialog.setOnDismissListener((dialogInterface) -> {
            this.onLanguageDialogDismissed(dialogInterface);
        });
    }

    /**
     * Stores the index, then starts StartActivity with NEW_TASK and CLEAR_TOP and calls
     * finishAffinity, so every screen of the task is closed and the app comes up again from
     * StartActivity.
     */
    private void onRestartConfirmed(AlertDialog dialog, int position, View view) {
        dialog.dismiss();
        languagePrefs.setLanguageIndex(position);

        Intent intent = new Intent(this, StartActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivitySafely(this, intent);
        finishAffinity();
    }

    private void onLanguageCancel(AlertDialog dialog, View view) {
        dialog.dismiss();
        // Puts the spinner back on the saved index so the rejected choice is not left on screen.
        languageSpinner.setSelection(languagePrefs.getLanguageIndex());
        userSelectingLanguage = false;
    }

    private void onLanguageDialogDismissed(DialogInterface dialogInterface) {
        languageSpinner.setSelection(languagePrefs.getLanguageIndex());
        userSelectingLanguage = false;
    }

    // ==================== SATELLITE & SENSORS ====================

    private Unit openSatellite(Boolean response) {
        // Each open method fits the Kotlin callback type by returning Unit as null, and calls an
        // AdLauncher prepare method before starting its screen.
        Intent intent = new Intent(this, SatFinderMainActivityComp.class);
        AdLauncher.prepareFinderScreen(this);
        startActivitySafely(this, intent);
        return null;
    }

    private Unit openLiveEarthMap(Boolean response) {
        Intent intent = new Intent(this, LiveTrafficActivity2.class);
        AdLauncher.prepareToolScreen(this);
        startActivitySafely(this, intent);
        return null;
    }

    private Unit openBissKey(Boolean response) {
        Intent intent = new Intent(this, BissKeyActivityOld.class);
        AdLauncher.prepareOtherScreen(this);
        startActivitySafely(this, intent);
        return null;
    }

    private Unit openCompass(Boolean response) {
        Intent intent = new Intent(this, CompassActivity.class);
        AdLauncher.prepareToolScreen(this);
        startActivitySafely(this, intent);
        return null;
    }

    private Unit openLocation(Boolean response) {
        Intent intent = new Intent(this, LocationActivity2.class);
        AdLauncher.prepareToolScreen(this);
        startActivitySafely(this, intent);
        return null;
    }

    private Unit openLevel(Boolean response) {
        Intent intent = new Intent(this, BubbleActivity.class);
        AdLauncher.prepareToolScreen(this);
        startActivitySafely(this, intent);
        return null;
    }
    // ==================== PERMISSIONS ====================

    private void onCameraPermissionResult(Map<String, Boolean> map) {
        PermissionHelper permissionHelper = this.getPermissionHelper();
        Objects.requireNonNull(permissionHelper);
        // A true result means the permission was granted, so the chain is re-run and now reaches
        // the GPS check.
        if (permissionHelper.handlePermissionResult(this, map, this.getString(R.string.allow_permission_from_setting), this.settingsLauncher)) {
            this.checkPermissionsAndGps();
        }

    }

    private void onLocationPermissionResult(Map<String, Boolean> map) {
        PermissionHelper permissionHelper = this.getPermissionHelper();
        Objects.requireNonNull(permissionHelper);
        if (permissionHelper.handlePermissionResult(this, map, this.getString(R.string.allow_permission_from_setting), this.settingsLauncher)) {


            // After location is granted, camera is requested if missing; otherwise the chain
            // resumes at once.
            permissionHelper = this.getPermissionHelper();
            Objects.requireNonNull(permissionHelper);
            if (permissionHelper.hasPermissions(this, this.cameraPermissions)) {
                this.checkPermissionsAndGps();
            } else {
                this.cameraPermissionLauncher.launch(this.cameraPermissions);
            }
        }

    }

    /**
     * Steps run in a fixed order. Example with nothing granted: location launcher, then on grant
     * the camera launcher, then on grant this method again, then the GPS test, the ad and the
     * sensor test before MainComp opens.
     */
    private void checkPermissionsAndGps() {


        PermissionHelper permissionHelper = this.getPermissionHelper();
        Objects.requireNonNull(permissionHelper);
        if (permissionHelper.hasPermissions(this, this.locationPermissions)) {
            permissionHelper = this.getPermissionHelper();
            Objects.requireNonNull(permissionHelper);
            if (permissionHelper.hasPermissions(this, this.cameraPermissions)) {
                LocationManager locManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
                // The screen opens only with GPS on, not just with permission granted.
                if (locManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {

                    AdManager.showAdWithResult(this, this::startMainCompIfSensor);

                } else {
                    Toast.makeText(this, this.getString(R.string.please_enable_gps), Toast.LENGTH_LONG).show();

                }
            } else {
                this.cameraPermissionLauncher.launch(this.cameraPermissions);
            }
        } else {
            this.locationPermissionLauncher.launch(this.locationPermissions);
        }
    }

    /**
     * Static entry used by the settings result callback to resume the chain.
     */
    static void continuePermissionCheck(MainActivityComp mainActivity) {

        mainActivity.checkPermissionsAndGps();
    }

    private Unit startMainCompIfSensor(Boolean response) {
        // Same rotation vector test as the settings callback; without the sensor only the toast is
        // shown.
        if (((SensorManager) this.getSystemService(Context.SENSOR_SERVICE)).getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR) != null) {

            this.startActivityOf(MainComp.class);
            AdLauncher.prepareCameraScreen(this);
        } else {
            Toast.makeText(this, this.getString(R.string.soory_your_device), Toast.LENGTH_LONG).show();

        }
        return null;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only delegates; permission answers reach this class through the launchers instead.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }


    // ==================== APP UPDATE ====================

    private void checkAppUpdate() {
        // A failure while attaching the listener is printed and swallowed, so the home screen
        // keeps working without an update check.
        try {
            this.updateInfoTask.addOnSuccessListener((update) -> {
                this.startUpdateIfAvailable(update);
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Adapts the interstitial callback to checkAppUpdate; the ad result flag is ignored.
     */
    private Unit onUpdateCheckAllowed(Boolean response) {
        checkAppUpdate();
        return null;
    }

    private void startUpdateIfAvailable(AppUpdateInfo info) {
        // An available update starts a new flow only if the configured update type is allowed; a
        // failed launch is left silent.
        if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && info.isUpdateTypeAllowed(appUpdateType)) {
            try {
                appUpdateManager.startUpdateFlowForResult(info, appUpdateType, this, updateRequestCode);
            } catch (IntentSender.SendIntentException ignored) {
            }
        }
    }

    private void onUpdateDownloaded(AppUpdateInfo info) {
        // Called from onResume so a download that finished while the screen was away still gets
        // the install snackbar.
        if (info.installStatus() == InstallStatus.DOWNLOADED) {
            showUpdateReadySnackbar();
        }
    }




    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK shows the start toast, RESULT_CANCELED shows nothing, and any other code shows
        // the cancel toast.
        if (requestCode == updateRequestCode) {
            if (resultCode == RESULT_OK) {
                Toast.makeText(this, "App download starts...", Toast.LENGTH_LONG).show();
            } else if (resultCode != RESULT_CANCELED) {
                Toast.makeText(this, "App download canceled.", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back opens BackActivitycom instead of calling super, so this activity is not finished by
        // back.
        Intent intent = new Intent(this, BackActivitycom.class);
        AdLauncher.prepareOtherScreen(this);
        startActivitySafely(this, intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Called from both onStart and onPause, so the alert reappears whenever the screen is shown
        // or left without it.
        showUpdateAlertIfNeeded();

    }


    private void onInstallStateChanged(InstallState state) {

        // Runs while the listener is registered; only the DOWNLOADED state leads to the install
        // prompt.
        if (state.installStatus() == InstallStatus.DOWNLOADED) {
            showUpdateReadySnackbar();
        }
    }

    private void showUpdateReadySnackbar() {
        try {

            // LENGTH_INDEFINITE keeps the prompt on screen until INSTALL is tapped; a missing
            // color resource is caught and printed.
            Snackbar snackbar =
                    Snackbar.make(
                            findViewById(android.R.id.content),
                            "An update has just been downloaded.\nRestart to update",
                            Snackbar.LENGTH_INDEFINITE);
            snackbar.setAction( "INSTALL", this::completeUpdate);
            snackbar.setActionTextColor( getResources().getColor( R.color.colorPrimaryDark, getTheme()));
            snackbar.show();
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

    }

    private void completeUpdate(View view) {
        // completeUpdate restarts the app to install the downloaded flexible update.
        if (this.appUpdateManager != null) {
            this.appUpdateManager.completeUpdate();
        }

    }
    @Override
    protected void onResume() {
        // ResumeHook.run and the native ad load into adContainer run before super.onResume, which
        // is called last.
        up.process(this);
        ResumeHook.run(this);
        AdManager.loadNativeAd(adContainer);
        try {
            // Two separate info requests are made: one relaunches an update already in progress,
            // the other shows the install snackbar once the download is complete.
            this.appUpdateManager.getAppUpdateInfo().addOnSuccessListener((update) -> {
                this.startUpdateIfInProgress(update);
            });
            this.appUpdateManager.getAppUpdateInfo().addOnSuccessListener((update) -> {
                this.onUpdateDownloaded(update);
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        showGpsSnackbar();
        super.onResume();
    }

    private void startUpdateIfInProgress(AppUpdateInfo info) {

        // An update flow that is already running is relaunched so it is not abandoned.
        if (info.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
            try {
                appUpdateManager.startUpdateFlowForResult(info, appUpdateType, this, updateRequestCode);
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();

            }
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        showUpdateAlertIfNeeded();
    }




    void showUpdateAlertIfNeeded() {
        RemoteConfig remoteConfig = RemoteConfig.getInstance();
        // The alert appears only when the remote version code is above 76, once at a time and not
        // while the screen closes. It cannot be cancelled and has just an Update button.
        if (remoteConfig.getVersionCode() > 76 && !isFinishing() && (updateAlert == null || !updateAlert.isShowing())) {
            // A new dialog is built each time and replaces updateAlert, so the isShowing test
            // above always checks the newest one.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Update Alert !!");
            builder.setMessage("New version of application is available. Please Update to enjoy the new features");
            builder.setCancelable(false);
            builder.setPositiveButton("Update", (dialog, which) -> openPlayStoreListing(dialog, which));
            updateAlert = builder.create();
            updateAlert.show();
        }
    }

    private void openPlayStoreListing(DialogInterface dialog, int which) {
        // Opens the app's store page with ACTION_VIEW; the alert is not kept open by the button,
        // but onStart shows it again on return.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=satellite.finder.comptech"));
        startActivitySafely(this, intent);
    }

    @Override
    public void onAdsStateChanged(boolean adsRemoved) {
        super.onAdsStateChanged(adsRemoved);
        // The ads state may change off the main thread, so view changes are posted to the UI
        // thread.
        runOnUiThread(() -> setAdsHidden(adsRemoved));
    }

    private void setAdsHidden(boolean hidden) {
        // The upgrade label, the drawer premium button and the native ad container are always
        // hidden or shown together.
        if (hidden) {
            this.findViewById(R.id.home).findViewById(R.id.removed_ads_main).setVisibility(View.GONE);
            this.findViewById(R.id.settings).findViewById(R.id.drawer_premium_btn).setVisibility(View.GONE);

            this.findViewById(R.id.adMobNativeContainer).setVisibility(View.GONE);
        } else {
            this.findViewById(R.id.home).findViewById(R.id.removed_ads_main).setVisibility(View.VISIBLE);
            this.findViewById(R.id.settings).findViewById(R.id.drawer_premium_btn).setVisibility(View.VISIBLE);

            this.findViewById(R.id.adMobNativeContainer).setVisibility(View.VISIBLE);
        }
    }

    // Starts the activity unless the intent is null.
    public static void startActivitySafely(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        // Every caller in this file passes an Activity, so no FLAG_ACTIVITY_NEW_TASK is needed for
        // this call.
        context.startActivity(intent);
    }


}
