/*
 * Exposes nine views of the activity_media_preview layout as final fields: two image views, three
 * frame layouts, a linear layout, a text view, a RecyclerView and a ViewPager2. Instances come
 * only from the static inflate and bind factories, which pass the layout id to ViewDataBinding and
 * cast the result. ActivityMediaPreviewBindingImpl is the subclass that fills the fields, handing
 * this constructor the views it finds in the inflated tree.
 */
package com.nortazo.moodlightnlp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.nortazo.moodlightnlp.R;

public abstract class ActivityMediaPreviewBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivContentExpand;

  @NonNull
  public final ImageView ivSetCover;

  @NonNull
  public final FrameLayout layoutClose;

  @NonNull
  public final LinearLayout layoutContent;

  @NonNull
  public final FrameLayout layoutDownload;

  @NonNull
  public final FrameLayout layoutSetCover;

  @NonNull
  public final RecyclerView recycleView;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Parameters are positional, so their order must match the Impl's call: ivContentExpand first
   * receives bindings[7], and viewPager last receives bindings[1]. Swapping two of the same type,
   * such as the FrameLayouts, would compile yet bind the wrong views.
   */
  protected ActivityMediaPreviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivContentExpand, ImageView ivSetCover, FrameLayout layoutClose,
      LinearLayout layoutContent, FrameLayout layoutDownload, FrameLayout layoutSetCover,
      RecyclerView recycleView, TextView tvContent, ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivContentExpand = ivContentExpand;
    this.ivSetCover = ivSetCover;
    this.layoutClose = layoutClose;
    this.layoutContent = layoutContent;
    this.layoutDownload = layoutDownload;
    this.layoutSetCover = layoutSetCover;
    this.recycleView = recycleView;
    this.tvContent = tvContent;
    this.viewPager = viewPager;
  }

  @NonNull
  public static ActivityMediaPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMediaPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // Passing root with attachToRoot false gives the new tree root's layout parameters without
    // adding it; true adds it to root at once.
    return (ActivityMediaPreviewBinding)ViewDataBinding.<ActivityMediaPreviewBinding>inflateInternal(inflater, R.layout.activity_media_preview, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityMediaPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMediaPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // No parent is given, so the returned root view has no parent layout parameters until the
    // caller attaches it.
    return (ActivityMediaPreviewBinding)ViewDataBinding.<ActivityMediaPreviewBinding>inflateInternal(inflater, R.layout.activity_media_preview, null, false, bindingComponent);
  }

  public static ActivityMediaPreviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMediaPreviewBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // Wraps a view already inflated from activity_media_preview rather than inflating a new tree;
    // the layout id selects which binding ViewDataBinding creates.
    return (ActivityMediaPreviewBinding)bind(bindingComponent, view, R.layout.activity_media_preview);
  }
}
