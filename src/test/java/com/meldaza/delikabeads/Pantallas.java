package com.meldaza.delikabeads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.meldaza.delikabeads.ui.Home;
import com.meldaza.delikabeads.ui.SplashActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

// Ayudas de las pruebas: abrir una pantalla con el Intent que la app le pone, tocar, esperar, y guardar su imagen.
public class Pantallas {

    public static Activity abrir(Intent intent) throws Exception {
        return controlar(intent).get();
    }

    /** Como abrir, pero da el controlador, para llevar la pantalla por su ciclo (salir, volver). */
    public static ActivityController<? extends Activity> controlar(Intent intent) throws Exception {
        ActivityController<? extends Activity> c = Robolectric.buildActivity(Class.forName(
                intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
        esperar(c.get());
        return c;
    }

    /** Como tocar, pero da el controlador de la pantalla que se abre. */
    public static ActivityController<? extends Activity> controlar(Activity a, int id) throws Exception {
        a.findViewById(id).performClick();
        esperar(a);
        return controlar(shadowOf(a).getNextStartedActivity());
    }

    /** El inicio de la app: sus proveedores (Android los crea al arrancar, Robolectric no), Splash hasta su fin, luego Home. */
    public static Activity home() throws Exception {
        for (ProviderInfo p : RuntimeEnvironment.getApplication().getPackageManager().getPackageInfo(
                RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            Robolectric.setupContentProvider(Class.forName(p.name).asSubclass(ContentProvider.class), p.authority);
        }
        Activity splash = splash();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        return abrir(shadowOf(splash).getNextStartedActivity());
    }

    /** Abre el splash como lo abre el lanzador, sin dejar correr su reloj. */
    public static Activity splash() {
        Intent lanzador = new Intent(Intent.ACTION_MAIN).setClassName("com.meldaza.delikabeads",
                "com.meldaza.delikabeads.ui.SplashActivity");
        return Robolectric.buildActivity(SplashActivity.class, lanzador).setup().get();
    }

    /** Comprueba que el splash no abre nada hasta poco antes de ms y abre Home poco después. */
    public static void esperarHome(Activity splash, long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms - 100));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent siguiente = shadowOf(splash).getNextStartedActivity();
        assertEquals(Home.class.getName(), siguiente == null ? null : siguiente.getComponent().getClassName());
    }

    /** Toca la vista y abre la pantalla que esto inicia. */
    public static Activity tocar(Activity a, int id) throws Exception {
        return controlar(a, id).get();
    }

    /** Toca la tarjeta de pulsera en la posicion dada de la lista que se ve; devuelve el Intent que esto abre. */
    public static Intent tarjeta(Activity lista, int posicion) throws Exception {
        RecyclerView r = (RecyclerView) visible(lista.getWindow().getDecorView(), R.id.recyclerProyectos);
        r.findViewHolderForAdapterPosition(posicion).itemView.findViewById(R.id.cvPulsera).performClick();
        esperar(lista);
        return shadowOf(lista).getNextStartedActivity();
    }

    static View visible(View v, int id) {
        if (v.getId() == id && v.isShown()) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View hallada = visible(((ViewGroup) v).getChildAt(i), id);
            if (hallada != null) {
                return hallada;
            }
        }
        return null;
    }

    /** Los textos que se ven dentro de la vista, en orden, separados por un espacio. */
    public static String leer(View v) {
        if (v instanceof TextView) {
            return v.isShown() ? ((TextView) v).getText().toString() : "";
        }
        StringBuilder texto = new StringBuilder();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            String t = leer(((ViewGroup) v).getChildAt(i));
            texto.append(t.isEmpty() || texto.length() == 0 ? "" : " ").append(t);
        }
        return texto.toString();
    }

    /**
     * Deja correr el hilo principal un rato (10 pasos de 100 ms de su reloj), y mientras un hilo de fondo de las
     * pantallas trabaja, espera a que termine sin mover el reloj, como el hilo principal de un telefono no corre
     * mientras llegan los mensajes de ese hilo.
     */
    public static void esperar(Activity a) throws Exception {
        for (int i = 0, quietos = 0; quietos < 10 && i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            quietos++;
            for (Thread.sleep(20); trabajando() && i < 300; i++) {
                Thread.sleep(20);
                quietos = 0;
            }
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Si un hilo de fondo de las pantallas (Thread o AsyncTask) aun esta corriendo. */
    static boolean trabajando() {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if ((t.getName().startsWith("Thread-") || t.getName().startsWith("AsyncTask")) && t.getState() == Thread.State.RUNNABLE) {
                return true;
            }
        }
        return false;
    }

    /** Espera (hasta unos segundos) a que Picasso ponga un bitmap en la vista, en lugar del marcador de carga. */
    public static Bitmap esperarImagen(Activity a, ImageView v) throws Exception {
        esperar(a);
        for (int i = 0; i < 20 && !(v.getDrawable() instanceof BitmapDrawable); i++) {
            esperar(a);
        }
        return ((BitmapDrawable) v.getDrawable()).getBitmap();
    }

    public static void mostrar(Activity a) throws Exception {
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
