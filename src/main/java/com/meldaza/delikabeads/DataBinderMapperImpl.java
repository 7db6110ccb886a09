/*
 * Chooses the generated binding class for each of this module's layouts. A layout ID is first
 * turned into a small local code through INTERNAL_LAYOUT_ID_LOOKUP. The root view's tag must then
 * equal the expected "layout/<name>_0" string before the matching binding is built. Tag strings
 * map back to layout IDs through InnerLayoutIdLookup, and BR property IDs map to their names
 * through InnerBrLookup. The base adapters library's mapper is returned as a dependency.
 */
package com.meldaza.delikabeads;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.meldaza.delikabeads.databinding.AdapMostaInfBindingImpl;
import com.meldaza.delikabeads.databinding.ComprarPublicidadBindingImpl;
import com.meldaza.delikabeads.databinding.InforacionAreteActivityBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Local codes start at 1 because SparseIntArray.get returns 0 for an absent key, so 0 marks a
     * layout this module does not own.
     */
    private static final int LAYOUT_ADAPMOSTAINF = 1;
    private static final int LAYOUT_COMPRARPUBLICIDAD = 2;
    private static final int LAYOUT_INFORACIONARETEACTIVITY = 3;
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(3);

    static {
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adap_mosta_inf, LAYOUT_ADAPMOSTAINF);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.comprar_publicidad, LAYOUT_COMPRARPUBLICIDAD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.inforacion_arete_activity, LAYOUT_INFORACIONARETEACTIVITY);
    }

    @Override // androidx.databinding.DataBinderMapper
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Example: a layout ID missing from the table gives 0, skips the whole block and the
        // method returns null.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId > 0) {
            Object tag = view.getTag();
            // A known layout whose root has no tag cannot be checked, so this is an error rather
            // than a null result.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            if (localizedLayoutId == LAYOUT_ADAPMOSTAINF) {
                // The tag must match exactly, including the _0 suffix; any other tag throws
                // instead of building a binding.
                if ("layout/adap_mosta_inf_0".equals(tag)) {
                    return new AdapMostaInfBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for adap_mosta_inf is invalid. Received: " + tag);
            } else if (localizedLayoutId == LAYOUT_COMPRARPUBLICIDAD) {
                if ("layout/comprar_publicidad_0".equals(tag)) {
                    return new ComprarPublicidadBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for comprar_publicidad is invalid. Received: " + tag);
            } else if (localizedLayoutId == LAYOUT_INFORACIONARETEACTIVITY) {
                if ("layout/inforacion_arete_activity_0".equals(tag)) {
                    return new InforacionAreteActivityBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for inforacion_arete_activity is invalid. Received: " + tag);
            }
        }
        return null;
    }

    @Override // androidx.databinding.DataBinderMapper
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Returns null when the array is null or empty, when the layout is unknown, or when the
        // first view carries a tag. It throws only for a known layout whose first view is
        // untagged.
        if (views == null || views.length == 0 || INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) <= 0 || views[0].getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }

    @Override // androidx.databinding.DataBinderMapper
    public int getLayoutId(String tag) {
        Integer tmpVal;
        // Null and unknown tags both give 0; the assignment inside the condition saves a second
        // map lookup.
        if (tag == null || (tmpVal = InnerLayoutIdLookup.sKeys.get(tag)) == null) {
            return 0;
        }
        return tmpVal.intValue();
    }

    @Override // androidx.databinding.DataBinderMapper
    public String convertBrIdToString(int localId) {
        // SparseArray.get returns null for an ID with no entry, for example 13 or a negative
        // value.
        return InnerBrLookup.sKeys.get(localId);
    }

    @Override // androidx.databinding.DataBinderMapper
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    /**
     * Keys must equal the constants in BR: for example, 5 here and BR.gvm both stand for gvm.
     */
    private static class InnerBrLookup {
        static final SparseArray<String> sKeys = new SparseArray<>(13);

        private InnerBrLookup() {
        }

        static {
            sKeys.put(0, "_all");
            sKeys.put(1, "acceso");
            sKeys.put(2, "botonPasoPaso");
            sKeys.put(3, "botonRecompensadoVisib");
            sKeys.put(4, "cardViewVisib");
            sKeys.put(5, "gvm");
            sKeys.put(6, "makePurchaseAd");
            sKeys.put(7, "makePurchaseArete");
            sKeys.put(8, "mpvm");
            sKeys.put(9, "quitarAdsVisib");
            sKeys.put(10, "sku");
            sKeys.put(11, "skuDetails");
            sKeys.put(12, "textoVisib");
        }
    }

    private static class InnerLayoutIdLookup {
        static final HashMap<String, Integer> sKeys = new HashMap<>(3);

        private InnerLayoutIdLookup() {
        }

        static {
            sKeys.put("layout/adap_mosta_inf_0", Integer.valueOf(R.layout.adap_mosta_inf));
            sKeys.put("layout/comprar_publicidad_0", Integer.valueOf(R.layout.comprar_publicidad));
            sKeys.put("layout/inforacion_arete_activity_0", Integer.valueOf(R.layout.inforacion_arete_activity));
        }
    }
}
