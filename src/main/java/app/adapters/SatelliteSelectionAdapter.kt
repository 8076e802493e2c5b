/*
 * Lists the catalogue satellites whose elevation at the given longitude and latitude, truncated to
 * whole degrees, is above zero, as RecyclerView rows sorted by name, with native ad rows mixed in
 * unless a purchase removes ads. The constructor builds the sorted allSatellites list once. filter
 * then copies the matching entries into satellites and pads that list with one duplicate entry per
 * ad slot. getItemViewType marks positions 0, 10, 20 and so on as ad rows, so each duplicate sits
 * under an ad and the entry itself still shows as a normal row.
 */
package app.adapters

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.nativead.NativeAdView
import app.ads.AdLoaderHelper
import logging.AppLog
import app.model.GeoPoint
import app.model.SatelliteEntry
import app.model.SatelliteType
import satellite.finder.comptech.BaseActivity
import satellite.finder.comptech.R
import satellite.finder.comptech.StartActivity
import satellite.finder.comptech.utils.AdHelper
import java.util.Collections
import java.util.Locale

/**
 * longitude and latitude are read only in init, so a new observer location needs a new adapter.
 */
class SatelliteSelectionAdapter(
    private val context: Context,
    private val longitude: Double,
    private val latitude: Double,
    private val itemClickListener: (Int) -> Unit
) : RecyclerView.Adapter<SatelliteSelectionAdapter.SatelliteViewHolder>() {
    /**
     * Last text passed to filter; an empty string means no filtering.
     */
    private var query: String             // Current search query
    /**
     * Padded display list: matching entries plus one duplicate per ad slot, so its size is the
     * item count and its indexes are adapter positions.
     */
    private val satellites = ArrayList<SatelliteEntry>() //satellite to be displayed

    /**
     * Sorted entries above the horizon, built once in init and never padded; every filter call
     * starts from this list.
     */
    private val allSatellites = ArrayList<SatelliteEntry>() //all satellite stored
    private val comparator = Comparator<SatelliteEntry> { a, b -> compareByName(a, b) }
    private val inflater: LayoutInflater // Used to inflate the item view
    private val adHelper = AdLoaderHelper()

    companion object {
        // Uses String.compareTo on the satellite strings, which is case-sensitive, so a name
        // starting with "Z" sorts before one starting with "a".
        private fun compareByName(a: SatelliteEntry, b: SatelliteEntry): Int {
            return a.satellite.toString().compareTo(b.satellite.toString())
        }
    }

    init {
        inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        for (satellite in SatelliteType.CATALOGUE) {
            if (satellite is SatelliteType) {
                val satelliteEntry = SatelliteEntry(satellite, GeoPoint(longitude, latitude))
                // toInt truncates toward zero, so an elevation of 0.7 becomes 0 and that satellite
                // is dropped; only elevations of at least 1 degree pass.
                if (satelliteEntry.elevation.toInt() > 0)
                    satellites.add(satelliteEntry)
            }
        }
        // Sorting before the copy keeps allSatellites, and so every filtered list, in name order.
        Collections.sort(satellites, comparator)
        allSatellites.addAll(satellites)
        AppLog.logger.log("SatelliteSelectionAdapter: ${satellites.size}")
        AppLog.logger.log(
            "nameofsat",
            "SatelliteSelectionAdapter: ${allSatellites.size}"
        )
        query = ""
        // builds the rows, with the ad slots when ads are shown
        filter(query)
    }

    fun getQuery(): String {
        return query
    }

    fun getSatellites(): ArrayList<SatelliteEntry> {
        return satellites
    }

    /**
     * Either a one-time purchase or a subscription removes ads; a null billing object counts as
     * not purchased.
     */
    private fun isAdFree(): Boolean {
    return BaseActivity.billing?.isPurchased() == true || BaseActivity.billingSubs?.isPurchased() == true
    }

    override fun getItemCount(): Int {
    return satellites.size

    }
    override fun getItemViewType(position: Int): Int {
        // Must match the padding in filter: the duplicates added at filtered indexes 0, 9, 18 land
        // at positions 0, 10, 20, because each earlier duplicate shifts later rows down by one.
        if (BaseActivity.isSplashDone && !isAdFree() &&  (position<1 || position % 10 == 0)) {
            return 1
        } else {
            return 0
        }
    }

    override fun onBindViewHolder(holder: SatelliteViewHolder, position: Int) {
        if (getItemViewType(position) == 1) {
            adHelper.setColor(ContextCompat.getColor(holder.view.context, R.color.colorPrimary))
            val container = holder.view.findViewById<FrameLayout>(R.id.nv_frame)

            // The native ad is shared through StartActivity.adHelper; when none is cached yet, the
            // container is filled in the callback given to loadNativeAd, otherwise at once.
            if (StartActivity.adHelper.loadedAd == null) {
                StartActivity.adHelper.loadNativeAd(holder.view.context) {
                    val adView =
                        holder.view.context?.getSystemService(LayoutInflater::class.java)?.inflate(R.layout.native_ad_mob_1, container, false) as NativeAdView

                    // ✅ Populate your NativeAdView here
                    AdHelper.populateNativeAdView(adView, StartActivity.adHelper.loadedAd!!, adHelper)

                    // Add it to the container
                    container.removeAllViews()
                    container.addView(adView)
                    container.visibility = View.VISIBLE

                }
            } else {


                val adView =
                    holder.view.context?.getSystemService(LayoutInflater::class.java)?.inflate(R.layout.native_ad_mob_1, container, false) as NativeAdView

                // ✅ Populate your NativeAdView here
                AdHelper.populateNativeAdView(adView, StartActivity.adHelper.loadedAd!!, adHelper)

                // Add it to the container
                container.removeAllViews()
                // The container was just cleared, so a recycled ad holder ends up with a single ad
                // view.
                container.addView(adView)
                container.visibility = View.VISIBLE
            }
        } else {
            val view = holder.view
            // position indexes the padded list, so this can be the second copy of an entry that
            // follows an ad slot; that copy is the one shown as a row.
            val entry = satellites[position]
            val satelliteNameText = view.findViewById<TextView>(R.id.txtSatName)
            val elevationText = view.findViewById<TextView>(R.id.txtElevation)
            val angleText = view.findViewById<TextView>(R.id.txtangle)
            val azimuthText = view.findViewById<TextView>(R.id.txtAzimut)

            satelliteNameText.text = entry.satellite.toString()
            elevationText.text = "${entry.elevation}°"
            azimuthText.text = "${entry.azimuth}°"
            val satelliteLongitude = entry.satellite.longitude
            val absoluteLongitude = java.lang.Math.abs(satelliteLongitude).toString()
            // A positive longitude gets the R.string.ost label, while zero and negative values get
            // R.string.west; for example, -19.2 shows the west label followed by 19.2°.
            if (satelliteLongitude > 0)
            {
                angleText.text = "("+angleText.context.resources.getString(R.string.ost) + absoluteLongitude + "°)"
            }
            else
            {
                angleText.text ="("+ angleText.context.resources.getString(R.string.west) + absoluteLongitude + "°)"
            }

            // The listener captures the bind-time position, which counts ad slots;
            // getSatellites()[position] maps it back to the entry.
            view.rootView.setOnClickListener {
                itemClickListener(position)}
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SatelliteViewHolder {
        val view = inflater.inflate(R.layout.layout_sat_select_comp, parent, false)
        // When ads are removed, every row uses the satellite layout whatever viewType says;
        // otherwise viewType 1 gets the item_ads layout.
        return if (isAdFree()) {
            SatelliteViewHolder(view)

        } else {
            if ( viewType == 1) {

                val adLayout = inflater.inflate(R.layout.item_ads, parent, false)
                SatelliteViewHolder(adLayout)
            } else {


                SatelliteViewHolder(view)
            }
        }}

    /**
     * Matching is a case-insensitive substring test in the default locale, so the query "ast"
     * keeps "Astra 1"; an empty query keeps every entry.
     */
    fun filter(charText: String) {
        query = charText

        satellites.clear()
        for (satelliteEntry in allSatellites) {
            if (!query.contentEquals("")) {
                if (satelliteEntry.satellite.toString().lowercase(Locale.getDefault())
                        .contains(query.lowercase(Locale.getDefault()))) {
                    Log.e("nameofsat", "setSat: ${satelliteEntry.satellite}")
                    satellites.add(satelliteEntry)
                }
            } else {
                satellites.add(satelliteEntry)
            }

        }
        // tempList is the receiver of apply, so withIndex walks this copy while satellites,
        // cleared just before, is rebuilt from it.
        val tempList = mutableListOf<SatelliteEntry>().apply {
            // Copy all current items including ads
            addAll(satellites)

            // Clear real satellites, so insert ads properly
            satellites.clear()

            for ((index, entry) in withIndex()) {
                // With 20 matches, indexes 0, 9 and 18 are added twice, giving 23 rows with ad
                // positions 0, 10 and 20; before the splash is done, nothing is padded.
                if (BaseActivity.isSplashDone && ((!isAdFree() && (index < 1 )) || (!isAdFree() && index % 9 == 0))) {
                    // Add a duplicate entry as the ad slot at index 0 and every 9th index
                    satellites.add(entry)
                    // Keep the original satellite entry as well
                    satellites.add(entry)
                } else {
                    // Just add the satellite entry
                    satellites.add(entry)
                }
            }
        }
        // Refreshes the whole list, because a new query can shift every padded position.
        notifyDataSetChanged()
    }

    class SatelliteViewHolder(val view: View) : RecyclerView.ViewHolder(view.rootView)


}
