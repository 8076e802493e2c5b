// Stand-in for the subscription screen of a billing library: lists the plans; a tap asks AdsHelper's message callback to buy it.
package com.mankirat.approck.lib.activity

import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.appcompat.app.AppCompatActivity
import ads.AdsHelper
import satellite.finder.comptech.R

class SubsActivity : AppCompatActivity() {

    /** Set up by the splash before it may open this screen. */
    class Create {
        var plans: List<String>? = null
            private set
        var selected: String = ""
            private set
        var onClose: (() -> Unit)? = null
            private set

        fun setSubs(list: List<String>?) {
            plans = list
        }

        fun setSelectedSubs(sku: String) {
            selected = sku
        }

        fun setCallback(callback: () -> Unit) {
            onClose = callback
        }
    }

    /** Set up by the main menu before it opens this screen. */
    class Settings {
        var plans: List<String>? = null
            private set
        var selected: String = ""
            private set

        fun setSubsDetails(details: List<String>) {
            plans = details
        }

        fun setSelectedSubs(sku: String) {
            selected = sku
        }
    }

    companion object {
        @JvmField
        val create = Create()

        @JvmField
        val settings = Settings()
    }

    private var fromSplash = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_subs)
        fromSplash = intent.getBooleanExtra("from_splash", false)

        val plans = (if (fromSplash) create.plans else settings.plans ?: create.plans).orEmpty()
        val selected = if (fromSplash) create.selected else settings.selected
        val list = findViewById<ListView>(R.id.subs_list)
        list.choiceMode = ListView.CHOICE_MODE_SINGLE
        list.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_single_choice, plans)
        if (selected in plans) list.setItemChecked(plans.indexOf(selected), true)
        list.setOnItemClickListener { _, _, position, _ ->
            AdsHelper.messageCallback?.invoke(plans[position])
        }
        findViewById<View>(R.id.subs_close).setOnClickListener { close() }
    }

    override fun onBackPressed() = close()

    // Opened from the splash, closing goes on through the callback the splash set.
    private fun close() {
        if (fromSplash) create.onClose?.invoke()
        finish()
    }
}
