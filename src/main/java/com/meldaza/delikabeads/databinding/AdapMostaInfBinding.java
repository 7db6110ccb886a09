/*
 * Exposes two views of the adap_mosta_inf layout, a TextView and an ImageView, as final fields,
 * and offers static factories that either inflate that layout or attach to a view already inflated
 * from it. Every factory ends in a ViewDataBinding helper given R.layout.adap_mosta_inf. The
 * overloads without a component argument pass DataBindingUtil's default component, so callers
 * normally need only the inflater, or the view for bind.
 */
package com.meldaza.delikabeads.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.meldaza.delikabeads.R;

public abstract class AdapMostaInfBinding extends ViewDataBinding {
  @NonNull
  public final TextView colorPiedra;

  @NonNull
  public final ImageView imageInfoMostafila;

  /**
   * The view fields are filled once, from views the subclass has already located. _localFieldCount
   * is the number of observable slots the subclass watches.
   */
  protected AdapMostaInfBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView colorPiedra, ImageView imageInfoMostafila) {
    super(_bindingComponent, _root, _localFieldCount);
    this.colorPiedra = colorPiedra;
    this.imageInfoMostafila = imageInfoMostafila;
  }

  @NonNull
  public static AdapMostaInfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Under standard LayoutInflater rules, root supplies layout params, and attachToRoot decides
    // whether the new view is also added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapMostaInfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AdapMostaInfBinding>inflateInternal(inflater, R.layout.adap_mosta_inf, root, attachToRoot, component);
  }

  @NonNull
  public static AdapMostaInfBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapMostaInfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the new root gets no layout params from a
    // container.
    return ViewDataBinding.<AdapMostaInfBinding>inflateInternal(inflater, R.layout.adap_mosta_inf, null, false, component);
  }

  public static AdapMostaInfBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapMostaInfBinding bind(@NonNull View view, @Nullable Object component) {
    // Finds or creates the binding for a view inflated from adap_mosta_inf.
    return (AdapMostaInfBinding)bind(component, view, R.layout.adap_mosta_inf);
  }
}
