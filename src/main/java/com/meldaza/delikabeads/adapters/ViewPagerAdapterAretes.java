/*
 * Supplies ViewPager2 with one fragment per earring list and keeps the page count and tab titles
 * in the Tab enum. createFragment maps positions 0 and 1 to their lists and every other position
 * to the shapes list. getItemCount returns the Tab count, so the switch and the enum must grow
 * together.
 */
package com.meldaza.delikabeads.adapters;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.meldaza.delikabeads.R;
import com.meldaza.delikabeads.ui.fragment.ListaAretesFlecos;
import com.meldaza.delikabeads.ui.fragment.ListaAretesFlores;
import com.meldaza.delikabeads.ui.fragment.ListaAretesFormas;

/**
 * Three pages of earrings: fringes, flowers and shapes.
 */
public class ViewPagerAdapterAretes extends FragmentStateAdapter {

    public ViewPagerAdapterAretes(FragmentActivity fa) {
        super(fa);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // The default branch covers position 2 and any higher position.
        switch (position) {
            case 0:
                return new ListaAretesFlecos();
            case 1:
                return new ListaAretesFlores();
            default:
                return new ListaAretesFormas();
        }
    }

    @Override
    public int getItemCount() {
        // The page count equals the number of Tab constants, 3. A constant added without a
        // matching case shows the shapes list on its page.
        return Tab.values().length;
    }

    /**
     * One tab per page, in page order; title is a string resource id.
     */
    public enum Tab {
        FLECOS(R.string.flecos),
        FLORES(R.string.flores),
        FORMAS(R.string.formas);

        public final int title;

        Tab(int title) {
            this.title = title;
        }

        /**
         * Maps a page position to its tab, for example 1 to FLORES. A position outside 0 to 2
         * throws ArrayIndexOutOfBoundsException.
         */
        public static Tab byPosition(int position) {
            return values()[position];
        }
    }
}
