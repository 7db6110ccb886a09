/*
 * Supplies ViewPager2 with one fragment per ladrillo bracelet width and keeps the page count and
 * tab titles in the Tab enum. createFragment maps positions 0 and 1 to the narrow and medium lists
 * and every other position to the thick list. getItemCount returns the Tab count, so the switch
 * and the enum must grow together.
 */
package com.meldaza.delikabeads.adapters;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.meldaza.delikabeads.R;
import com.meldaza.delikabeads.ui.fragment.ListaPulserasLadrilloAngostas;
import com.meldaza.delikabeads.ui.fragment.ListaPulserasLadrilloMedianas;
import com.meldaza.delikabeads.ui.fragment.ListaPulserasLadrilloGruesas;

/**
 * Three pages of ladrillo bracelets: narrow, medium and thick.
 */
public class ViewPagerAdapterPulserasLadrillo extends FragmentStateAdapter {

    public ViewPagerAdapterPulserasLadrillo(FragmentActivity fa) {
        super(fa);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // The default branch covers position 2 and any higher position.
        switch (position) {
            case 0:
                return new ListaPulserasLadrilloAngostas();
            case 1:
                return new ListaPulserasLadrilloMedianas();
            default:
                return new ListaPulserasLadrilloGruesas();
        }
    }

    @Override
    public int getItemCount() {
        // The page count equals the number of Tab constants, 3. A constant added without a
        // matching case shows the thick list on its page.
        return Tab.values().length;
    }

    /**
     * One tab per page, in page order; title is a string resource id.
     */
    public enum Tab {
        ANGOSTAS(R.string.angostas),
        MEDIANAS(R.string.medianas),
        GRUESAS(R.string.gruesas);

        public final int title;

        Tab(int title) {
            this.title = title;
        }

        /**
         * Maps a page position to its tab, for example 1 to MEDIANAS. A position outside 0 to 2
         * throws ArrayIndexOutOfBoundsException.
         */
        public static Tab byPosition(int position) {
            return values()[position];
        }
    }
}
