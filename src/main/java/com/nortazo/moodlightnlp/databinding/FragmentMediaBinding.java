/*
 * Holds final references to the three views of the fragment_media layout: a background ImageView,
 * a PhotoView from the chrisbanes library and a StandardGSYVideoPlayer from GSYVideoPlayer.
 * Instances come from the static factories, which either inflate fragment_media or bind an
 * existing view from it. When no component is given they forward DataBindingUtil's default
 * component, and they cast what ViewDataBinding returns.
 */
package com.nortazo.moodlightnlp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.github.chrisbanes.photoview.PhotoView;
import com.nortazo.moodlightnlp.R;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public abstract class FragmentMediaBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final PhotoView viewPhoto;

  @NonNull
  public final StandardGSYVideoPlayer viewPlayer;

  /**
   * Subclasses pass the views in this order; since PhotoView is itself an ImageView, swapping
   * ivBackground and viewPhoto would still compile.
   */
  protected FragmentMediaBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBackground, PhotoView viewPhoto, StandardGSYVideoPlayer viewPlayer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBackground = ivBackground;
    this.viewPhoto = viewPhoto;
    this.viewPlayer = viewPlayer;
  }

  @NonNull
  public static FragmentMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // In a fragment's onCreateView the container usually goes in as root with attachToRoot false,
    // because the fragment manager adds the returned view itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (FragmentMediaBinding)ViewDataBinding.<FragmentMediaBinding>inflateInternal(inflater, R.layout.fragment_media, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static FragmentMediaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return (FragmentMediaBinding)ViewDataBinding.<FragmentMediaBinding>inflateInternal(inflater, R.layout.fragment_media, null, false, bindingComponent);
  }

  public static FragmentMediaBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMediaBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // Wraps a view already inflated from fragment_media without inflating again, so the same views
    // get typed fields.
    return (FragmentMediaBinding)bind(bindingComponent, view, R.layout.fragment_media);
  }
}
