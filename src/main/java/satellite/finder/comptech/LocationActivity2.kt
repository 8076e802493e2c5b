/*
 * Shows the device's latitude and longitude from the network location provider, turns them into a
 * city line by reverse geocoding, and lets the user share that text. onCreate checks the location
 * permissions and either starts updates at once or asks through permissionLauncher, whose answer
 * goes to onPermissionResult. startLocationUpdates registers a single listener that sends each fix
 * to updateLocationUi. updateLocationUi writes the coordinates right away, then resolves the
 * address off the main thread and stores the share text in address. Sharing works only after a
 * geocode has filled address, and the listener is removed in onDestroy.
 */
package satellite.finder.comptech

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Intent
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import databinding.ActivityLocation2Binding
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import satellite.finder.comptech.utils.AdManager
import satellite.finder.comptech.utils.PermissionHelper
import java.io.IOException
import java.util.Locale

class LocationActivity2 : BaseActivity() {

    lateinit var binding: ActivityLocation2Binding
    /**
     * Share text built by the geocoding step; it stays null until a lookup returns at least one
     * result.
     */
    private var address: String? = null
    /**
     * The one registered listener, kept so it can be removed before it is replaced and again in
     * onDestroy.
     */
    private var locationListener: LocationListener? = null

    /**
     * Registered as a property initializer so the launcher exists before the activity starts; each
     * answer is routed to onPermissionResult.
     */
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
            onPermissionResult(result)
        }

    @Suppress("DEPRECATION")
    private fun updateLocationUi(location: Location) {
        binding.latitudeText.text = location.latitude.toString()
        binding.longitudeText.text = location.longitude.toString()

        val geocoder = Geocoder(this, Locale.ENGLISH)
        // Below API 33 the lookup blocks, so it runs on the IO dispatcher and the result is shown on
        // the main thread. A null or empty result sets the text to null, which shows as empty; a
        // failed lookup keeps the previous text.
        if (Build.VERSION.SDK_INT < 33) {
            lifecycleScope.launch(Dispatchers.IO) {
                val locationList = try {
                    geocoder.getFromLocation(location.latitude, location.longitude, 1)
                } catch (e: IOException) {
                    return@launch
                }
                withContext(Dispatchers.Main) {
                    binding.addressText.text = locationList?.firstOrNull()?.let { address ->
                        val latitude = address.latitude
                        val longitude = address.longitude
                        val locality = address.locality ?: ""
                        val adminArea = address.adminArea
                        // Here the city line uses locality and adminArea, while showAddress on API
                        // 33 and above puts only adminArea after City Name.
                        this@LocationActivity2.address = "Address:\nLatitude:$latitude,\n" +
                                "Longitude:$longitude,\n" +
                                "City Name:$locality, $adminArea"
                        // The comma is added only when adminArea has text, so locality "Pune" with
                        // adminArea "Maharashtra" gives "Pune,Maharashtra", and a null adminArea
                        // gives just "Pune".
                        locality + (if (adminArea.isNullOrEmpty()) "" else ",") +
                                (adminArea ?: "")
                    }
                }
            }
        } else {
            // From API 33 the geocoder delivers its result through a callback on another thread
            geocoder.getFromLocation(
                location.latitude,
                location.longitude, 1
            ) { locations -> runOnUiThread { showAddress(locations) } }
        }
    }

    /**
     * An empty list returns early and leaves both the address field and the text unchanged.
     */
    private fun showAddress(addresses: MutableList<Address>) {
        val firstAddress = addresses.firstOrNull() ?: return
        address =
            "Address:\nLatitude:${firstAddress.latitude},\nLongitude:${firstAddress.longitude},\nCity Name:${firstAddress.adminArea}"
        binding.addressText.text =
            (firstAddress.locality ?: "") + (if (firstAddress.adminArea.isNullOrEmpty()) "" else ",") +
                    (firstAddress.adminArea ?: "")
    }

    /**
     * Every caller checks or is granted the location permissions first. A listener from an earlier
     * call is removed first, and the last one is removed in onDestroy.
     */
    @SuppressLint("MissingPermission")
    private fun startLocationUpdates() {
        // Get the LocationManager from the system service
        val locationManager =
            getSystemService(LocationManager::class.java)
        // Removing the old listener keeps repeated calls, such as the one from onProviderEnabled,
        // from stacking listeners.
        locationListener?.let { locationManager.removeUpdates(it) }

        // Request location updates
        locationManager.requestLocationUpdates(
            LocationManager.NETWORK_PROVIDER,
            0,
            0f, object : LocationListener {

                // Holds the pending delayed update for a batch, so a newer batch can cancel it.
                private var job: Job? = null
                override fun onLocationChanged(location: Location) {
                    updateLocationUi(location)
                }

                override fun onProviderDisabled(provider: String) {
                    super.onProviderDisabled(provider)
                    // Shown whenever the network provider is turned off. Its action opens the
                    // location settings screen.
                    Snackbar.make(
                        findViewById(android.R.id.content),
                        getString(R.string.please_enable_gps),
                        Snackbar.LENGTH_LONG
                    ).setAction("Settings") { onSettingsClicked(this@LocationActivity2, it) }
                        .show()
                }

                override fun onProviderEnabled(provider: String) {
                    super.onProviderEnabled(provider)
                    // Updates restart only while the permissions are still held; the call replaces
                    // this listener with a new one.
                    if (PermissionHelper.getInstance()
                            .hasPermissions(
                                this@LocationActivity2,
                                PermissionHelper.getLocationPermissions()
                            )
                    ) startLocationUpdates()
                }

                fun onSettingsClicked(activity: LocationActivity2, view: View) {
                    activity.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                }

                override fun onLocationChanged(locations: MutableList<Location>) {
                    if (locations.isNotEmpty()) {
                        // A new batch cancels a pending delayed update, so only the latest batch's
                        // first fix is shown after 500 ms.
                        job?.cancel()
                        // Show the first location of the batch after a short delay
                        job = lifecycleScope.launch {
                            delay(500)
                            updateLocationUi(locations[0])
                        }
                    }
                    // The default implementation passes each location in the list to the
                    // single-location method, so the batch is also shown at once, and the delayed
                    // job shows the first fix again afterwards.
                    super.onLocationChanged(locations)
                }
            }.also { locationListener = it })
        // The share button gets its click handler only here, so it has none until location updates
        // have started.
        binding.shareButton.setOnClickListener { onShareClicked(it) }
    }

    private fun onShareClicked(view: View) {
        if (address != null) {
            shareAddress()
        } else {
            Snackbar.make(
                binding.root,
                getString(R.string.unable_to_share_msg),
                Snackbar.LENGTH_SHORT
            ).show()
        }
    }

    private fun onPermissionResult(result: Map<String, Boolean>) {
        // An empty result (an interrupted request) counts as not granted.
        val allPermissionsGranted = result.isNotEmpty() && result.values.all { it }
        if (allPermissionsGranted) {
            startLocationUpdates()
        } else {
            // On refusal the user is offered a way to grant the permissions by hand in the app's
            // settings screen.
            Snackbar.make(
                binding.root,
                getString(R.string.permission_denied),
                Snackbar.LENGTH_SHORT
            ).setAction(getString(R.string.setttings)) {
                openAppSettings(it)
            }.show()
        }
    }

    private fun openAppSettings(view: View) {
        val intent = Intent().apply {
            action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            data = Uri.parse("package:$packageName")
        }
        // If no activity handles the app-details screen, the intent is retried with the general
        // application settings action.
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            intent.action = Settings.ACTION_APPLICATION_SETTINGS
            startActivity(intent)
        }
    }

    private fun shareAddress() {
        val shareIntent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_SUBJECT, "Share Address")
            // Returning from inside apply exits shareAddress, so no chooser opens when address is
            // null.
            putExtra(Intent.EXTRA_TEXT, address ?: return)
        }

        startActivity(Intent.createChooser(shareIntent, "Share via"))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLocation2Binding.inflate(layoutInflater)
        setContentView(binding.root)
        AdManager.loadDefaultBannerAd(binding.adMobNativeContainer)
        // When the permissions are already held, no request is shown; otherwise the launcher's
        // result decides whether updates start.
        if (PermissionHelper.getInstance()
                .hasPermissions(this, PermissionHelper.getLocationPermissions())
        ) startLocationUpdates() else permissionLauncher.launch(PermissionHelper.getLocationPermissions())
    }

    override fun onResume() {
        super.onResume()
        showGpsSnackbar()
    }

    override fun onDestroy() {
        locationListener?.let { getSystemService(LocationManager::class.java).removeUpdates(it) }
        super.onDestroy()
    }
}
