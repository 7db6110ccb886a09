package com.meldaza.delikabeads.utiles;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import com.meldaza.delikabeads.R;

/**
 * Help dialog of the step-by-step bracelet screens: how to read the beads and the buttons. One
 * layout per stitch.
 */
public class DialogoAyudaPiedras {

    public DialogoAyudaPiedras() {
    }

    public void showDialogPeyote(Activity activity) {
        mostrar(activity, R.layout.dialogo_ayuda_peyote);
    }

    public void showDialogLadrillo(Activity activity) {
        mostrar(activity, R.layout.dialogo_ayuda_ladrillo);
    }

    public void showDialogTelar(Activity activity) {
        mostrar(activity, R.layout.dialogo_ayuda_telar);
    }

    private void mostrar(Activity activity, int idLayout) {
        new AlertDialog.Builder(activity, R.style.AlertDialogTheme)
                .setView(idLayout)
                .setPositiveButton(R.string.ok, null)
                .show();
    }
}
