package com.meldaza.delikabeads.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.meldaza.delikabeads.InformacionAreteViewModel;
import com.meldaza.delikabeads.BR;
import com.meldaza.delikabeads.R;
import com.meldaza.delikabeads.generated.callback.OnClickListener;
import com.meldaza.delikabeads.ui.InformacionArete;

public class InforacionAreteActivityBindingImpl extends InforacionAreteActivityBinding implements OnClickListener.Listener {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final CoordinatorLayout mboundView0;
    @NonNull
    private final ImageView mboundView1;
    @Nullable
    private final View.OnClickListener mCallback2;
    @Nullable
    private final View.OnClickListener mCallback1;
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cerarICA, 9);
        sViewsWithIds.put(R.id.centerHorizontal, 10);
        sViewsWithIds.put(R.id.arete1ICA, 11);
        sViewsWithIds.put(R.id.arete2ICA, 12);
        sViewsWithIds.put(R.id.ViewBotones, 13);
        sViewsWithIds.put(R.id.ViewQuitarAds, 14);
        sViewsWithIds.put(R.id.i_quitarAds, 15);
        sViewsWithIds.put(R.id.nombreICA, 16);
        sViewsWithIds.put(R.id.dificultadICA, 17);
        sViewsWithIds.put(R.id.coloresICA, 18);
        sViewsWithIds.put(R.id.gridColoresICA, 19);
        sViewsWithIds.put(R.id.advertenciaICA, 20);
        sViewsWithIds.put(R.id.reciclerAretesReales, 21);
        sViewsWithIds.put(R.id.mensajeCompartirICA, 22);
    }

    public InforacionAreteActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 23 slots, one per view that is bound or named in sViewsWithIds, indices 0 to 22.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }

    private InforacionAreteActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of LiveData slots: 0 price, 1 description, 2 purchased, matching
        // onFieldChange. Indices 0 to 8 are views found through layout tags; 9 to 22 are found by
        // id through sViewsWithIds.
        super(bindingComponent, root, 3, (RelativeLayout)bindings[13], (RelativeLayout)bindings[14], (TextView)bindings[20], (ImageView)bindings[11], (ImageView)bindings[12], (Button)bindings[3], (Button)bindings[2], (ConstraintLayout)bindings[5], (View)bindings[10], (ImageView)bindings[9], (TextView)bindings[18], (TextView)bindings[17], (RecyclerView)bindings[19], (ImageView)bindings[15], (TextView)bindings[22], (TextView)bindings[16], (CardView)bindings[8], (RecyclerView)bindings[21], (Button)bindings[6], (AppCompatTextView)bindings[7], (TextView)bindings[4]);
        // The tags that located these views are no longer needed once mapBindings returns, so they
        // are cleared.
        this.botonPasoPasoArete.setTag(null);
        this.botonRecompensadoArete.setTag(null);
        this.cardVenta.setTag(null);
        this.mboundView0 = (CoordinatorLayout)bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (ImageView)bindings[1];
        this.mboundView1.setTag(null);
        this.quitarAds.setTag(null);
        this.skuBuy.setTag(null);
        this.skuDescription.setTag(null);
        this.textoArete.setTag(null);
        this.setRootTag(root);
        this.mCallback2 = new OnClickListener(this, 2);
        this.mCallback1 = new OnClickListener(this, 1);
        this.invalidateAll();
    }

    /**
     * Setting only bit 16384 is enough to redo every view, because every mask in executeBindings
     * includes that bit.
     */
    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 16384L;
        }

        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }

    /**
     * The int setters are reached by unboxing, so a null variable for ids 2, 3, 4, 9 or 12 throws
     * NullPointerException. Ids this layout does not use return false.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.acceso == variableId) {
            this.setAcceso((Integer)variable);
        } else if (BR.skuDetails == variableId) {
            this.setSkuDetails((InformacionAreteViewModel.SkuDetails)variable);
        } else if (BR.botonPasoPaso == variableId) {
            this.setBotonPasoPaso((Integer)variable);
        } else if (BR.makePurchaseArete == variableId) {
            this.setMakePurchaseArete((InformacionArete)variable);
        } else if (BR.botonRecompensadoVisib == variableId) {
            this.setBotonRecompensadoVisib((Integer)variable);
        } else if (BR.sku == variableId) {
            this.setSku((String)variable);
        } else if (BR.mpvm == variableId) {
            this.setMpvm((InformacionAreteViewModel)variable);
        } else if (BR.cardViewVisib == variableId) {
            this.setCardViewVisib((Integer)variable);
        } else if (BR.gvm == variableId) {
            this.setGvm((InformacionAreteViewModel)variable);
        } else if (BR.quitarAdsVisib == variableId) {
            this.setQuitarAdsVisib((Integer)variable);
        } else if (BR.textoVisib == variableId) {
            this.setTextoVisib((Integer)variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    /**
     * Each setter stores its value, sets its own bit under the lock, notifies its property id,
     * then requests a rebind. Each bit must match the masks in executeBindings.
     */
    public void setAcceso(@Nullable Integer acceso) {
        this.mAcceso = acceso;
        synchronized(this) {
            this.mDirtyFlags |= 8L;
        }

        this.notifyPropertyChanged(BR.acceso);
        super.requestRebind();
    }

    public void setSkuDetails(@Nullable InformacionAreteViewModel.SkuDetails skuDetails) {
        this.mSkuDetails = skuDetails;
        synchronized(this) {
            this.mDirtyFlags |= 16L;
        }

        this.notifyPropertyChanged(BR.skuDetails);
        super.requestRebind();
    }

    public void setBotonPasoPaso(int botonPasoPaso) {
        this.mBotonPasoPaso = botonPasoPaso;
        synchronized(this) {
            this.mDirtyFlags |= 32L;
        }

        this.notifyPropertyChanged(BR.botonPasoPaso);
        super.requestRebind();
    }

    public void setMakePurchaseArete(@Nullable InformacionArete makePurchaseArete) {
        this.mMakePurchaseArete = makePurchaseArete;
        synchronized(this) {
            this.mDirtyFlags |= 64L;
        }

        this.notifyPropertyChanged(BR.makePurchaseArete);
        super.requestRebind();
    }

    public void setBotonRecompensadoVisib(int botonRecompensadoVisib) {
        this.mBotonRecompensadoVisib = botonRecompensadoVisib;
        synchronized(this) {
            this.mDirtyFlags |= 128L;
        }

        this.notifyPropertyChanged(BR.botonRecompensadoVisib);
        super.requestRebind();
    }

    /**
     * This setter and setMpvm only store the value, with no dirty bit and no rebind. The purchase
     * click uses skuDetails.sku, not this field.
     */
    public void setSku(@Nullable String sku) {
        this.mSku = sku;
    }

    public void setMpvm(@Nullable InformacionAreteViewModel mpvm) {
        this.mMpvm = mpvm;
    }

    public void setCardViewVisib(int cardViewVisib) {
        this.mCardViewVisib = cardViewVisib;
        synchronized(this) {
            this.mDirtyFlags |= 1024L;
        }

        this.notifyPropertyChanged(BR.cardViewVisib);
        super.requestRebind();
    }

    public void setGvm(@Nullable InformacionAreteViewModel gvm) {
        this.mGvm = gvm;
        synchronized(this) {
            this.mDirtyFlags |= 2048L;
        }

        this.notifyPropertyChanged(BR.gvm);
        super.requestRebind();
    }

    public void setQuitarAdsVisib(int quitarAdsVisib) {
        this.mQuitarAdsVisib = quitarAdsVisib;
        synchronized(this) {
            this.mDirtyFlags |= 4096L;
        }

        this.notifyPropertyChanged(BR.quitarAdsVisib);
        super.requestRebind();
    }

    public void setTextoVisib(int textoVisib) {
        this.mTextoVisib = textoVisib;
        synchronized(this) {
            this.mDirtyFlags |= 8192L;
        }

        this.notifyPropertyChanged(BR.textoVisib);
        super.requestRebind();
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
            case 0:
                return this.onChangeSkuDetailsPrice((LiveData)object, fieldId);
            case 1:
                return this.onChangeSkuDetailsDescription((LiveData)object, fieldId);
            case 2:
                return this.onChangeGvmIsPurchasedSkuDetailsSku((LiveData)object, fieldId);
            default:
                return false;
        }
    }

    /**
     * LiveData changes arrive with field id 0. Returning true tells the base class a rebind is
     * needed.
     */
    private boolean onChangeSkuDetailsPrice(LiveData<String> SkuDetailsPrice, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                this.mDirtyFlags |= 1L;
            }

            return true;
        } else {
            return false;
        }
    }

    private boolean onChangeSkuDetailsDescription(LiveData<String> SkuDetailsDescription, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                this.mDirtyFlags |= 2L;
            }

            return true;
        } else {
            return false;
        }
    }

    private boolean onChangeGvmIsPurchasedSkuDetailsSku(LiveData<Boolean> GvmIsPurchasedSkuDetailsSku, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                this.mDirtyFlags |= 4L;
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * Flags are read and cleared under the lock before any view is touched. A setter that runs
     * during binding then sets a fresh bit and schedules another pass, so its change is not lost.
     */
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        Integer acceso = this.mAcceso;
        InformacionAreteViewModel.SkuDetails skuDetails = this.mSkuDetails;
        int botonPasoPaso = this.mBotonPasoPaso;
        InformacionArete makePurchaseArete = this.mMakePurchaseArete;
        int botonRecompensadoVisib = this.mBotonRecompensadoVisib;
        int cardViewVisib = this.mCardViewVisib;
        InformacionAreteViewModel gvm = this.mGvm;
        int quitarAdsVisib = this.mQuitarAdsVisib;
        int textoVisib = this.mTextoVisib;
        int accesoTwoMboundView1Visibility = 0;
        // Bit 16384 is the full-refresh bit, so every block runs on the first pass. Each mask is
        // that bit ORed with the bits of the inputs it reads. For example, 16392 = 16384 | 8,
        // which is the acceso bit.
        if ((dirtyFlags & 16392L) != 0L) {
            // safeUnbox turns a null acceso into 0. Only exactly 2 shows mboundView1 (VISIBLE, 0);
            // null or any other value gives GONE, 8.
            boolean accesoTwo = ViewDataBinding.safeUnbox(acceso) == 2;
            if ((dirtyFlags & 16392L) != 0L) {
                dirtyFlags = accesoTwo ? dirtyFlags | 1048576L : dirtyFlags | 524288L;
            }

            accesoTwoMboundView1Visibility = accesoTwo ? 0 : 8;
        }

        String skuBuyText = null;
        String skuDetailsPriceGet = null;
        boolean skuDetailsPriceGetIsNull = false;
        String skuDetailsSku = null;
        String skuDescriptionText = null;
        // 18455 = 16384 | 2048 | 16 | 4 | 2 | 1. That covers full refresh, gvm, skuDetails,
        // purchased state, description and price, which are all the inputs of the text and
        // background below.
        if ((dirtyFlags & 18455L) != 0L) {
            long updatedDirtyFlags;
            if ((dirtyFlags & 16401L) != 0L) {
                LiveData<String> skuDetailsPrice = null;
                if (skuDetails != null) {
                    skuDetailsPrice = skuDetails.price;
                }

                // Registration runs even when the LiveData is null, which drops the observer left
                // from an earlier skuDetails. The value is read after registering, so later price
                // changes come back as bit 1.
                this.updateLiveDataRegistration(0, skuDetailsPrice);
                if (skuDetailsPrice != null) {
                    skuDetailsPriceGet = skuDetailsPrice.getValue();
                }

                skuDetailsPriceGetIsNull = skuDetailsPriceGet == null;
                if ((dirtyFlags & 16401L) != 0L) {
                    if (skuDetailsPriceGetIsNull) {
                        updatedDirtyFlags = dirtyFlags | 65536L;
                    } else {
                        updatedDirtyFlags = dirtyFlags | 32768L;
                    }

                    dirtyFlags = updatedDirtyFlags;
                }
            }

            if ((dirtyFlags & 16402L) != 0L) {
                LiveData<String> skuDetailsDescription = null;
                String skuDetailsDescriptionGet = null;
                if (skuDetails != null) {
                    skuDetailsDescription = skuDetails.description;
                }

                this.updateLiveDataRegistration(1, skuDetailsDescription);
                if (skuDetailsDescription != null) {
                    skuDetailsDescriptionGet = skuDetailsDescription.getValue();
                }

                boolean skuDetailsDescriptionGetIsNull = skuDetailsDescriptionGet == null;
                if ((dirtyFlags & 16402L) != 0L) {
                    if (skuDetailsDescriptionGetIsNull) {
                        updatedDirtyFlags = dirtyFlags | 4194304L;
                    } else {
                        updatedDirtyFlags = dirtyFlags | 2097152L;
                    }

                    dirtyFlags = updatedDirtyFlags;
                }

                // Only whether a description exists matters here. Either way the text shown is a
                // fixed string resource, never the description value itself.
                if (skuDetailsDescriptionGetIsNull) {
                    skuDescriptionText = this.skuDescription.getResources().getString(R.string.debug_description_not_found);
                } else {
                    skuDescriptionText = this.skuDescription.getResources().getString(R.string.se_necestia);
                }
            }

            if ((dirtyFlags & 18452L) != 0L && skuDetails != null) {
                skuDetailsSku = skuDetails.sku;
            }
        }

        Drawable botonPasoPasoAreteBackground = null;
        // 18452 = 16384 | 2048 | 16 | 4. This reruns when gvm, skuDetails or the purchased
        // LiveData changes.
        if ((dirtyFlags & 18452L) != 0L) {
            LiveData<Boolean> gvmIsPurchasedSkuDetailsSku = null;
            if (gvm != null) {
                // This runs whenever gvm is set, so a null skuDetails passes a null sku to
                // isPurchased.
                gvmIsPurchasedSkuDetailsSku = gvm.isPurchased(skuDetailsSku);
            }

            this.updateLiveDataRegistration(2, gvmIsPurchasedSkuDetailsSku);
            // A null LiveData or a null value unboxes to false, which selects the regular
            // background.
            boolean gvmIsPurchasedSkuDetailsSkuGetValue = ViewDataBinding.safeUnbox(gvmIsPurchasedSkuDetailsSku != null ? gvmIsPurchasedSkuDetailsSku.getValue() : null);
            if ((dirtyFlags & 18452L) != 0L) {
                if (gvmIsPurchasedSkuDetailsSkuGetValue) {
                    dirtyFlags |= 262144L;
                } else {
                    dirtyFlags |= 131072L;
                }
            }

            botonPasoPasoAreteBackground = AppCompatResources.getDrawable(this.botonPasoPasoArete.getContext(), gvmIsPurchasedSkuDetailsSkuGetValue ? R.drawable.button_background_premium : R.drawable.button_background);
        }

        if ((dirtyFlags & 16401L) != 0L) {
            // A missing price still yields a label, because the not-found string takes the price's
            // place as the format argument.
            String price = skuDetailsPriceGetIsNull ? this.skuBuy.getResources().getString(R.string.debug_price_not_found) : skuDetailsPriceGet;
            skuBuyText = this.skuBuy.getResources().getString(R.string.comprar, price);
        }

        if ((dirtyFlags & 18452L) != 0L) {
            ViewBindingAdapter.setBackground(this.botonPasoPasoArete, botonPasoPasoAreteBackground);
        }

        if ((dirtyFlags & 16416L) != 0L) {
            this.botonPasoPasoArete.setVisibility(botonPasoPaso);
        }

        if ((dirtyFlags & 16512L) != 0L) {
            this.botonRecompensadoArete.setVisibility(botonRecompensadoVisib);
        }

        if ((dirtyFlags & 17408L) != 0L) {
            // The card and the description always share one visibility value.
            this.cardVenta.setVisibility(cardViewVisib);
            this.skuDescription.setVisibility(cardViewVisib);
        }

        // The listeners depend on no variable, so they are attached only on a full refresh.
        if ((dirtyFlags & 16384L) != 0L) {
            this.cardVenta.setOnClickListener(this.mCallback1);
            this.skuBuy.setOnClickListener(this.mCallback2);
        }

        if ((dirtyFlags & 16392L) != 0L) {
            this.mboundView1.setVisibility(accesoTwoMboundView1Visibility);
        }

        if ((dirtyFlags & 20480L) != 0L) {
            this.quitarAds.setVisibility(quitarAdsVisib);
        }

        if ((dirtyFlags & 16401L) != 0L) {
            TextViewBindingAdapter.setText(this.skuBuy, skuBuyText);
        }

        if ((dirtyFlags & 16402L) != 0L) {
            TextViewBindingAdapter.setText(this.skuDescription, skuDescriptionText);
        }

        if ((dirtyFlags & 24576L) != 0L) {
            this.textoArete.setVisibility(textoVisib);
        }

    }

    /**
     * Ids 1 (cardVenta) and 2 (skuBuy) behave the same. Both need makePurchaseArete and skuDetails
     * to be non-null; otherwise the click does nothing. The sku passed along may still be null.
     */
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        boolean notNull;
        InformacionAreteViewModel.SkuDetails skuDetails;
        InformacionArete makePurchaseArete;
        switch(sourceId) {
            case 1:
                skuDetails = this.mSkuDetails;
                makePurchaseArete = this.mMakePurchaseArete;
                notNull = false;
                if (makePurchaseArete != null) {
                    notNull = true;
                }

                if (!notNull) {
                    return;
                }

                if (skuDetails != null) {
                    notNull = true;
                } else {
                    notNull = false;
                }

                if (notNull) {
                    makePurchaseArete.makePurchase(skuDetails.sku);
                }
                break;
            case 2:
                skuDetails = this.mSkuDetails;
                makePurchaseArete = this.mMakePurchaseArete;
                notNull = false;
                if (makePurchaseArete != null) {
                    notNull = true;
                }

                if (!notNull) {
                    return;
                }

                if (skuDetails != null) {
                    notNull = true;
                } else {
                    notNull = false;
                }

                if (notNull) {
                    makePurchaseArete.makePurchase(skuDetails.sku);
                }
        }

    }
}
