package com.meldaza.delikabeads.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.meldaza.delikabeads.InformacionAreteViewModel;
import com.meldaza.delikabeads.R;
import com.meldaza.delikabeads.ui.InformacionArete;

/**
 * CLASE CREADA PARA LOS DATABINDING PARA EL LAYOUT <br>
 * <b> inforacion_arete_activity.xml </b>
 */
public abstract class InforacionAreteActivityBinding extends ViewDataBinding {
    /**
     * The view fields are assigned once in the constructor and never change afterwards. They refer
     * to the views of this layout's own inflated tree.
     */
    @NonNull
    public final RelativeLayout ViewBotones;
    @NonNull
    public final RelativeLayout ViewQuitarAds;
    @NonNull
    public final TextView advertenciaICA;
    @NonNull
    public final ImageView arete1ICA;
    @NonNull
    public final ImageView arete2ICA;
    @NonNull
    public final Button botonPasoPasoArete;
    @NonNull
    public final Button botonRecompensadoArete;
    @NonNull
    public final ConstraintLayout cardVenta;
    @NonNull
    public final View centerHorizontal;
    @NonNull
    public final ImageView cerarICA;
    @NonNull
    public final TextView coloresICA;
    @NonNull
    public final TextView dificultadICA;
    @NonNull
    public final RecyclerView gridColoresICA;
    @NonNull
    public final ImageView iQuitarAds;
    @NonNull
    public final TextView mensajeCompartirICA;
    @NonNull
    public final TextView nombreICA;
    @NonNull
    public final CardView quitarAds;
    @NonNull
    public final RecyclerView reciclerAretesReales;
    @NonNull
    public final Button skuBuy;
    @NonNull
    public final AppCompatTextView skuDescription;
    @NonNull
    public final TextView textoArete;
    /**
     * These ints go straight to setVisibility, so they must be View.VISIBLE, INVISIBLE or GONE.
     */
    @Bindable
    protected int mBotonRecompensadoVisib;
    @Bindable
    protected int mBotonPasoPaso;
    @Bindable
    protected int mTextoVisib;
    @Bindable
    protected int mCardViewVisib;
    @Bindable
    protected int mQuitarAdsVisib;
    @Bindable
    protected InformacionAreteViewModel mMpvm;
    @Bindable
    protected String mSku;
    @Bindable
    protected InformacionAreteViewModel.SkuDetails mSkuDetails;
    @Bindable
    protected InformacionArete mMakePurchaseArete;
    /**
     * Boxed, so it may be null. Null counts as 0, and only the value 2 shows the image driven by
     * it.
     */
    @Bindable
    protected Integer mAcceso;
    @Bindable
    protected InformacionAreteViewModel mGvm;

    /**
     * Argument order must match the positions the implementation reads from its bindings array.
     * Swapping two views of the same type still compiles but binds the wrong view.
     */
    protected InforacionAreteActivityBinding(Object _bindingComponent, View _root, int _localFieldCount, RelativeLayout ViewBotones, RelativeLayout ViewQuitarAds, TextView advertenciaICA, ImageView arete1ICA, ImageView arete2ICA, Button botonPasoPasoArete, Button botonRecompensadoArete, ConstraintLayout cardVenta, View centerHorizontal, ImageView cerarICA, TextView coloresICA, TextView dificultadICA, RecyclerView gridColoresICA, ImageView iQuitarAds, TextView mensajeCompartirICA, TextView nombreICA, CardView quitarAds, RecyclerView reciclerAretesReales, Button skuBuy, AppCompatTextView skuDescription, TextView textoArete) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ViewBotones = ViewBotones;
        this.ViewQuitarAds = ViewQuitarAds;
        this.advertenciaICA = advertenciaICA;
        this.arete1ICA = arete1ICA;
        this.arete2ICA = arete2ICA;
        this.botonPasoPasoArete = botonPasoPasoArete;
        this.botonRecompensadoArete = botonRecompensadoArete;
        this.cardVenta = cardVenta;
        this.centerHorizontal = centerHorizontal;
        this.cerarICA = cerarICA;
        this.coloresICA = coloresICA;
        this.dificultadICA = dificultadICA;
        this.gridColoresICA = gridColoresICA;
        this.iQuitarAds = iQuitarAds;
        this.mensajeCompartirICA = mensajeCompartirICA;
        this.nombreICA = nombreICA;
        this.quitarAds = quitarAds;
        this.reciclerAretesReales = reciclerAretesReales;
        this.skuBuy = skuBuy;
        this.skuDescription = skuDescription;
        this.textoArete = textoArete;
    }

    /**
     * Getters return the last value passed to the matching setter and read the field without
     * taking the lock.
     */
    public int getBotonRecompensadoVisib() {
        return mBotonRecompensadoVisib;
    }

    public int getBotonPasoPaso() {
        return mBotonPasoPaso;
    }

    public int getTextoVisib() {
        return mTextoVisib;
    }

    public int getCardViewVisib() {
        return mCardViewVisib;
    }

    public int getQuitarAdsVisib() {
        return mQuitarAdsVisib;
    }

    public InformacionAreteViewModel getMpvm() {
        return mMpvm;
    }

    public String getSku() {
        return mSku;
    }

    public InformacionAreteViewModel.SkuDetails getSkuDetails() {
        return mSkuDetails;
    }

    public InformacionArete getMakePurchaseArete() {
        return mMakePurchaseArete;
    }

    public Integer getAcceso() {
        return mAcceso;
    }

    public InformacionAreteViewModel getGvm() {
        return mGvm;
    }

    /**
     * The setters are abstract so the implementation can mark its dirty bits and schedule a
     * rebind. setSku and setMpvm there only store the value.
     */
    public abstract void setBotonRecompensadoVisib(int botonRecompensadoVisib);

    public abstract void setBotonPasoPaso(int botonPasoPaso);

    public abstract void setTextoVisib(int textoVisib);

    public abstract void setCardViewVisib(int cardViewVisib);

    public abstract void setQuitarAdsVisib(int quitarAdsVisib);

    public abstract void setMpvm(InformacionAreteViewModel mpvm);

    public abstract void setSku(String sku);

    public abstract void setSkuDetails(InformacionAreteViewModel.SkuDetails skuDetails);

    public abstract void setMakePurchaseArete(InformacionArete makePurchaseArete);

    public abstract void setAcceso(Integer acceso);

    public abstract void setGvm(InformacionAreteViewModel gvm);

    /**
     * root supplies the layout parameters and, when attachToRoot is true, also becomes the parent
     * of the inflated tree.
     */
    @NonNull
    public static InforacionAreteActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
     */
    @Deprecated
    @NonNull
    public static InforacionAreteActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.inforacion_arete_activity, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent, so nothing is attached until the caller adds the returned root to a
     * container.
     */
    @NonNull
    public static InforacionAreteActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @deprecated use {@link #inflate(LayoutInflater)}
     */
    @Deprecated
    @NonNull
    public static InforacionAreteActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.inforacion_arete_activity, null, false, component);
    }

    /**
     * The view must belong to an inflated inforacion_arete_activity, since the binding is looked
     * up by that layout id.
     */
    @NonNull
    public static InforacionAreteActivityBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @deprecated use {@link #bind(View)}
     */
    @Deprecated
    @NonNull
    public static InforacionAreteActivityBinding bind(@NonNull View view, @Nullable Object component) {
        return (InforacionAreteActivityBinding)bind(component, view, R.layout.inforacion_arete_activity);
    }
}
