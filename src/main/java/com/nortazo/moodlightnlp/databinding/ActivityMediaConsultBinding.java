/*
 * Gives typed, final references to four views of the activity_media_consult layout: a save button,
 * a close image, a RecyclerView and a ViewPager2. Static factories create an instance, either by
 * inflating the layout or by wrapping a view tree already inflated from it. Each overload without
 * a component argument forwards DataBindingUtil's default component to its deprecated twin. That
 * twin passes the layout id to ViewDataBinding and casts the result to this type.
 */
package com.nortazo.moodlightnlp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.nortazo.moodlightnlp.R;

public abstract class ActivityMediaConsultBinding extends ViewDataBinding {
  @NonNull
  public final Button btnSave;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RecyclerView recycleView;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Only subclasses call this, and each view argument must already be found in the layout, since
   * the fields are final and set once here.
   */
  protected ActivityMediaConsultBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnSave, ImageView ivClose, RecyclerView recycleView, ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSave = btnSave;
    this.ivClose = ivClose;
    this.recycleView = recycleView;
    this.viewPager = viewPager;
  }

  @NonNull
  public static ActivityMediaConsultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the new tree is added to root; with false, root only lends layout
    // parameters and may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMediaConsultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (ActivityMediaConsultBinding)ViewDataBinding.<ActivityMediaConsultBinding>inflateInternal(inflater, R.layout.activity_media_consult, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityMediaConsultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMediaConsultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // A null parent and attachToRoot false leave the new view detached, so the caller must add it,
    // for example through setContentView.
    return (ActivityMediaConsultBinding)ViewDataBinding.<ActivityMediaConsultBinding>inflateInternal(inflater, R.layout.activity_media_consult, null, false, bindingComponent);
  }

  public static ActivityMediaConsultBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMediaConsultBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // Wraps a view already inflated from activity_media_consult instead of inflating a new one;
    // the layout id tells ViewDataBinding which binding to create.
    return (ActivityMediaConsultBinding)bind(bindingComponent, view, R.layout.activity_media_consult);
  }
}
