/*
 * Plays a bundled raw video in a looping VideoView, shapes the view from the measured top layout,
 * and logs how long the video was watched when it is closed. onCreate reads the "from_setting"
 * extra, finds the views and schedules one aspect-ratio pass, and onResume starts playback. When
 * the activity is opened from settings, media controls are attached and closing only finishes it.
 * Otherwise, closing opens MainActivityComp and finishes this task's activities.
 */
package satellite.finder.comptech

import android.content.ContentResolver
import android.content.Intent
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.MediaController
import android.widget.VideoView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import java.util.concurrent.TimeUnit

class VideoActivity : BaseActivity() {
    private var videoView: VideoView? = null
    private var topLayout: ConstraintLayout? = null
    private var isPlaying: Boolean = false
    private var fromSettings = false

    private fun setupAspectRatio() {
        // The listener removes itself on its first call, so the ratio is computed once, after the
        // layout has real measured sizes.
        topLayout?.viewTreeObserver?.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                topLayout?.viewTreeObserver!!.removeOnGlobalLayoutListener(this)
                val layout = topLayout ?: return
                val videoHeight = layout.measuredHeight
                val videoWidth = layout.measuredWidth
                // Ratio of the layout's shape to a 16:9 frame
                val heightRatio = videoHeight.toFloat() / videoWidth / (16f / 9f)
                val constraintSet = ConstraintSet()
                constraintSet.clone(layout)
                constraintSet.setDimensionRatio(
                    R.id.video_view, "1:$heightRatio"
                )
                constraintSet.applyTo(layout)
            }
        })
    }

    private fun onCloseClicked(view: View) {
        val currentPosition: Int = videoView?.currentPosition ?: 0
        val millis: Long = currentPosition.toLong()
        // Splits the position into whole minutes and leftover seconds: 125000 ms gives 2 minutes
        // and 125 − 120 = 5 seconds, shown as "2 min, 5 sec".
        val min: String = String.format(
            "%d min, %d sec", TimeUnit.MILLISECONDS.toMinutes(millis), TimeUnit.MILLISECONDS.toSeconds(
                millis
            ) - TimeUnit.MINUTES.toSeconds(
                TimeUnit.MILLISECONDS.toMinutes(millis)
            )
        )
        val bundle = Bundle()
        bundle.putString("tutorial_video_played_duration", min)
        firebaseEvent("tutorial_video_closed", bundle)
        // From settings, the user returns to the previous screen. Otherwise, the main screen
        // starts and finishAffinity finishes this activity and those below it in the task.
        if (fromSettings) {
            finish()
        } else {
            startActivity(Intent(this, MainActivityComp::class.java))
            finishAffinity()
        }
    }

    private fun startVideo() {
        isPlaying = true
        // Builds an android.resource URI to the packaged raw video, so no file or network access
        // is needed.
        val uri = Uri.parse(
            ContentResolver.SCHEME_ANDROID_RESOURCE + "://" +
                    packageName + "/" + R.raw.app_video
        )
        // Because onResume calls this each time, returning to the activity sets the URI again and
        // restarts playback.
        videoView?.setVideoURI(uri)
        videoView?.start()
        videoView?.setOnPreparedListener { prepared ->
            onVideoPrepared(
                prepared
            )
        }
        if (fromSettings) {
            val mediaController = MediaController(this)
            mediaController.show()
            videoView?.setMediaController(mediaController)
            // This replaces the prepared listener set just above, so from settings only
            // onVideoPreparedWithControls runs.
            videoView?.setOnPreparedListener { prepared ->
                onVideoPreparedWithControls(
                    prepared
                )
            }
        }
    }

    private fun onVideoPrepared(prepared: MediaPlayer) {
        prepared.isLooping = true
    }

    private fun onVideoPreparedWithControls(prepared: MediaPlayer) {
        prepared.isLooping = true
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video)
        firebaseEvent("tutorial_video")
        // The flag stays false unless the launching intent carries "from_setting" set to true.
        if (intent != null && intent.getBooleanExtra("from_setting", false)) fromSettings =
            true
        closeButton = this.findViewById<ImageView>(R.id.iv_close)
        videoView = findViewById<VideoView?>(R.id.video_view)
        topLayout = findViewById<ConstraintLayout?>(R.id.cl_top)
        closeButton?.setOnClickListener { onCloseClicked(it) }
        setupAspectRatio()
    }

    override fun onDestroy() {
        isPlaying = false
        videoView?.stopPlayback()
        super.onDestroy()
    }

    private var closeButton: ImageView? = null
    override fun onResume() {
        super.onResume()
        startVideo()
    }

}
