/*
 * Steps through a bead-pattern grid one stage at a time, keeping a saved step counter per pattern
 * and a mask mode that shows the full colors. onCreate reads the pattern from intent extras and
 * resources, rebuilds the saved step by replaying forward steps, and wires the buttons to
 * resaltar, which launches small AsyncTasks that do their view work through runOnUiThread. Two
 * step lists are kept in lockstep: the shown list moves one step ahead, the adapter receives the
 * previous and the new list, and then the previous list is advanced to match. Banner, interstitial
 * and app-open ads depend on a stored no-ads flag and on the step count.
 */
package com.meldaza.delikabeads.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.meldaza.delikabeads.DelikaApplication;
import com.meldaza.delikabeads.R;
import com.meldaza.delikabeads.adapters.AdapterHPLFilaColores;
import com.meldaza.delikabeads.adapters.AdapterPiedraLadrilloImpar2;
import com.meldaza.delikabeads.utiles.AppOpenAdManager;
import com.meldaza.delikabeads.utiles.DialogoAyudaPiedras;
import com.meldaza.delikabeads.utiles.HacerPulseraLadrillo_Piedra;
import com.meldaza.delikabeads.utiles.HacerPulseraLadrillo_PiedraDataUtils2;

import java.util.List;
import java.util.Objects;

public class HacerPulseraLadrillo extends Activity {
    private AppOpenAdManager appOpenAdManager;
    AlertDialog.Builder builder;

    AnimatedVectorDrawable animatedK, animated3p;

    SharedPreferences sPsinAds, mPreferences;
    Boolean sinAds;

    Context context;


    /**
     * pulseraMostrada holds the current step and pulseraMostradaAnterior trails it by one step
     * only while an update is being applied; pulseraMostradaAux holds the state rebuilt after a
     * back step.
     */
    List<HacerPulseraLadrillo_Piedra> pulseraMostrada, pulseraMostradaAnterior, pulseraMostradaAux, pulsera100;

    HacerPulseraLadrillo_PiedraDataUtils2 dataUtilsMostrada, dataUtilsAnterior,dataUtilsMostradaAux;

    /**
     * Static, so each onCreate overwrites them and they keep the values of the most recent
     * instance.
     */
    public static int numDatos, columnas;
    /**
     * paso counts the steps taken, with 0 before the first one, and is saved per pattern; offset
     * is a margin of two rows used by scroll; firstVisible and lastVisible are recomputed on every
     * scroll call.
     */
    int heightRecycler, espacioSubiendo, espacioBajando, filas, paso, firstVisible, lastVisible, offset, idColores, idColores40, idFoto, idPulsera;

    FloatingActionButton reiniciar, buttonSig, buttonAnt, buttonMascara;
    ImageView progressBar, ayuda;

    public ImageView flecha;

    GridLayoutManager gridLayoutManagerPul, gridLayoutManagerCol;

    Toolbar toolbar;
    RecyclerView recyclerViewCol, mRecyclerViewPulsera;
    public AdapterPiedraLadrilloImpar2 mRecyclerViewAdapter;
    AdapterHPLFilaColores adapterFila;

    AsyncTAnterior anterior;
    AsyncTSiguiente siguiente;
    AsyncTReiniciar reiniciarAsync;
    AsyncTMascara mascara;
    AsyncTCargaDatos cargaDatos;

    String nombre;

    /**
     * Action codes accepted by resaltar; INICIO has no case there, so passing it does nothing.
     */
    public final int SIGUIENTE = 0, ANTERIOR = 1, MASCARA = 2, INICIO = 3, REINICIAR = 4;
    public static final int PRIMERACOL = 0, COLIMPAR = 1, COLPAR = 2;
    /**
     * Background colors saved when the mask is turned on, one per piece, and put back when it is
     * turned off.
     */
    int[] ultimaMascara;
    /**
     * Color arrays loaded from the resource ids in the extras; a100 gives each piece its color for
     * the mask.
     */
    public static int[] a100, a40;
    /**
     * estadoBotton is true in stepping mode and false while the mask shows full colors;
     * ultimoPasoAtras records whether the last render came from a back step, which decides which
     * list the mask edits.
     */
    boolean estadoBotton = true, ultimoPasoAtras=false;

    private FirebaseAnalytics mFirebaseAnalytics;

    String BANNER_ID, INTERSTITIAL_ID;
    LinearLayout bannerConatiner;

    AdView adViewBanner;
    InterstitialAd interstitialAd;

    /**
     * Above pasosOpenAd saved steps the app-open ad replaces the banner; an interstitial needs
     * more than pasosNoInters forward presses since cuentaNoInters was last reset.
     */
    int pasosOpenAd=12, pasosNoInters=2, cuentaNoInters=0;
    /**
     * True from the moment the interstitial opens until it closes, so onRestart does not show an
     * app-open ad on top of it.
     */
    boolean mostrandoInterst=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.hacer_pulsera_ladrillo);

        bannerConatiner= findViewById(R.id.banner_container_hacer_pulsera_ladrillo);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        Resources ress = getResources();

        nombre = getIntent().getStringExtra("nombre");
        idColores = getIntent().getIntExtra("idColores", 0);
        idColores40 = getIntent().getIntExtra("idColores40", 0);
        idFoto = getIntent().getIntExtra("idFoto", 0);
        columnas = getIntent().getIntExtra("columnas", 0);
        idPulsera = getIntent().getIntExtra("id", 0);

        a40 = ress.getIntArray(idColores40);
        a100 = ress.getIntArray(idColores);
        // The full-color array sets the piece count; filas uses integer division, so 400 pieces in
        // 8 columns give 50 rows.
        numDatos = a100.length;
        filas = numDatos / columnas;

        ultimaMascara = new int[numDatos];
        // Two rows of positions, trimmed from each end of the visible range in scroll; with 8
        // columns this is 16.
        offset = columnas * 2;

        DialogoAyudaPiedras alert = new DialogoAyudaPiedras();

        reiniciar = findViewById(R.id.buttonReiniciarHPL);
        buttonSig = findViewById(R.id.buttonSigHPL);
        buttonAnt = findViewById(R.id.buttonAntHPL);
        buttonMascara = findViewById(R.id.buttonMascaraHPL);
        flecha = findViewById(R.id.flechaHPL);
        recyclerViewCol = findViewById(R.id.rvFilaHPL);

        mRecyclerViewPulsera = findViewById(R.id.rvNumbers);

        toolbar = findViewById(R.id.topAppBarHPL2);
        ayuda = findViewById(R.id.ayudaTelar);
        progressBar = findViewById(R.id.progressBarLadrillo);
        // Loading animation used by the step tasks; onStart installs a different one for the first
        // load.
        animated3p = (AnimatedVectorDrawable) getDrawable(R.drawable.animatorscale_carga);

        dataUtilsAnterior = new HacerPulseraLadrillo_PiedraDataUtils2();
        dataUtilsMostrada = new HacerPulseraLadrillo_PiedraDataUtils2();

        context = this;

        pulseraMostradaAnterior = dataUtilsAnterior.getPiedrasList();
        pulseraMostrada = dataUtilsMostrada.getPiedrasList();

        pulsera100 = dataUtilsMostrada.getPiedrasList100();
        toolbar.setTitle(nombre);

        // The adapter starts with the previous-step list; later updates pass it both lists.
        mRecyclerViewAdapter = new AdapterPiedraLadrilloImpar2(this, pulseraMostradaAnterior);

        gridLayoutManagerPul = new GridLayoutManager(this, columnas);

        mRecyclerViewPulsera.setLayoutManager(gridLayoutManagerPul);

        final Handler handler = new Handler();
        // The adapter is attached 30 ms later by AsyncTCargaDatos, which is started from a worker
        // thread; until then the grid has no adapter and the loading icon is visible.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Thread hilo = new Thread(new Runnable() {
                    public void run() {
                        cargaDatos = new AsyncTCargaDatos();
                        cargaDatos.execute();

                    }
                });
                hilo.start();
            }
        }, 30);

        // Change animations are switched off on the default animator and then the animator is
        // removed entirely, so step updates redraw without animation; requireNonNull throws if the
        // view has no animator.
        mRecyclerViewPulsera.setItemViewCacheSize(20);
        mRecyclerViewPulsera.setDrawingCacheEnabled(true);
        mRecyclerViewPulsera.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        ((DefaultItemAnimator) Objects.requireNonNull(mRecyclerViewPulsera.getItemAnimator())).setSupportsChangeAnimations(false);
        mRecyclerViewPulsera.setItemAnimator(null);

        // Keyed by pattern id, so each pattern resumes at its own step; 0 means it was never
        // started.
        mPreferences = getSharedPreferences("fplPaso", MODE_PRIVATE);
        paso = mPreferences.getInt("paso" + idPulsera, 0);

        builder = new AlertDialog.Builder(this, R.style.AlertDialogTheme);

        // The analytics event is sent only for a nonzero photo id, because the resource entry name
        // lookup needs a real id.
        if (idFoto != 0) {
            String nombreFoto = getResources().getResourceEntryName(idFoto);

            mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Hacer_" + nombreFoto);
            bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Hacer_Pul_Ladrillo");
            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
        }

        sPsinAds = context.getSharedPreferences("SINADS", Context.MODE_PRIVATE);
        sinAds = sPsinAds.getBoolean("sinAds", false);

        // With ads allowed, patterns saved past step 12 use the app-open ad instead of the banner;
        // the interstitial is set up in both cases.
        if (!sinAds) {
            if(paso>pasosOpenAd){
                appOpenAdManager = ((DelikaApplication)getApplication()).getAppOpenAdManager();
            }else initBannerAd(this);
                    initInterstitialAd(this);
        }

                buttonSig.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // resaltar only posts the task 50 ms later, so paso is already incremented
                        // when AsyncTSiguiente runs; the task's exception path undoes that
                        // increment.
                        resaltar(SIGUIENTE);
                        paso++;
                        cuentaNoInters++;
                        // The interstitial is checked on every 30th step. For example, if
                        // onRestart resets cuentaNoInters at step 29, the press to step 30 leaves
                        // the count at 1 and no ad is shown.
                        if(paso%30==0){
                            if(interstitialAd!=null && interstitialAd.isLoaded() && cuentaNoInters>pasosNoInters){
                                interstitialAd.show();
                            }

                        }
                    }
                });

        buttonAnt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Step 1 is the first rendered step, so the back button stops there.
                if (paso > 1) {
                    paso--;
                    resaltar(ANTERIOR);
                }
            }
        });

        buttonMascara.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                resaltar(MASCARA);
            }
        });


        reiniciar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                                resaltar(REINICIAR);
            }
        });


        ayuda.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                alert.showDialogLadrillo(HacerPulseraLadrillo.this);
            }
        });


        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        gridLayoutManagerCol = new GridLayoutManager(getApplicationContext(), 1);
        recyclerViewCol.setLayoutManager(gridLayoutManagerCol);
        // The color row is built from a static list on the data utils class and is refreshed with
        // notifyDataSetChanged after each step.
        adapterFila = new AdapterHPLFilaColores(getApplicationContext(), HacerPulseraLadrillo_PiedraDataUtils2.coloresCantidad);
        recyclerViewCol.setAdapter(adapterFila);

        // A fresh pattern runs its first step through the normal forward path. A resumed pattern
        // is rebuilt by replay: with paso 7 the shown list gets 7 forward steps and the previous
        // list gets 6, the adapter compares them, and then the previous list takes its seventh
        // step so both match again.
        if (paso == 0) {
            paso++;
            resaltar(SIGUIENTE);
        } else {
            for (int i = 0; i < paso; i++) {
                pulseraMostrada = dataUtilsMostrada.resaltarPiedrasSiguientes(pulseraMostrada, flecha);
            }
            for (int i = 0; i < paso - 1; i++) {
                pulseraMostradaAnterior = dataUtilsAnterior.resaltarPiedrasSiguientes(pulseraMostradaAnterior, flecha);
            }

            mRecyclerViewAdapter.updatePiedrasListItems(pulseraMostradaAnterior, pulseraMostrada);
            pulseraMostradaAnterior = dataUtilsAnterior.resaltarPiedrasSiguientes(pulseraMostradaAnterior, flecha);

            adapterFila.notifyDataSetChanged();
        }
        // Brings the last highlighted piece into view.
        scroll(dataUtilsMostrada.getUltimo(), gridLayoutManagerPul);
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
        finish();
    }

    /**
     * Dispatches a button action. Forward, back and mask each post a new AsyncTask 50 ms later and
     * start it from a worker thread, which is why the tasks wrap their view work in runOnUiThread.
     * Restart asks for confirmation first.
     */
    void resaltar(int accion) {
        switch (accion) {
            case (SIGUIENTE):

                final Handler handlerSig = new Handler();
                handlerSig.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        Thread hilo = new Thread(new Runnable() {
                            public void run() {

                                siguiente = new AsyncTSiguiente();
                                siguiente.execute();
                            }
                        });
                        hilo.start();

                    }
                }, 50);

                break;
            case (ANTERIOR):

                final Handler handlerAnt = new Handler();
                handlerAnt.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Thread hilo = new Thread(new Runnable() {
                            public void run() {
                                anterior = new AsyncTAnterior();
                                anterior.execute();
                            }
                        });
                        hilo.start();

                    }
                }, 50);
                break;
            case (MASCARA):

                final Handler handlerMascara = new Handler();
                handlerMascara.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        Thread hilo = new Thread(new Runnable() {
                            public void run() {

                                mascara = new AsyncTMascara();
                                mascara.execute();
                            }
                        });
                        hilo.start();

                    }
                }, 50);

                break;

            case (REINICIAR):

                // Restart is offered only after the first step; at step 1 nothing happens.
                if (paso > 1) {
                    builder.setMessage(R.string.dialog_reiniciar);

                    builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            // Restart mirrors the first launch. paso goes back to 1 and one step
                            // is highlighted on the shown list. The previous list is advanced only
                            // after the adapter has compared the two.
                            paso = 1;
                            dataUtilsAnterior = new HacerPulseraLadrillo_PiedraDataUtils2();
                            dataUtilsMostrada = new HacerPulseraLadrillo_PiedraDataUtils2();

                            pulseraMostradaAnterior = dataUtilsAnterior.getPiedrasList();
                            pulseraMostrada = dataUtilsMostrada.getPiedrasList();

                            pulseraMostrada = dataUtilsMostrada.resaltarPiedrasSiguientes(pulseraMostrada, flecha);

                            mRecyclerViewAdapter.updatePiedrasListItems(pulseraMostradaAnterior, pulseraMostrada);

                            pulseraMostradaAnterior = dataUtilsAnterior.resaltarPiedrasSiguientes(pulseraMostradaAnterior, flecha);

                            scroll(dataUtilsMostrada.getUltimo(), gridLayoutManagerPul);

                            adapterFila.notifyDataSetChanged();

                            // Once the lists are reset, AsyncTReiniciar redraws the whole grid
                            // behind the loading animation.
                            final Handler handlerReiniciar = new Handler();
                            handlerReiniciar.postDelayed(new Runnable() {
                                @Override
                                public void run() {

                                    Thread hilo = new Thread(new Runnable() {
                                        public void run() {
                                            reiniciarAsync = new AsyncTReiniciar();
                                            reiniciarAsync.execute();
                                        }
                                    });
                                    hilo.start();

                                }
                            }, 50);
                            // The adapter holds pulseraMostrada again, so the mask goes back to
                            // editing that list.
                            ultimoPasoAtras=false;
                        }
                    });

                    builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });


                    // The shared builder gets its message and buttons set again before each dialog
                    // is shown.
                    builder.create().show();

                }


                break;
        }

    }

    @Override
    protected void onStart() {
        super.onStart();

        // Started here and stopped by AsyncTCargaDatos once the adapter is attached.
        animatedK = (AnimatedVectorDrawable) getDrawable(R.drawable.animatorscale_ico);

        progressBar.setImageDrawable(animatedK);
        animatedK.start();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // appOpenAdManager is set only in the step-count branch of onCreate. Showing the open ad
        // also resets cuentaNoInters, which delays the next interstitial.
        if (appOpenAdManager != null && !mostrandoInterst) {
            appOpenAdManager.showAdIfAvailable();
            cuentaNoInters=0;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        SharedPreferences calificaciones = getSharedPreferences("PCALIF", MODE_PRIVATE);
        SharedPreferences.Editor editorCalifica = calificaciones.edit();

        // Flags the pattern for rating once the current column reaches 40 percent of the columns,
        // for example column 4 of 10.
        if (dataUtilsMostrada.colActual >= columnas * 0.4) {
            editorCalifica.putBoolean("calificar40", true);
        }
        editorCalifica.apply();

        SharedPreferences.Editor editorp = mPreferences.edit();
        // The step counter is saved on every pause so that onCreate can replay it.
        editorp.putInt("paso" + idPulsera, paso);
        editorp.apply();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Both data utilities are finished when the screen stops; onCreate creates new ones.
        dataUtilsAnterior.finish();
        dataUtilsMostrada.finish();
    }


    /**
     * Scrolls the grid to the start or the end depending on where ultimo falls. The visible bounds
     * are pulled in by offset: with 8 columns and items 0 to 63 visible, firstVisible is 16 and
     * lastVisible is 47. An ultimo of 50 jumps to the end, 10 jumps to the top, and 30 moves only
     * if it lies past half the piece count.
     */
    void scroll(final int ultimo, GridLayoutManager gridLayoutManagerPul) {
        firstVisible = gridLayoutManagerPul.findFirstVisibleItemPosition() + offset;
        lastVisible = gridLayoutManagerPul.findLastVisibleItemPosition() - offset;

        // This condition reduces to lastVisible > 0 and ultimo >= lastVisible.
        if (lastVisible > 0 && (ultimo >= lastVisible || ultimo <= firstVisible) && ultimo >= lastVisible) {
            gridLayoutManagerPul.scrollToPosition(numDatos - 1);
        } if (ultimo < firstVisible) {
            gridLayoutManagerPul.scrollToPosition(0);
        } else if (ultimo > numDatos / 2) {
            gridLayoutManagerPul.scrollToPosition(numDatos - 1);
        }
    }

    /**
     * Attaches the grid adapter for the posted first load and hides the first loading icon when
     * done.
     */
    private class AsyncTCargaDatos extends AsyncTask<Void, Integer, Boolean> {

        protected Boolean doInBackground(Void... params) {
            runOnUiThread(new Runnable() {
                public void run() {
                    mRecyclerViewPulsera.setAdapter(mRecyclerViewAdapter);

                }
            });

            return true;
        }

        /**
         * onPreExecute runs on the thread that called execute, here a worker thread, so the view
         * change is posted to the UI thread.
         */
        protected void onPreExecute() {

            runOnUiThread(new Runnable() {
                public void run() {

                    progressBar.setVisibility(View.VISIBLE);
                }
            });
        }

        protected void onPostExecute(Boolean result) {

            if (result) {
                Log.d("ya", "onPostCargaDatos");
                animatedK.stop();
                progressBar.setVisibility(View.GONE);

            }

        }

        protected void onCancelled() {

        }

        protected void onProgressUpdate(Integer... progreso) {

        }


    }

    /**
     * Steps back by rebuilding rather than undoing: fresh data utilities replay paso forward steps
     * from the start.
     */
    private class AsyncTAnterior extends AsyncTask<Void, Integer, Boolean> {

        protected Boolean doInBackground(Void... params) {

            runOnUiThread(new Runnable() {
                public void run() {
                    dataUtilsAnterior = new HacerPulseraLadrillo_PiedraDataUtils2();
                    dataUtilsMostrada = new HacerPulseraLadrillo_PiedraDataUtils2();
                    dataUtilsMostradaAux= new HacerPulseraLadrillo_PiedraDataUtils2();

                    pulseraMostradaAux=dataUtilsMostradaAux.getPiedrasList();
                    pulseraMostradaAnterior = dataUtilsAnterior.getPiedrasList();

                    // Example: pressing back at step 5 sets paso to 4, so Aux and the previous
                    // list each get 4 steps.
                    for (int i = 0; i < paso; i++) {
                        pulseraMostradaAux = dataUtilsMostradaAux.resaltarPiedrasSiguientes(pulseraMostradaAux,flecha);
                        pulseraMostradaAnterior = dataUtilsAnterior.resaltarPiedrasSiguientes(pulseraMostradaAnterior, flecha);
                    }

                    // The adapter gets the old shown list, still one step ahead, together with the
                    // rebuilt Aux list, so it can compare the two states.
                    mRecyclerViewAdapter.updatePiedrasListItems(pulseraMostrada, pulseraMostradaAux);
                    scroll(dataUtilsMostradaAux.getUltimo(), gridLayoutManagerPul);

                   adapterFila.notifyDataSetChanged();

                    // The shown list is rebuilt to the same step as well, so the next forward
                    // press advances from paso.
                    pulseraMostrada = dataUtilsMostrada.getPiedrasList();

                    for(int i = 0; i < paso; i++)pulseraMostrada = dataUtilsMostrada.resaltarPiedrasSiguientes(pulseraMostrada, flecha);

                    // The adapter was last handed pulseraMostradaAux, so the mask must edit that
                    // list.
                    ultimoPasoAtras=true;
                }
            });

            return true;
        }

        protected void onPreExecute() {

            runOnUiThread(new Runnable() {
                public void run() {

                    progressBar.setImageDrawable(animated3p);
                    progressBar.setVisibility(View.VISIBLE);
                    animated3p.start();

                }
            });


        }

        protected void onPostExecute(Boolean result) {

            if (result) {

                animated3p.stop();
                progressBar.setVisibility(View.GONE);
            }
        }

        protected void onCancelled() {

        }

        protected void onProgressUpdate(Integer... progreso) {

        }

    }

    /**
     * Advances one step: the shown list moves ahead, the adapter compares it with the previous
     * list, and then the previous list catches up.
     */
    private class AsyncTSiguiente extends AsyncTask<Void, Integer, Boolean> {

        protected Boolean doInBackground(Void... params) {

            runOnUiThread(new Runnable() {
                public void run() {
                    try{
                        pulseraMostrada = dataUtilsMostrada.resaltarPiedrasSiguientes(pulseraMostrada, flecha);

                        mRecyclerViewAdapter.updatePiedrasListItems(pulseraMostradaAnterior, pulseraMostrada);

                        pulseraMostradaAnterior = dataUtilsAnterior.resaltarPiedrasSiguientes(pulseraMostradaAnterior, flecha);

                        scroll(dataUtilsMostrada.getUltimo(), gridLayoutManagerPul);


                        adapterFila.notifyDataSetChanged();
                        ultimoPasoAtras=false;
                    }
                    catch(Exception e){
                        // On any exception the counter returns to the last rendered step and the
                        // mask toggle runs instead.
                        paso--;
                        resaltar(MASCARA);
                    }
                }
            });

            return true;
        }

        protected void onPreExecute() {

            runOnUiThread(new Runnable() {
                public void run() {

                    progressBar.setImageDrawable(animated3p);
                    progressBar.setVisibility(View.VISIBLE);
                    animated3p.start();

                }
            });
        }

        protected void onPostExecute(Boolean result) {

            if (result) {

                animated3p.stop();
                progressBar.setVisibility(View.GONE);
                Log.d("ya", "OnPostSiguiente");
                // Scrolls again once the loading icon is hidden.
                scroll(dataUtilsMostrada.getUltimo(), gridLayoutManagerPul);

            }

        }

        protected void onCancelled() {

        }

        protected void onProgressUpdate(Integer... progreso) {

        }

    }

    /**
     * Redraws the full grid after a restart; the lists were already reset in the dialog handler.
     */
    private class AsyncTReiniciar extends AsyncTask<Void, Integer, Boolean> {

        protected Boolean doInBackground(Void... params) {

            runOnUiThread(new Runnable() {
                public void run() {
                    mRecyclerViewAdapter.notifyDataSetChanged();
                }
            });

            return true;
        }

        protected void onPreExecute() {

            runOnUiThread(new Runnable() {
                public void run() {
                    progressBar.setImageDrawable(animated3p);

                    progressBar.setVisibility(View.VISIBLE);

                    animated3p.start();

                }
            });

        }

        protected void onPostExecute(Boolean result) {

            if (result) {
                animated3p.stop();
                progressBar.setVisibility(View.GONE);

            }

        }

        protected void onCancelled() {

        }

        protected void onProgressUpdate(Integer... progreso) {

        }
    }

    /**
     * Toggles between the step view and the full-color view. doInBackground posts a full redraw,
     * and onPostExecute swaps the background colors and the button states.
     */
    private class AsyncTMascara extends AsyncTask<Void, Integer, Boolean> {

        @Override
        protected Boolean doInBackground(Void... params) {

            runOnUiThread(new Runnable() {
                public void run() {
                    mRecyclerViewAdapter.notifyDataSetChanged();
                }
            });

            return true;
        }

        protected void onPreExecute() {

            runOnUiThread(new Runnable() {
                public void run() {

                    progressBar.setImageDrawable(animated3p);
                    progressBar.setVisibility(View.VISIBLE);
                    animated3p.start();

                }
            });
        }

        protected void onPostExecute(Boolean result) {

            if (result) {
                // Picks the list the adapter last received: pulseraMostrada after a forward step
                // or a restart, pulseraMostradaAux after a back step.
                if(!ultimoPasoAtras){
                if (estadoBotton) {
                    // Turning the mask on saves each background in ultimaMascara, replaces it with
                    // the color from a100, and hides the step and restart buttons.
                    for (int i = 0; i < numDatos; i++) {
                        ultimaMascara[i] = pulseraMostrada.get(i).getColorFondo();
                        pulseraMostrada.get(i).setColorFondo(a100[i]);
                    }

                    buttonSig.setVisibility(View.INVISIBLE);
                    buttonAnt.setVisibility(View.INVISIBLE);
                    reiniciar.setVisibility(View.INVISIBLE);
                    buttonMascara.setImageResource(R.drawable.i_pasoapaso);
                    estadoBotton = false;
                } else {
                    // Turning it off puts the saved colors back and shows the buttons again; both
                    // loops assume the list holds at least numDatos pieces.
                    for (int i = 0; i < numDatos; i++) {
                        pulseraMostrada.get(i).setColorFondo(ultimaMascara[i]);
                    }

                    buttonSig.setVisibility(View.VISIBLE);
                    buttonAnt.setVisibility(View.VISIBLE);
                    reiniciar.setVisibility(View.VISIBLE);
                    buttonMascara.setImageResource(R.drawable.i_ojo);
                    estadoBotton = true;
                }
                }else{
                    // The same toggle, applied to the list rebuilt by the last back step.
                    if (estadoBotton) {
                        for (int i = 0; i < numDatos; i++) {
                            ultimaMascara[i] = pulseraMostradaAux.get(i).getColorFondo();
                            pulseraMostradaAux.get(i).setColorFondo(a100[i]);
                        }

                        buttonSig.setVisibility(View.INVISIBLE);
                        buttonAnt.setVisibility(View.INVISIBLE);
                        reiniciar.setVisibility(View.INVISIBLE);
                        buttonMascara.setImageResource(R.drawable.i_pasoapaso);
                        estadoBotton = false;
                    } else {
                        for (int i = 0; i < numDatos; i++) {
                            pulseraMostradaAux.get(i).setColorFondo(ultimaMascara[i]);
                        }

                        buttonSig.setVisibility(View.VISIBLE);
                        buttonAnt.setVisibility(View.VISIBLE);
                        reiniciar.setVisibility(View.VISIBLE);
                        buttonMascara.setImageResource(R.drawable.i_ojo);
                        estadoBotton = true;
                    }
                }

                animated3p.stop();
                progressBar.setVisibility(View.GONE);

            }
        }

        protected void onCancelled() {

        }

        protected void onProgressUpdate(Integer... progreso) {

        }
    }
    /**
     * Creates the banner, adds it to the container, sets an adaptive size and loads one request;
     * the listener callbacks do nothing.
     */
    private void initBannerAd(Context context){

        BANNER_ID=context.getString(R.string.BANNER_ID_HACER);

        adViewBanner=new AdView(this);
        adViewBanner.setAdUnitId(BANNER_ID);
        bannerConatiner.addView(adViewBanner);

        AdRequest adRequest = new AdRequest.Builder().build();
        AdSize adSize=getAdSize();
        // The size is set before loadAd is called.
        adViewBanner.setAdSize(adSize);
        adViewBanner.loadAd(adRequest);

        adViewBanner.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
            }
        });
    }

    /**
     * Returns an adaptive anchored banner size for the current orientation, based on the screen
     * width in dp.
     */
    private AdSize getAdSize() {

        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        // Calculate the screen width in pixels
        float widthPixels = outMetrics.widthPixels;

        // Convert the pixel width to dp using the device's density scale factor
        float density = outMetrics.density;
        // The cast truncates: 1080 pixels at density 2.625 give 411 dp.
        int adWidth = (int) (widthPixels / density);

        // Return the optimal size depending on the orientation
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize( this,adWidth);

    }

    /**
     * Loads one interstitial and loads another after each close, so isLoaded can become true again
     * for the next 30-step check.
     */
    private void initInterstitialAd(Context context){

        INTERSTITIAL_ID=context.getString(R.string.INTERSTITIAL_ID);
        interstitialAd=new InterstitialAd(this);


        interstitialAd.setAdUnitId(INTERSTITIAL_ID);
        interstitialAd.loadAd(new AdRequest.Builder().build());

        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdOpened() {
                // Set when the ad opens and cleared when it closes, blocking the app-open ad in
                // onRestart in between.
                mostrandoInterst=true;
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {

            }

            @Override
            public void onAdClosed() {
                // The next ad is requested right after the close.
                interstitialAd.loadAd(new AdRequest.Builder().build());
                mostrandoInterst=false;
            }
        });
    }
}
