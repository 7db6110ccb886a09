/*
 * Starts the app the way the launcher would: the package manager resolves this package's LAUNCHER
 * activity, then each screen is opened, given 7000 ms of clock, drawn, and replaced by the Intent
 * it started. The loop ends when a screen starts nothing or after five screens, and the last one
 * opened must be Home.
 */
package com.meldaza.delikabeads;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

// Arranca la app como Android: la actividad LAUNCHER del manifiesto, el splash hasta su fin, y cada Intent que abre.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Arranque {

    @Test
    public void splashAbreHome() throws Exception {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> lista = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(intent, 0);
        // The query returns matches without a component on the Intent, so the first match's
        // package and class name make it explicit.
        intent.setClassName(lista.get(0).activityInfo.packageName, lista.get(0).activityInfo.name);
        Activity actual = null;
        // The cap of five screens keeps the test from looping if screens keep starting each other.
        for (int i = 0; intent != null && i < 5; i++) {
            actual = Pantallas.abrir(intent);
            Pantallas.avanzar(7000);
            Pantallas.mostrar(actual);
            intent = shadowOf(actual).getNextStartedActivity();
        }
        assertEquals("com.meldaza.delikabeads.ui.Home", actual.getClass().getName());
    }
}
