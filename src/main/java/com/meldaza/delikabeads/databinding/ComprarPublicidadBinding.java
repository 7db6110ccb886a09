/*
 * Declares the view fields and the three bindable variables of the comprar_publicidad screen: a
 * purchase handler, the product details and a view model. Callers create the binding through the
 * static inflate or bind factories, then assign the variables through the abstract setters. A
 * subclass implements those setters so that each assignment stores the value in the protected
 * field and marks its part of the screen for rebinding. The getters only return the last value
 * stored in those fields.
 */
package com.meldaza.delikabeads.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.meldaza.delikabeads.ComprarPublicidadViewModel;
import com.meldaza.delikabeads.R;
import com.meldaza.delikabeads.ui.ComprarPublicidad;

public abstract class ComprarPublicidadBinding extends ViewDataBinding {
  @NonNull
  public final Button comprarSinAd;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final CardView letrero;

  @NonNull
  public final TextView textSinAdComprado;

  @NonNull
  public final TextView titulo;

  @NonNull
  public final Toolbar toolbar;

  @Bindable
  protected ComprarPublicidad mMakePurchaseAd;

  @Bindable
  protected ComprarPublicidadViewModel.SkuDetails mSkuDetails;

  @Bindable
  protected ComprarPublicidadViewModel mMpvm;

  /**
   * All six views arrive already located by the subclass, and each one is cast there to the type
   * its parameter expects. The argument order must therefore match the subclass's casts.
   */
  protected ComprarPublicidadBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button comprarSinAd, ImageView imageView2, CardView letrero, TextView textSinAdComprado,
      TextView titulo, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.comprarSinAd = comprarSinAd;
    this.imageView2 = imageView2;
    this.letrero = letrero;
    this.textSinAdComprado = textSinAdComprado;
    this.titulo = titulo;
    this.toolbar = toolbar;
  }

  /**
   * Null is accepted. The subclass then reads no LiveData through it, and the views that depend on
   * it fall back to their false-valued states.
   */
  public abstract void setMakePurchaseAd(@Nullable ComprarPublicidad makePurchaseAd);

  @Nullable
  public ComprarPublicidad getMakePurchaseAd() {
    return mMakePurchaseAd;
  }

  public abstract void setSkuDetails(@Nullable ComprarPublicidadViewModel.SkuDetails skuDetails);

  @Nullable
  public ComprarPublicidadViewModel.SkuDetails getSkuDetails() {
    return mSkuDetails;
  }

  public abstract void setMpvm(@Nullable ComprarPublicidadViewModel mpvm);

  @Nullable
  public ComprarPublicidadViewModel getMpvm() {
    return mMpvm;
  }

  @NonNull
  public static ComprarPublicidadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Under standard LayoutInflater rules, root supplies layout params, and attachToRoot decides
    // whether the inflated tree is also added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ComprarPublicidadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ComprarPublicidadBinding>inflateInternal(inflater, R.layout.comprar_publicidad, root, attachToRoot, component);
  }

  @NonNull
  public static ComprarPublicidadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ComprarPublicidadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the caller must add the returned root view to
    // a container itself.
    return ViewDataBinding.<ComprarPublicidadBinding>inflateInternal(inflater, R.layout.comprar_publicidad, null, false, component);
  }

  public static ComprarPublicidadBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ComprarPublicidadBinding bind(@NonNull View view, @Nullable Object component) {
    // Finds or creates the binding for a view inflated from comprar_publicidad.
    return (ComprarPublicidadBinding)bind(component, view, R.layout.comprar_publicidad);
  }
}
