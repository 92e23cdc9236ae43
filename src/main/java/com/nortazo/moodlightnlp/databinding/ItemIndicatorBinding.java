/*
 * Wraps the item_indicator layout, exposing its single indicator view, with static factories that
 * inflate the layout or bind an existing view from it. The overloads without a component forward
 * DataBindingUtil's default component to the deprecated ones, which hand R.layout.item_indicator
 * to ViewDataBinding and cast the result.
 */
package com.nortazo.moodlightnlp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.nortazo.moodlightnlp.R;

public abstract class ItemIndicatorBinding extends ViewDataBinding {
  /**
   * Typed as plain View, so only View methods such as background or visibility changes are
   * available without a cast.
   */
  @NonNull
  public final View viewIndicator;

  protected ItemIndicatorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View viewIndicator) {
    super(_bindingComponent, _root, _localFieldCount);
    this.viewIndicator = viewIndicator;
  }

  @NonNull
  public static ItemIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When used for RecyclerView items, the parent goes in as root with attachToRoot false, since
    // RecyclerView attaches item views itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (ItemIndicatorBinding)ViewDataBinding.<ItemIndicatorBinding>inflateInternal(inflater, R.layout.item_indicator, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ItemIndicatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return (ItemIndicatorBinding)ViewDataBinding.<ItemIndicatorBinding>inflateInternal(inflater, R.layout.item_indicator, null, false, bindingComponent);
  }

  public static ItemIndicatorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemIndicatorBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // Binds a view already inflated from item_indicator rather than creating new views.
    return (ItemIndicatorBinding)bind(bindingComponent, view, R.layout.item_indicator);
  }
}
