package com.meldaza.delikabeads;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

// Arranca la app como Android: la actividad LAUNCHER del manifiesto, el splash hasta su fin, y cada Intent que abre.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Arranque {

    @Test
    public void splashAbreHome() throws Exception {
        Intent lanzador = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> lista = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(lanzador, 0);
        Intent intent = lanzador.setClassName(lista.get(0).activityInfo.packageName, lista.get(0).activityInfo.name);
        Activity actual = null;
        for (int i = 0; intent != null && i < 5; i++) {
            actual = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
            mostrar(actual);
            intent = shadowOf(actual).getNextStartedActivity();
        }
        assertEquals("com.meldaza.delikabeads.ui.Home", actual.getClass().getName());
    }

    static void mostrar(Activity a) throws Exception {
        View raiz = a.getWindow().getDecorView();
        System.out.println("== " + a.getClass().getSimpleName());
        textos(raiz);
        raiz.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        raiz.layout(0, 0, 480, 800);
        Bitmap bmp = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        raiz.draw(new Canvas(bmp));
        File dir = new File("target/pantallas");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, a.getClass().getSimpleName() + ".png"))) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    static void textos(View v) {
        if (v instanceof TextView && v.isShown() && ((TextView) v).getText().length() > 0) {
            System.out.println("  " + ((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                textos(((ViewGroup) v).getChildAt(i));
            }
        }
    }
}
