/*
 * Stand-in for com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer of GSYVideoPlayer
 * (io.github.carguo:gsyvideoplayer-java, not served by the registry). Written from the app's
 * callers, databinding/FragmentMediaBinding.java and ui/view/fragment/MediaFragment.kt: a
 * FrameLayout that plays through the platform's VideoView.
 */
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

/**
 * A video player view: the video centred, the platform's play/pause/seek controls on touch, and
 * a back button in the top-left corner.
 */
public class StandardGSYVideoPlayer extends FrameLayout {
    private final VideoView videoView;
    private final ImageView backButton;
    private String url;
    /** Set by onVideoPause when it paused a playing video, so onVideoResume goes on from there. */
    private boolean pausedByLifecycle;

    public StandardGSYVideoPlayer(Context context) {
        this(context, null);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new VideoView(context);
        videoView.setMediaController(new MediaController(context));
        addView(videoView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        backButton = new ImageView(context);
        backButton.setImageResource(android.R.drawable.ic_menu_revert);
        addView(backButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
    }

    public ImageView getBackButton() {
        return backButton;
    }

    /**
     * Sets the video to play.
     *
     * @param url a file path or URL
     * @param cacheWithPlay whether to cache while playing (the stand-in plays directly)
     * @param title the title (the stand-in shows none)
     * @return false when there is no url
     */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        this.url = url;
        return url != null && !url.isEmpty();
    }

    /** Starts playing the video given to setUp from the beginning. */
    public void startPlayLogic() {
        if (url == null || url.isEmpty()) {
            return;
        }
        pausedByLifecycle = false;
        videoView.setVideoPath(url);
        videoView.start();
    }

    /** Pauses a playing video (host paused). */
    public void onVideoPause() {
        if (videoView.isPlaying()) {
            videoView.pause();
            pausedByLifecycle = true;
        }
    }

    /** Goes on playing a video that onVideoPause paused (host resumed). */
    public void onVideoResume() {
        if (pausedByLifecycle) {
            pausedByLifecycle = false;
            videoView.start();
        }
    }

    /** Stops playback and frees the media player. */
    public void release() {
        pausedByLifecycle = false;
        videoView.stopPlayback();
    }
}
