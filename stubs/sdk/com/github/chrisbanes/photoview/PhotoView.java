/*
 * Stand-in for com.github.chrisbanes.photoview.PhotoView (com.github.chrisbanes:PhotoView, on
 * JitPack only, not served). Written from the app's callers, databinding/FragmentMediaBinding.java
 * and ui/view/fragment/MediaFragment.kt. It hands on to the served fork io.getstream:photoview:
 * that fork's PhotoView is final, so this ImageView drives the fork's PhotoViewAttacher the same way.
 */
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import io.getstream.photoview.PhotoViewAttacher;

/**
 * An ImageView that zooms (pinch, double tap) and pans its image.
 */
public class PhotoView extends AppCompatImageView {
    /** Null only while the super constructor runs. */
    private PhotoViewAttacher attacher;
    /** A scale type set from the layout while the super constructor runs, handed on after it. */
    private ScaleType pendingScaleType;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        attacher = new PhotoViewAttacher(this);
        // The attacher draws through the image matrix; it keeps the scale type the caller sets.
        super.setScaleType(ScaleType.MATRIX);
        if (pendingScaleType != null) {
            attacher.setScaleType(pendingScaleType);
        }
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        if (attacher == null) {
            pendingScaleType = scaleType;
        } else {
            attacher.setScaleType(scaleType);
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (attacher != null) {
            attacher.update();
        }
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        boolean changed = super.setFrame(l, t, r, b);
        if (changed && attacher != null) {
            attacher.update();
        }
        return changed;
    }

    public float getMaximumScale() {
        return attacher.getMaximumScale();
    }

    public void setMaximumScale(float maximumScale) {
        attacher.setMaximumScale(maximumScale);
    }
}
