/*
 * Shows one media item full-screen, over a blurred copy of its thumbnail. An image goes in a
 * zoomable photo view and any other type plays in a video player. Callers build the fragment with
 * newInstance, which stores the item as a JSON string in its arguments. getIntentParam parses that
 * string back into media, and initUI reads media to pick the view and the file to load. The player
 * follows the fragment lifecycle: it resumes, pauses and is released along with it.
 */
package com.nortazo.moodlightnlp.ui.view.fragment

import android.os.Bundle
import android.view.View
import coil3.SingletonImageLoader
import coil3.request.ImageRequest
import coil3.request.target
import coil3.request.transformations
import com.google.gson.Gson
import com.nortazo.moodlightnlp.R
import com.nortazo.moodlightnlp.data.enetity.BulletMediaEntity
import com.nortazo.moodlightnlp.data.enums.media.MediaType
import com.nortazo.moodlightnlp.databinding.FragmentMediaBinding
import com.nortazo.moodlightnlp.ui.image.transformation.BlurTransformation
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class MediaFragment: Hilt_MediaFragment<FragmentMediaBinding>(R.layout.fragment_media) {

    private val gson = Gson()
    private var media: BulletMediaEntity? = null

    companion object {
        private const val MEDIA_JSON = "media_json"

        /**
         * Fragment arguments are restored when the fragment is re-created, so the item travels as
         * JSON under MEDIA_JSON rather than as a constructor parameter.
         */
        fun newInstance(mediaJson: String): MediaFragment {
            val fragment = MediaFragment()
            val bundle = Bundle().apply {
                putString(MEDIA_JSON, mediaJson)
            }
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Gson returns null for a null string, so a missing argument leaves media null, and initUI
     * then takes the player branch with a null path.
     */
    override fun getIntentParam(bundle: Bundle) {
        media = gson.fromJson(bundle.getString(MEDIA_JSON), BulletMediaEntity::class.java)
    }

    override fun initObserver() {

    }

    override fun initUI() {
        // Only an exact match with the image type shows the photo view; every other type,
        // including null media, goes to the player.
        if(media?.mediaType == MediaType.IMAGE.type) {
            dataBinding.viewPlayer.visibility = View.GONE
            dataBinding.viewPhoto.visibility = View.VISIBLE
            // Lets the user zoom in up to ten times the fitted size of the image.
            dataBinding.viewPhoto.maximumScale = 10.0f
            dataBinding.viewPhoto.run {
                SingletonImageLoader.get(context).enqueue(
                    ImageRequest.Builder(context)
                        .data(media?.originalMediaFilePath)
                        .target(this)
                        .build()
                )
            }
        } else {
            dataBinding.viewPhoto.visibility = View.GONE
            dataBinding.viewPlayer.visibility = View.VISIBLE

            // The player's own back button is hidden, and playback starts as soon as the player is
            // set up with the file path.
            dataBinding.viewPlayer.backButton.visibility = View.GONE
            dataBinding.viewPlayer.setUp(media?.originalMediaFilePath, false, "")
            dataBinding.viewPlayer.startPlayLogic()
        }

        // Blurred thumbnail as the background
        dataBinding.ivBackground.run {
            SingletonImageLoader.get(context).enqueue(
                ImageRequest.Builder(context)
                    .data(media?.thumbImageFilePath)
                    .target(this)
                    .apply {
                        transformations(
                            BlurTransformation(
                                requireContext(),
                                25f,
                                1f
                            )
                        )
                    }
                    .build()
            )
        }
    }

    override fun onResume() {
        super.onResume()
        dataBinding.viewPlayer.onVideoResume()
    }

    override fun onPause() {
        super.onPause()
        dataBinding.viewPlayer.onVideoPause()
    }

    override fun onDestroy() {
        dataBinding.viewPlayer.release()
        super.onDestroy()
    }
}
