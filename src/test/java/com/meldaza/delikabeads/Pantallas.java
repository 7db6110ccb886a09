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
import android.os.SystemClock;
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
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSystemClock;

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
        preparar();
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
        avanzar(7000);
        return abrir(shadowOf(splash).getNextStartedActivity());
    }

    /** Abre el splash como lo abre el lanzador, sin dejar correr su reloj. */
    public static Activity splash() {
        return controlarSplash().get();
    }

    /** Como splash, pero da el controlador, para salir del splash y volver a él. */
    public static ActivityController<SplashActivity> controlarSplash() {
        preparar();
        Intent lanzador = new Intent(Intent.ACTION_MAIN).setClassName("com.meldaza.delikabeads",
                "com.meldaza.delikabeads.ui.SplashActivity");
        return Robolectric.buildActivity(SplashActivity.class, lanzador).setup();
    }

    /** Comprueba que el splash no abre nada hasta poco antes de ms y abre Home poco después. */
    public static void esperarHome(Activity splash, long ms) throws Exception {
        avanzar(ms - 100);
        assertNull(shadowOf(splash).getNextStartedActivity());
        avanzar(200);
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

    /** Deja correr el hilo principal 1 s de su reloj. */
    public static void esperar(Activity a) throws Exception {
        avanzar(1000);
    }

    /**
     * Avanza el reloj del hilo principal ms, tarea a tarea y cuadro a cuadro. Tras cada tarea espera a que terminen los
     * hilos de fondo que inicio: todo lo que un hilo manda llega antes de que corra su primer mensaje, como en un
     * telefono, donde esos mensajes llegan juntos, antes del siguiente cuadro.
     */
    public static void avanzar(long ms) throws InterruptedException {
        preparar();
        ShadowLooper principal = shadowOf(Looper.getMainLooper());
        long fin = SystemClock.uptimeMillis() + ms;
        for (terminar(); ; terminar()) {
            long tarea = principal.getNextScheduledTaskTime().toMillis(), cuadro = ShadowChoreographer.getNextVsyncTime();
            if (cuadro != 0 && cuadro <= fin && (tarea == 0 || cuadro < tarea)) {
                ShadowSystemClock.advanceBy(Duration.ofMillis(Math.max(1, cuadro - SystemClock.uptimeMillis())));
            } else if (tarea != 0 && tarea <= fin) {
                principal.runOneTask();
            } else {
                break;
            }
        }
        ShadowSystemClock.advanceBy(Duration.ofMillis(fin - SystemClock.uptimeMillis()));
    }

    /**
     * Los cuadros esperan a que el reloj avance (sin esto, cada cuadro lo adelanta y corre mientras un hilo trabaja), y
     * las AsyncTask corren dentro del hilo que las inicia, que asi termina con ellas.
     */
    static void preparar() {
        ShadowChoreographer.setPaused(true);
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /**
     * Espera a que termine cada hilo de fondo de las pantallas: los new Thread(...) sin nombre que crean, de la clase
     * Thread misma. Ningun hilo de un pool de biblioteca (los de Picasso nacen tambien como "Thread-N" y no terminan).
     */
    static void terminar() throws InterruptedException {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.getClass() == Thread.class && t.getName().startsWith("Thread-")) {
                t.join();
            }
        }
    }

    /** Espera (hasta unos segundos) a que Picasso ponga un bitmap en la vista, en lugar del marcador de carga. */
    public static Bitmap esperarImagen(Activity a, ImageView v) throws Exception {
        esperar(a);
        for (int i = 0; i < 100 && !(v.getDrawable() instanceof BitmapDrawable); i++) {
            Thread.sleep(50);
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
