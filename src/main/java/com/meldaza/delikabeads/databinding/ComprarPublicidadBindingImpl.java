/*
 * Keeps the purchase screen in step with three variables and four LiveData values. The button's
 * label shows the price, and its visibility and clickability follow canBuySku. A text appears once
 * the product is bought, and a LinearLayout shows only while a billing flow runs and the product
 * is not yet bought. Setters and LiveData changes OR bits into mDirtyFlags and request a rebind.
 * executeBindings takes and clears those bits under the lock, then derives branch bits, reads the
 * values, re-registers the LiveData observers in slots 0 to 3, and writes only the views whose
 * inputs changed. A click on the button reaches makePurchase through mCallback3.
 */
package com.meldaza.delikabeads.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meldaza.delikabeads.BR;
import com.meldaza.delikabeads.R;

public class ComprarPublicidadBindingImpl extends ComprarPublicidadBinding implements com.meldaza.delikabeads.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 4);
        sViewsWithIds.put(R.id.imageView2, 5);
        sViewsWithIds.put(R.id.titulo, 6);
        sViewsWithIds.put(R.id.letrero, 7);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView3;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;

    public ComprarPublicidadBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 8 equals the highest slot index, 7, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ComprarPublicidadBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 local fields are the LiveData slots 0 to 3 that onFieldChange dispatches on.
        super(bindingComponent, root, 4
            , (android.widget.Button) bindings[1]
            , (android.widget.ImageView) bindings[5]
            , (androidx.cardview.widget.CardView) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (androidx.appcompat.widget.Toolbar) bindings[4]
            );
        // Each bound view's tag is cleared once mapBindings has used it to find that view.
        this.comprarSinAd.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.textSinAdComprado.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new com.meldaza.delikabeads.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 is the full-rebind bit. Each top-level mask tested in executeBindings
                // contains it, so the next pass recomputes every view.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Routes by BR id. An id this layout does not declare returns false, so the caller can
        // tell the variable was not taken.
        boolean variableSet = true;
        // variable ids: 11 skuDetails, 8 mpvm, 6 makePurchaseAd
        if (BR.skuDetails == variableId) {
            setSkuDetails((com.meldaza.delikabeads.ComprarPublicidadViewModel.SkuDetails) variable);
        }
        else if (BR.mpvm == variableId) {
            setMpvm((com.meldaza.delikabeads.ComprarPublicidadViewModel) variable);
        }
        else if (BR.makePurchaseAd == variableId) {
            setMakePurchaseAd((com.meldaza.delikabeads.ui.ComprarPublicidad) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setSkuDetails(@Nullable com.meldaza.delikabeads.ComprarPublicidadViewModel.SkuDetails SkuDetails) {
        this.mSkuDetails = SkuDetails;
        synchronized(this) {
            // 0x10 appears in mask 0x91 (price label), 0xd2 (purchased text) and 0xfa
            // (LinearLayout), because both the price and the sku come from skuDetails.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.skuDetails);
        // notifyPropertyChanged informs observers of this binding object itself. requestRebind
        // schedules the pass that updates the views.
        super.requestRebind();
    }
    public void setMpvm(@Nullable com.meldaza.delikabeads.ComprarPublicidadViewModel Mpvm) {
        this.mMpvm = Mpvm;
        synchronized(this) {
            // 0x20 appears only in mask 0xfa, so a new view model re-reads just the billing-flow
            // state and the LinearLayout.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.mpvm);
        super.requestRebind();
    }
    public void setMakePurchaseAd(@Nullable com.meldaza.delikabeads.ui.ComprarPublicidad MakePurchaseAd) {
        this.mMakePurchaseAd = MakePurchaseAd;
        synchronized(this) {
            // 0x40 appears in masks 0xd2, 0xd6, 0xfa and 0xc4. Swapping the handler therefore
            // re-reads isPurchased and canBuySku and refreshes every view except the price label.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.makePurchaseAd);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot that was given to updateLiveDataRegistration. Returning true
        // tells the base class that a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeSkuDetailsPrice((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeMakePurchaseAdIsPurchasedSkuDetailsSku((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeMakePurchaseAdCanBuySku((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeMpvmBillingFlowInProcess((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSkuDetailsPrice(androidx.lifecycle.LiveData<java.lang.String> SkuDetailsPrice, int fieldId) {
        // A LiveData change is reported with BR._all, so only that id sets the price bit 0x1.
        // Handlers for slots 1 to 3 follow the same rule with bits 0x2, 0x4 and 0x8.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMakePurchaseAdIsPurchasedSkuDetailsSku(androidx.lifecycle.LiveData<java.lang.Boolean> MakePurchaseAdIsPurchasedSkuDetailsSku, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMakePurchaseAdCanBuySku(androidx.lifecycle.LiveData<java.lang.Boolean> MakePurchaseAdCanBuySku, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMpvmBillingFlowInProcess(androidx.lifecycle.LiveData<java.lang.Boolean> MpvmBillingFlowInProcess, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The bits are copied and cleared under the lock. A change that arrives while the views
        // are being written then sets fresh bits and causes another pass, instead of being wiped
        // out.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String skuDetailsPriceGetValue = null;
        java.lang.String skuDetailsSku = null;
        com.meldaza.delikabeads.ComprarPublicidadViewModel.SkuDetails skuDetails = mSkuDetails;
        androidx.lifecycle.LiveData<java.lang.Boolean> mpvmBillingFlowInProcess = null;
        com.meldaza.delikabeads.ComprarPublicidadViewModel mpvm = mMpvm;
        androidx.lifecycle.LiveData<java.lang.String> skuDetailsPrice = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> makePurchaseAdIsPurchasedSkuDetailsSku = null;
        boolean makePurchaseAdCanBuySkuGetValue = false;
        boolean mpvmBillingFlowInProcessGetValue = false;
        boolean skuDetailsPriceGetValueNull = false;
        java.lang.Boolean makePurchaseAdIsPurchasedSkuDetailsSkuGetValue = null;
        boolean makePurchaseAdIsPurchasedSkuDetailsSkuGetValueUnboxed = false;
        java.lang.String makePurchaseAdRootResourcesGetStringComJicoDelikabeadsRQuitarAnuncios = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> makePurchaseAdCanBuySku = null;
        com.meldaza.delikabeads.ui.ComprarPublicidad makePurchaseAd = mMakePurchaseAd;
        int comprarSinAdVisibility = 0;
        int textSinAdCompradoVisibility = 0;
        int mboundView3Visibility = 0;

        // 0xd3 is 0x80, 0x40, 0x10, 0x2 and 0x1, which is every input whose handling needs fields
        // of skuDetails.
        if ((dirtyFlags & 0xd3L) != 0) {


            // The price label's inputs are the full rebind, skuDetails and the price LiveData:
            // 0x80, 0x10 and 0x1.
            if ((dirtyFlags & 0x91L) != 0) {

                    if (skuDetails != null) {
                        // read skuDetails.price
                        skuDetailsPrice = skuDetails.price;
                    }
                    // Registering again on every pass moves the slot-0 observer to the current
                    // price LiveData. A null skuDetails passes null here.
                    updateLiveDataRegistration(0, skuDetailsPrice);


                    if (skuDetailsPrice != null) {
                        // read skuDetails.price.getValue()
                        skuDetailsPriceGetValue = skuDetailsPrice.getValue();
                    }


                    // read skuDetails.price.getValue() == null
                    skuDetailsPriceGetValueNull = (skuDetailsPriceGetValue) == (null);
                if((dirtyFlags & 0x91L) != 0) {
                    if(skuDetailsPriceGetValueNull) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }
            }
            // The sku is needed whenever isPurchased(sku) has to be evaluated again (mask 0xd2).
            if ((dirtyFlags & 0xd2L) != 0) {

                    if (skuDetails != null) {
                        // read skuDetails.sku
                        skuDetailsSku = skuDetails.sku;
                    }
            }
        }

        // 0xfa gathers everything that can change the LinearLayout: the billing flow, and
        // isPurchased while a flow is running.
        if ((dirtyFlags & 0xfaL) != 0) {

                if (mpvm != null) {
                    // read mpvm.billingFlowInProcess
                    mpvmBillingFlowInProcess = mpvm.getBillingFlowInProcess();
                }
                // The slot-3 observer follows the current view model's billingFlowInProcess
                // LiveData.
                updateLiveDataRegistration(3, mpvmBillingFlowInProcess);


                // safeUnbox turns a missing or null Boolean into false, so a view model with no
                // value yet counts as no flow running.
                if (mpvmBillingFlowInProcess != null) {
                    // read mpvm.billingFlowInProcess.getValue()
                    mpvmBillingFlowInProcessGetValue = androidx.databinding.ViewDataBinding.safeUnbox(mpvmBillingFlowInProcess.getValue());
                }

            // 0x200 marks a billing flow in process, and the block that computes the
            // LinearLayout's visibility tests it. Example: setMpvm with a flow running gives dirty
            // bits 0x20, which pass mask 0xfa, and 0x200 is then added.
            if((dirtyFlags & 0xfaL) != 0) {
                if(mpvmBillingFlowInProcessGetValue) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
        }

        // 0xd6 covers the two reads made through makePurchaseAd: isPurchased (mask 0xd2) and
        // canBuySku (mask 0xc4).
        if ((dirtyFlags & 0xd6L) != 0) {


            if ((dirtyFlags & 0xd2L) != 0) {

                    if (makePurchaseAd != null) {
                        // read makePurchaseAd.isPurchased(skuDetails.sku)
                        makePurchaseAdIsPurchasedSkuDetailsSku = makePurchaseAd.isPurchased(skuDetailsSku);
                    }
                    // Slot 1 observes whatever LiveData isPurchased returns for the current sku,
                    // so a new sku or a new handler changes which object is watched.
                    updateLiveDataRegistration(1, makePurchaseAdIsPurchasedSkuDetailsSku);


                    if (makePurchaseAdIsPurchasedSkuDetailsSku != null) {
                        // read makePurchaseAd.isPurchased(skuDetails.sku).getValue()
                        makePurchaseAdIsPurchasedSkuDetailsSkuGetValue = makePurchaseAdIsPurchasedSkuDetailsSku.getValue();
                    }
                    // A null LiveData or a null value counts as not purchased. That makes
                    // textSinAdComprado GONE, and only a true value makes it VISIBLE.
                    makePurchaseAdIsPurchasedSkuDetailsSkuGetValueUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(makePurchaseAdIsPurchasedSkuDetailsSkuGetValue);
                // 0x200 may have been set earlier in this same pass, by the billing-flow block.
                if((dirtyFlags & 0x200L) != 0) {
                    if(makePurchaseAdIsPurchasedSkuDetailsSkuGetValueUnboxed) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }
                if((dirtyFlags & 0xd2L) != 0) {
                    if(makePurchaseAdIsPurchasedSkuDetailsSkuGetValueUnboxed) {
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                    }
                }


                // read makePurchaseAd.isPurchased(skuDetails.sku).getValue() ? View.VISIBLE : View.GONE
                textSinAdCompradoVisibility = ((makePurchaseAdIsPurchasedSkuDetailsSkuGetValueUnboxed) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // The canBuySku result drives both the button's visibility and whether the button
            // accepts clicks.
            if ((dirtyFlags & 0xc4L) != 0) {

                    if (makePurchaseAd != null) {
                        // read makePurchaseAd.canBuySku()
                        makePurchaseAdCanBuySku = makePurchaseAd.canBuySku();
                    }
                    // Slot 2 follows the LiveData returned by canBuySku. It receives null when no
                    // handler is set.
                    updateLiveDataRegistration(2, makePurchaseAdCanBuySku);


                    // A missing value unboxes to false. The button is then INVISIBLE, so it keeps
                    // its layout space rather than collapsing, until canBuySku reports true.
                    if (makePurchaseAdCanBuySku != null) {
                        // read makePurchaseAd.canBuySku().getValue()
                        makePurchaseAdCanBuySkuGetValue = androidx.databinding.ViewDataBinding.safeUnbox(makePurchaseAdCanBuySku.getValue());
                    }
                if((dirtyFlags & 0xc4L) != 0) {
                    if(makePurchaseAdCanBuySkuGetValue) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }


                // read makePurchaseAd.canBuySku().getValue() ? View.VISIBLE : View.INVISIBLE
                comprarSinAdVisibility = ((makePurchaseAdCanBuySkuGetValue) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
            }
        }

        // only evaluated while a billing flow is in process
        if ((dirtyFlags & 0x200L) != 0) {

                // These reads are repeated because this block can run when mask 0xd2 did not. For
                // example, if only the billing LiveData changed (bit 0x8), skuDetailsSku and the
                // isPurchased value would still hold their null and false defaults.
                if (skuDetails != null) {
                    // read skuDetails.sku
                    skuDetailsSku = skuDetails.sku;
                }
                if (makePurchaseAd != null) {
                    // read makePurchaseAd.isPurchased(skuDetails.sku)
                    makePurchaseAdIsPurchasedSkuDetailsSku = makePurchaseAd.isPurchased(skuDetailsSku);
                }
                // Slot 1 is registered again here, so a later change in purchase state still
                // reaches this binding when only the billing flow started this pass.
                updateLiveDataRegistration(1, makePurchaseAdIsPurchasedSkuDetailsSku);


                if (makePurchaseAdIsPurchasedSkuDetailsSku != null) {
                    // read makePurchaseAd.isPurchased(skuDetails.sku).getValue()
                    makePurchaseAdIsPurchasedSkuDetailsSkuGetValue = makePurchaseAdIsPurchasedSkuDetailsSku.getValue();
                }
                // Purchased gives GONE and not purchased gives VISIBLE. Outside a billing flow
                // this block is skipped, and the result is decided by the override below.
                makePurchaseAdIsPurchasedSkuDetailsSkuGetValueUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(makePurchaseAdIsPurchasedSkuDetailsSkuGetValue);
            if((dirtyFlags & 0x200L) != 0) {
                if(makePurchaseAdIsPurchasedSkuDetailsSkuGetValueUnboxed) {
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                }
            }
            if((dirtyFlags & 0xd2L) != 0) {
                if(makePurchaseAdIsPurchasedSkuDetailsSkuGetValueUnboxed) {
                        dirtyFlags |= 0x20000L;
                }
                else {
                        dirtyFlags |= 0x10000L;
                }
            }


            // read makePurchaseAd.isPurchased(skuDetails.sku).getValue() ? View.GONE : View.VISIBLE
            mboundView3Visibility = ((makePurchaseAdIsPurchasedSkuDetailsSkuGetValueUnboxed) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }

        // The label formats quitar_anuncios with the price as its argument. If the price LiveData
        // is missing or holds no value yet, it uses debug_price_not_found instead.
        if ((dirtyFlags & 0x91L) != 0) {

                // read comprarSinAd.getResources().getString(R.string.quitar_anuncios, price == null ? @string/debug_price_not_found : price)
                makePurchaseAdRootResourcesGetStringComJicoDelikabeadsRQuitarAnuncios = comprarSinAd.getResources().getString(R.string.quitar_anuncios, ((skuDetailsPriceGetValueNull) ? (comprarSinAd.getResources().getString(R.string.debug_price_not_found)) : (skuDetailsPriceGetValue)));
        }
        if ((dirtyFlags & 0xfaL) != 0) {

                // The default 0 is View.VISIBLE, so without this step the layout would show while
                // no flow runs. Example: flow false gives GONE; flow true and not purchased gives
                // VISIBLE; flow true and purchased gives GONE.
                if(!mpvmBillingFlowInProcessGetValue) {
                        mboundView3Visibility = android.view.View.GONE;
                }
        }
        // Only passes that touched canBuySku, the handler or the full-rebind bit rewrite the
        // button's state, so unrelated changes leave it alone.
        if ((dirtyFlags & 0xc4L) != 0) {

            this.comprarSinAd.setVisibility(comprarSinAdVisibility);
            // The adapter sets mCallback3 as the button's listener and sets clickable from
            // canBuySku, so clicks register only while buying is possible.
            androidx.databinding.adapters.ViewBindingAdapter.setOnClick(this.comprarSinAd, mCallback3, makePurchaseAdCanBuySkuGetValue);
        }
        // The label is rewritten only when skuDetails, its price LiveData or the full-rebind bit
        // changed.
        if ((dirtyFlags & 0x91L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.comprarSinAd, makePurchaseAdRootResourcesGetStringComJicoDelikabeadsRQuitarAnuncios);
        }
        if ((dirtyFlags & 0xfaL) != 0) {

            // The value written here has already passed the no-flow override above.
            this.mboundView3.setVisibility(mboundView3Visibility);
        }
        if ((dirtyFlags & 0xd2L) != 0) {

            this.textSinAdComprado.setVisibility(textSinAdCompradoVisibility);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.meldaza.delikabeads.ui.ComprarPublicidad makePurchaseAd = mMakePurchaseAd;
        // makePurchaseAd != null
        boolean makePurchaseAdJavaLangObjectNull = false;

        // sourceId is not checked because mCallback3 is the only callback. A click while no
        // handler is set does nothing.
        makePurchaseAdJavaLangObjectNull = (makePurchaseAd) != (null);
        if (makePurchaseAdJavaLangObjectNull) {

            makePurchaseAd.makePurchase();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): skuDetails.price
        flag 1 (0x2L): makePurchaseAd.isPurchased(skuDetails.sku)
        flag 2 (0x4L): makePurchaseAd.canBuySku()
        flag 3 (0x8L): mpvm.billingFlowInProcess
        flag 4 (0x10L): skuDetails
        flag 5 (0x20L): mpvm
        flag 6 (0x40L): makePurchaseAd
        flag 7 (0x80L): null
        flag 8 (0x100L): mpvm.billingFlowInProcess.getValue() is false
        flag 9 (0x200L): mpvm.billingFlowInProcess.getValue() is true
        flag 10 (0x400L): makePurchaseAd.canBuySku().getValue() is false
        flag 11 (0x800L): makePurchaseAd.canBuySku().getValue() is true
        flag 12 (0x1000L): skuDetails.price.getValue() is not null
        flag 13 (0x2000L): skuDetails.price.getValue() is null
        flag 14 (0x4000L): makePurchaseAd.isPurchased(skuDetails.sku).getValue() is false
        flag 15 (0x8000L): makePurchaseAd.isPurchased(skuDetails.sku).getValue() is true
        flag 16 (0x10000L): makePurchaseAd.isPurchased(skuDetails.sku).getValue() is false
        flag 17 (0x20000L): makePurchaseAd.isPurchased(skuDetails.sku).getValue() is true
    flag mapping end*/
}
