package feedback

import android.content.Context
import android.os.SystemClock

/**
 * Records when the finder reached the satellite's direction and how long it stayed there; the
 * finder itself vibrates on reaching it.
 */
class VibrationHelper private constructor() {
    var alignCount = 0
        private set
    var alignedSince = 0L
        private set
    var lastAligned = 0L
        private set

    fun onAligned() {
        alignCount++
        alignedSince = SystemClock.uptimeMillis()
        lastAligned = alignedSince
    }

    fun onStillAligned() {
        lastAligned = SystemClock.uptimeMillis()
    }

    companion object {
        private var instance: VibrationHelper? = null

        fun getInstance(ctx: Context): VibrationHelper =
            instance ?: VibrationHelper().also { instance = it }
    }
}
