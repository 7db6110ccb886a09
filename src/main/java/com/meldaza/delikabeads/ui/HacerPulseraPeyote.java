/*
 * Drives a step-by-step view of a pulsera pattern: it loads per-cell colors from resource arrays
 * named by the launching intent and shows them as a grid in a RecyclerView. Button taps advance,
 * rewind, restart or mask the highlighted cells. Two HacerPulseraPeyote_PiedraDataUtils2 instances
 * move in lockstep, so the adapter always receives the previous step and the current step
 * together. paso counts the steps applied; it is saved per pattern id on pause and replayed on
 * create. Every button goes through resaltar, which starts an AsyncTask whose work is posted back
 * to the UI thread, and ads are set up unless the SINADS preference turns them off.
 */
package com.meldaza.delikabeads.ui;

import android.annotation.SuppressLint;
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
import com.meldaza.delikabeads.adapters.AdapterHPPFilaColores;
import com.meldaza.delikabeads.adapters.AdapterPiedraPeyoteImpar2;
import com.meldaza.delikabeads.utiles.AppOpenAdManager;
import com.meldaza.delikabeads.utiles.DialogoAyudaPiedras;
import com.meldaza.delikabeads.utiles.HacerPulseraLadrillo_Piedra;
import com.meldaza.delikabeads.utiles.HacerPulseraPeyote_PiedraDataUtils2;

import java.util.List;
import java.util.Objects;

public class HacerPulseraPeyote extends Activity {
    /**
     * Loaded from the int-array resource whose id comes in the idColores40 extra. It is static, so
     * creating another instance of this activity replaces it.
     */
    public static int[] a40;
    /**
     * Per-cell colors from the idColores resource. Its length sets numDatos, and in mask mode cell
     * i gets a100[i] as its background.
     */
    public static int[] a100;
    /**
     * Cell count of the pattern; every per-cell loop and the scroll thresholds depend on it.
     */
    public static int numDatos;
    AsyncTAnterior anterior;
    AsyncTMascara mascara;
    AsyncTSiguiente siguiente;
    AsyncTReiniciar reiniciarAsync;
    AsyncTCargaDatos cargaDatos;
    List<HacerPulseraLadrillo_Piedra> pulseraMostradaAnterior;
    List<HacerPulseraLadrillo_Piedra> pulsera100;
    List<HacerPulseraLadrillo_Piedra> pulseraMostrada;
    List<HacerPulseraLadrillo_Piedra> pulseraMostradaAux;
    HacerPulseraPeyote_PiedraDataUtils2 dataUtilsAnterior;
    HacerPulseraPeyote_PiedraDataUtils2 dataUtilsMostrada;
    HacerPulseraPeyote_PiedraDataUtils2 dataUtilsMostradaAux;
    AnimatedVectorDrawable animated3p;
    AnimatedVectorDrawable animatedK;
    String nombre;
    Toolbar toolbar;
    GridLayoutManager gridLayoutManagerPul, gridLayoutManagerCol;
    /**
     * Action codes accepted by resaltar.
     */
    public final int SIGUIENTE = 0;
    public final int ANTERIOR = 1;
    public final int MASCARA = 2;
    public final int INICIO = 3;
    public final int REINICIAR = 4;
    public static final int PRIMERACOL = 0;
    public static final int COLIMPAR = 1;
    public static final int COLPAR = 2;
    FloatingActionButton buttonSig, buttonAnt, buttonMascara, reiniciar;
    public ImageView flecha;
    RecyclerView recyclerViewCol;
    /**
     * Two rows' worth of cells (columnas*2). scroll narrows the visible range by this amount at
     * each end and uses it to pick target positions.
     */
    int offset;
    /**
     * Grid width taken from the intent. It must be non-zero because onCreate divides numDatos by
     * it.
     */
    public static int columnas;
    int lastVisible, firstVisible;
    int espacioBajando, espacioSubiendo;
    private RecyclerView mRecyclerViewPulsera;
    public AdapterPiedraPeyoteImpar2 mRecyclerViewAdapter;
    AdapterHPPFilaColores adapterFila;
    Context context;
    int heightRecycler;
    /**
     * True while the step view is shown. False while mask mode paints every cell with a100 and
     * hides the step buttons.
     */
    boolean estadoBotton = true;
    /**
     * True after a backward step, when the adapter's current list is pulseraMostradaAux rather
     * than pulseraMostrada. AsyncTMascara reads it to choose which list to recolor.
     */
    boolean ultimoPasoAtras = false;
    ImageView progressBar;
    AlertDialog.Builder builder;
    /**
     * Number of steps applied to the current list. It is restored from and saved to the fplPaso
     * preferences under "paso"+idPulsera, and the back button never takes it below 1.
     */
    int paso;
    private SharedPreferences mPreferences;
    SharedPreferences sPsinAds;
    Boolean sinAds;
    public int filas;
    /**
     * Backgrounds of every cell, saved when mask mode turns on and written back when it turns off.
     */
    int[] ultimaMascara;
    AdView adViewBanner;
    ImageView ayuda;
    int idColores, idFoto, idColores40, idPulsera;
    private FirebaseAnalytics mFirebaseAnalytics;
    InterstitialAd interstitialAd;
    String INTERSTITIAL_ID, BANNER_ID;
    LinearLayout bannerConatiner;
    private AppOpenAdManager appOpenAdManager;
    /**
     * Once the saved paso exceeds this, the app-open ad manager is used instead of the banner.
     */
    int pasosOpenAd=12;
    int pasosNoInters=2;
    /**
     * Forward taps counted since the last app-open ad; an interstitial needs more than
     * pasosNoInters of them.
     */
    int cuentaNoInters=0;
    /**
     * Set while an interstitial is open, so onRestart does not show an app-open ad on top of it.
     */
    boolean mostrandoInterst=false;

    /**
     * Reads the pattern from intent extras, wires the buttons and ads, then either applies the
     * first step (nothing saved) or replays the saved paso.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.hacer_pulsera_peyote);

        bannerConatiner = findViewById(R.id.banner_container_hacer_pulsera_peyote);

        // Keeps the display on while the user works through the steps.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        final Resources resources = getResources();

        nombre = getIntent().getStringExtra("nombre");
        idColores = getIntent().getIntExtra("idColores",0);
        idColores40 = getIntent().getIntExtra("idColores40",0);
        idFoto = getIntent().getIntExtra("idFoto",0);
        columnas = getIntent().getIntExtra("columnas",0);
        idPulsera = getIntent().getIntExtra("id",0);
        // getIntArray throws if an extra was missing and left the id at 0.
        a40 = resources.getIntArray(idColores40);
        a100 = resources.getIntArray(idColores);
        numDatos = a100.length;
        // Integer division: 600 cells in 12 columns gives 50 rows, any remainder is dropped, and
        // columnas 0 throws.
        filas = numDatos/columnas;
        ultimaMascara = new int[numDatos];
        // Example: 10 columns give an offset of 20 cells.
        offset = columnas*2;

        DialogoAyudaPiedras alert = new DialogoAyudaPiedras();

        reiniciar = findViewById(R.id.buttonReiniciarHPL);
        buttonSig = findViewById(R.id.buttonSigHPL);
        buttonAnt = findViewById(R.id.buttonAntHPL);
        buttonMascara = findViewById(R.id.buttonMascaraHPL);
        flecha = findViewById(R.id.flechaHPL);
        recyclerViewCol = findViewById(R.id.rvFilaHPL);
        mRecyclerViewPulsera = findViewById(R.id.rvNumbers);
        toolbar = findViewById(R.id.topAppBarHPP);
        ayuda = findViewById(R.id.ayudaTelar);
        progressBar = findViewById(R.id.progressBarPeyote);
        animated3p = (AnimatedVectorDrawable) getDrawable(R.drawable.animatorscale_carga);
        dataUtilsAnterior = new HacerPulseraPeyote_PiedraDataUtils2();
        dataUtilsMostrada = new HacerPulseraPeyote_PiedraDataUtils2();
        context = this;
        pulseraMostradaAnterior = dataUtilsAnterior.getPiedrasList();
        pulseraMostrada = dataUtilsMostrada.getPiedrasList();
        pulsera100 =dataUtilsMostrada.getPiedrasList100();
        toolbar.setTitle(nombre);

        // The adapter is built here but attached only later, by AsyncTCargaDatos after the delayed
        // start below.
        mRecyclerViewAdapter = new AdapterPiedraPeyoteImpar2(this, pulseraMostradaAnterior);
        gridLayoutManagerPul = new GridLayoutManager(this, columnas);
        mRecyclerViewPulsera.setLayoutManager(gridLayoutManagerPul);

        // Attaching the adapter is deferred by 30 ms and run through AsyncTCargaDatos, whose
        // pre-execute step shows the progress image.
        final Handler handlerCarga = new Handler();
        handlerCarga.postDelayed(new Runnable() {
            @Override
            public void run() {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        cargaDatos = new AsyncTCargaDatos();
                        cargaDatos.execute();
                    }
                }).start();
            }
        }, 30);

        mRecyclerViewPulsera.setItemViewCacheSize(20);
        mRecyclerViewPulsera.setDrawingCacheEnabled(true);
        mRecyclerViewPulsera.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        ((DefaultItemAnimator) Objects.requireNonNull(mRecyclerViewPulsera.getItemAnimator())).setSupportsChangeAnimations(false);
        // With the animator removed, step updates redraw without any item animation.
        // requireNonNull above throws if the grid had no animator.
        mRecyclerViewPulsera.setItemAnimator(null);

        mPreferences =getSharedPreferences("fplPaso", Context.MODE_PRIVATE);
        // 0 means nothing was saved for this idPulsera.
        paso = mPreferences.getInt("paso"+idPulsera,0);

        //Dialog
        builder = new AlertDialog.Builder(this, R.style.AlertDialogTheme);


        // The analytics event is sent only when a photo resource id was passed; the photo's entry
        // name becomes part of the item name.
        if(idFoto!=0){
            String nombreFoto = getResources().getResourceEntryName(idFoto);
            //instancia firebase analytics
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Hacer_"+nombreFoto);
            bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Hacer_Pul_Peyote");
            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
        }


        sPsinAds = getSharedPreferences("SINADS", Context.MODE_PRIVATE);
        sinAds =sPsinAds.getBoolean("sinAds",false);

        if (!sinAds) {
            // Users past pasosOpenAd saved steps (more than 12) get app-open ads on return instead
            // of a banner, and all other users get the banner. The interstitial is prepared in
            // both cases.
            if(paso>pasosOpenAd){
                appOpenAdManager = ((DelikaApplication) getApplication()).getAppOpenAdManager();
            }else {
                initBannerAd(HacerPulseraPeyote.this);
            }
            initInterstitialAd(HacerPulseraPeyote.this);
        }



        buttonSig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The forward task is only posted here, so paso is already incremented by the time
                // it runs.
                resaltar(SIGUIENTE);
                paso++;
                cuentaNoInters++;
                // An interstitial appears only on every 30th step, only when one is loaded, and
                // only after more than pasosNoInters forward taps. Example: reaching paso 60 with
                // cuentaNoInters at 3 shows it; with cuentaNoInters at 2 it does not.
                if(paso%30==0){
                if (interstitialAd != null&&interstitialAd.isLoaded()) {
                    if(cuentaNoInters>pasosNoInters){
                            interstitialAd.show();
                    }

                }}
            }
        });

        buttonAnt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Going back from step 1 is ignored, so paso stays at least 1. The decrement
                // happens before AsyncTAnterior replays that many steps.
                if(paso>1){
                    paso--;
                    resaltar(ANTERIOR);
                }
            }
        });

        buttonMascara.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resaltar(MASCARA);
            }
        });

        reiniciar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resaltar(REINICIAR);
            }
        });

        ayuda.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.showDialogPeyote(HacerPulseraPeyote.this);
            }
        });

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Six spans let centrarPiedrasRv fit three, two or one color entries per row, depending on
        // span size.
        gridLayoutManagerCol = new GridLayoutManager(getApplicationContext(), 6);
        recyclerViewCol.setLayoutManager(gridLayoutManagerCol);
        adapterFila = new AdapterHPPFilaColores(getApplicationContext(),
                HacerPulseraPeyote_PiedraDataUtils2.coloresCantidad);
        recyclerViewCol.setAdapter(adapterFila);

        centrarPiedrasRv();

        // paso 0 means nothing is saved for this pulsera, so the first step is highlighted through
        // the normal forward task, and paso counts it.
        if (paso == 0) {
            paso++;
            resaltar(SIGUIENTE);
        } else {

            // Replays the saved steps. The current list is advanced paso times and the previous
            // list paso-1 times, so the adapter receives the step before and the step reached.
            for (int x = 0; x < paso; x++) {
             pulseraMostrada =  dataUtilsMostrada.resaltarPiedrasSiguientes(pulseraMostrada,flecha);
            }
               for (int y = 0; y < paso - 1; y++) {

                pulseraMostradaAnterior =  dataUtilsAnterior.resaltarPiedrasSiguientes(pulseraMostradaAnterior,flecha);

            }
            mRecyclerViewAdapter.updatePiedrasListItems(pulseraMostradaAnterior,pulseraMostrada);
            // One more advance brings the previous list level with the current one.
            // AsyncTSiguiente expects this state before its next step.
            pulseraMostradaAnterior =  dataUtilsAnterior.resaltarPiedrasSiguientes(pulseraMostradaAnterior,flecha);
            centrarPiedrasRv();
            adapterFila.notifyDataSetChanged();

        }

        scroll(dataUtilsMostrada.getUltimo(), gridLayoutManagerPul);

    }

    /**
     * Dispatches one action code. Forward, back and mask each post a task after 50 ms that starts
     * an AsyncTask from a new thread. Restart asks for confirmation first, and INICIO does
     * nothing.
     */
    void resaltar(int accion) {

        switch (accion) {
            case SIGUIENTE:
                final Handler handlerSig = new Handler();
                handlerSig.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                siguiente = new AsyncTSiguiente();
                                siguiente.execute();
                            }
                        }).start();
                    }
                }, 50);


                break;
            case ANTERIOR:

                final Handler handlerAnt = new Handler();
                handlerAnt.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                anterior = new AsyncTAnterior();
                                anterior.execute();
                            }
                        }).start();
                    }
                }, 50);
                break;

            case MASCARA:

                final Handler handlerMascara = new Handler();
                handlerMascara.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                mascara = new AsyncTMascara();
                                mascara.execute();
                            }
                        }).start();
                    }
                }, 50);

                break;

            case INICIO:

                break;

            case REINICIAR:

                // Restart is offered only past step 1. The shared builder gets its message and
                // both buttons set again each time.
                if (paso > 1) {
                    builder.setMessage(R.string.dialog_reiniciar);
                    builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            // Rebuilds both data utils from scratch and applies exactly one step,
                            // the same as the first-step path in onCreate. The adapter gets the
                            // unadvanced previous list and the one-step current list, and then the
                            // previous list is advanced to match.
                            paso = 1;

                            dataUtilsAnterior = new HacerPulseraPeyote_PiedraDataUtils2();
                            dataUtilsMostrada = new HacerPulseraPeyote_PiedraDataUtils2();
                            pulseraMostradaAnterior = dataUtilsAnterior.getPiedrasList();
                            pulseraMostrada = dataUtilsMostrada.getPiedrasList();
                            pulseraMostrada = dataUtilsMostrada.resaltarPiedrasSiguientes(pulseraMostrada, flecha);
                            mRecyclerViewAdapter.updatePiedrasListItems(pulseraMostradaAnterior, pulseraMostrada);
                            pulseraMostradaAnterior = dataUtilsAnterior.resaltarPiedrasSiguientes(pulseraMostradaAnterior, flecha);


                            scroll(dataUtilsMostrada.getUltimo(),gridLayoutManagerPul);
                            centrarPiedrasRv();
                            adapterFila.notifyDataSetChanged();

                            final Handler handlerReiniciar = new Handler();
                            handlerReiniciar.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // This follow-up task only refreshes the adapter while
                                            // the progress animation runs.
                                            reiniciarAsync = new AsyncTReiniciar();
                                            reiniciarAsync.execute();
                                        }
                                    }).start();
                                }
                            }, 50);
                            // The current list is pulseraMostrada again, so masking must target
                            // it.
                            ultimoPasoAtras=false;

                        }
                    });
                    builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    builder.create().show();
                }
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A fresh loading drawable is started each time the activity becomes visible;
        // AsyncTCargaDatos stops it once the adapter is attached.
        animatedK = (AnimatedVectorDrawable) getDrawable(R.drawable.animatorscale_ico);
        progressBar.setImageDrawable(animatedK);
        animatedK.start();

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The app-open manager exists only when the saved paso was above pasosOpenAd in onCreate.
        // It is skipped while an interstitial is open, and showing it resets the interstitial tap
        // count.
        if(appOpenAdManager!=null&&!mostrandoInterst){
            appOpenAdManager.showAdIfAvailable();
            cuentaNoInters=0;
        }

    }

    @Override
    protected void onPause() {
        super.onPause();

//        calificar
        SharedPreferences sharedPreferences = getSharedPreferences("PCALIF", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Sets the rating flag once the current utils' ultimo reaches 40% of the cells, for
        // example 240 of 600.
        if (dataUtilsMostrada.ultimo >= numDatos * 0.4) {
            editor.putBoolean("calificar40", true);
        }
        editor.apply();

//        mPreferences
        SharedPreferences.Editor editorPaso = mPreferences.edit();
        // Saved per idPulsera, so reopening the same pattern replays this many steps in onCreate.
        editorPaso.putInt("paso"+idPulsera,paso);
        editorPaso.apply();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Called on the two utils held at this moment. AsyncTAnterior and restart replace these
        // instances, so only the latest ones are reached.
        dataUtilsAnterior.finish();
        dataUtilsMostrada.finish();
    }



    /**
     * Keeps the last changed cell (ultimo) in view. The visible range is narrowed by offset at
     * each end. When ultimo is at or past the end of that range, the grid jumps to the top if
     * ultimo is in the first third, to the last cell if it is past 66%, and otherwise to 7*offset
     * cells beyond ultimo. Example: 10 columns, 600 cells, last visible item 300, ultimo 320:
     * lastVisible becomes 280, so the grid scrolls to 460.
     */
    void scroll(int ultimo, GridLayoutManager gridLayoutManager) {
        firstVisible = gridLayoutManager.findFirstVisibleItemPosition()+offset;
        lastVisible = gridLayoutManager.findLastVisibleItemPosition()-offset;
        if (lastVisible > 0) {
            // The compound condition reduces to ultimo >= lastVisible.
            if ((ultimo >= lastVisible || ultimo <= firstVisible) && ultimo >= lastVisible) {
                if(ultimo<(numDatos/3)){
                    gridLayoutManager.scrollToPosition(0);
                }else if(ultimo > (numDatos *0.66)){
                    gridLayoutManager.scrollToPosition(numDatos-1);
                }else{
                    gridLayoutManager.scrollToPosition(ultimo+offset*7);
                }
            }
            // A cell above the narrowed range sends the grid back to the top.
            if (ultimo < firstVisible) {
                gridLayoutManager.scrollToPosition(0);
            }
        } else {
            // With no layout yet, findLastVisibleItemPosition returns -1, so lastVisible is not
            // positive. In that case a cell past the middle is shown by scrolling to offset cells
            // before ultimo.
            if (ultimo > numDatos/2) {
                gridLayoutManager.scrollToPosition(ultimo+-offset);
            }
        }
    }

    /**
     * Reads the size of the first coloresCantidad entry once per call and keeps it in the lookup,
     * which is why this is re-run after every step. A size of 3 or more gives span 2 (three per
     * six-span row), 2 gives span 3 (two per row), and 0 or 1 gives span 4 (one per row). get(0)
     * throws if coloresCantidad is empty.
     */
    void centrarPiedrasRv(){
        final int totalSize = HacerPulseraPeyote_PiedraDataUtils2.coloresCantidad.get(0).size();
        gridLayoutManagerCol.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

            @Override
            public int getSpanSize(int posicion) {
                int elemento;
                if (totalSize>=3){
                    elemento=2;
                }else if(totalSize==2){
                    elemento=3;
                }else{
                    elemento=4;
                }
                return elemento;
            }

        });
    }
    /**
     * Attaches the adapter on the UI thread behind the progress image, then hides the image and
     * scrolls to the current cell.
     */
    private class AsyncTCargaDatos extends AsyncTask<Void, Integer, Boolean> {

        @Override
        protected Boolean doInBackground(Void... voids) {

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mRecyclerViewPulsera.setAdapter(mRecyclerViewAdapter);
                }
            });
            return true;
        }

        @Override
        protected void onPreExecute() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressBar.setVisibility(View.VISIBLE);
                }
            });

        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            if (aBoolean) {
                Log.d("ya", "termino Async");
                // Relies on animatedK having been set in onStart.
                animatedK.stop();
                progressBar.setVisibility(View.GONE);
                scroll(dataUtilsMostrada.getUltimo(), gridLayoutManagerPul);


            }
        }

        @Override
        protected void onCancelled() {

        }

        @Override
        protected void onProgressUpdate(Integer... values) {

        }
    }

    /**
     * Toggles mask mode. The adapter refresh is posted from doInBackground, while the recoloring
     * itself happens in onPostExecute on the UI thread.
     */
    private class AsyncTMascara extends AsyncTask<Void, Integer, Boolean> {

        @Override
        protected Boolean doInBackground(Void... voids) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    mRecyclerViewAdapter.notifyDataSetChanged();
                }
            });
            return true;
        }

        @Override
        protected void onPreExecute() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressBar.setImageDrawable(animated3p);
                    progressBar.setVisibility(View.VISIBLE);
                    animated3p.start();
                }
            });

        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            if (aBoolean) {
                // After a backward step the displayed list is pulseraMostradaAux, so the branch
                // below repeats the same toggle on that list.
                if (!ultimoPasoAtras) {
                    if (estadoBotton) {
                        // Saves each cell's background into ultimaMascara before painting a100[i],
                        // so turning the mask off restores the step view exactly. The step buttons
                        // are hidden, so no step can change the list while it is masked.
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
                        for (int i = 0; i < numDatos; i++) {
                            pulseraMostrada.get(i).setColorFondo(ultimaMascara[i]);
                        }
                        buttonSig.setVisibility(View.VISIBLE);
                        buttonAnt.setVisibility(View.VISIBLE);
                        reiniciar.setVisibility(View.VISIBLE);
                        buttonMascara.setImageResource(R.drawable.i_ojo);
                        estadoBotton = true;

                    }
                } else {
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

        @Override
        protected void onCancelled() {

        }

        @Override
        protected void onProgressUpdate(Integer... values) {

        }
    }

    /**
     * Rebuilds state for the already-decremented paso by replaying from a fresh start. The Aux and
     * previous lists are advanced paso times, and the adapter gets the list shown before (one step
     * ahead) as the previous list and Aux as the current one. A fresh current list is then
     * advanced paso times too, leaving current and previous level for the next forward step.
     * Example: going back from 5 replays 4 steps on each new util.
     */
    private class AsyncTAnterior extends AsyncTask<Void, Integer, Boolean> {

        @Override
        protected Boolean doInBackground(Void... voids) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dataUtilsAnterior = new HacerPulseraPeyote_PiedraDataUtils2();
                    dataUtilsMostrada = new HacerPulseraPeyote_PiedraDataUtils2();
                    dataUtilsMostradaAux = new HacerPulseraPeyote_PiedraDataUtils2();
                    pulseraMostradaAux = dataUtilsMostradaAux.getPiedrasList();
                    pulseraMostradaAnterior = dataUtilsAnterior.getPiedrasList();

                    for (int i = 0; i < paso; i++) {
                        pulseraMostradaAux =dataUtilsMostradaAux.resaltarPiedrasSiguientes(pulseraMostradaAux,flecha);
                        pulseraMostradaAnterior =dataUtilsAnterior.resaltarPiedrasSiguientes(pulseraMostradaAnterior, flecha);
                    }

                    // At this point pulseraMostrada still holds the list from before the rebuild.
                    mRecyclerViewAdapter.updatePiedrasListItems(pulseraMostrada, pulseraMostradaAux);
                    scroll(dataUtilsMostradaAux.getUltimo(),gridLayoutManagerPul);
                    centrarPiedrasRv();
                    adapterFila.notifyDataSetChanged();


                    pulseraMostrada = dataUtilsMostrada.getPiedrasList();
                    for(int x=0;x<paso;x++){
                        pulseraMostrada =dataUtilsMostrada.resaltarPiedrasSiguientes(pulseraMostrada, flecha);
                    }

                    // Marks Aux as the displayed list for AsyncTMascara.
                    ultimoPasoAtras=true;
                }
            });
            return true;
        }

        @Override
        protected void onPreExecute() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressBar.setImageDrawable(animated3p);
                    progressBar.setVisibility(View.VISIBLE);
                    animated3p.start();
                }
            });

        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            if (aBoolean) {
                animated3p.stop();
                progressBar.setVisibility(View.GONE);
            }
        }

        @Override
        protected void onCancelled() {

        }

        @Override
        protected void onProgressUpdate(Integer... values) {

        }
    }

    /**
     * Advances one step. The current list moves first, the adapter is updated while the previous
     * list is still one step behind, and then the previous list catches up.
     */
    private class AsyncTSiguiente extends AsyncTask<Void, Integer, Boolean> {

        @Override
        protected Boolean doInBackground(Void... voids) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        pulseraMostrada = dataUtilsMostrada.resaltarPiedrasSiguientes(pulseraMostrada, flecha);
                        mRecyclerViewAdapter.updatePiedrasListItems(pulseraMostradaAnterior, pulseraMostrada);
                        pulseraMostradaAnterior = dataUtilsAnterior.resaltarPiedrasSiguientes(pulseraMostradaAnterior, flecha);
                        scroll(dataUtilsMostrada.getUltimo(),gridLayoutManagerPul);
                        centrarPiedrasRv();
                        adapterFila.notifyDataSetChanged();
                        // The displayed list is pulseraMostrada again.
                        ultimoPasoAtras=false;
                    }catch (Exception e){
                        paso--;
                        resaltar(MASCARA);
                    }
                }
            });
            return true;
        }

        @Override
        protected void onPreExecute() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressBar.setImageDrawable(animated3p);
                    progressBar.setVisibility(View.VISIBLE);
                    animated3p.start();
                }
            });

        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            if (aBoolean) {
                animated3p.stop();
                progressBar.setVisibility(View.GONE);
            }
        }

        @Override
        protected void onCancelled() {

        }

        @Override
        protected void onProgressUpdate(Integer... values) {

        }
    }

    /**
     * Only refreshes the adapter after a confirmed restart, showing the loading animation
     * meanwhile.
     */
    private class AsyncTReiniciar extends AsyncTask<Void, Integer, Boolean> {

        @Override
        protected Boolean doInBackground(Void... voids) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mRecyclerViewAdapter.notifyDataSetChanged();
                }
            });
            return true;
        }

        @Override
        protected void onPreExecute() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressBar.setImageDrawable(animated3p);
                    progressBar.setVisibility(View.VISIBLE);
                    animated3p.start();
                }
            });

        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            if (aBoolean) {
                animated3p.stop();
                progressBar.setVisibility(View.GONE);
            }
        }

        @Override
        protected void onCancelled() {

        }

        @Override
        protected void onProgressUpdate(Integer... values) {

        }
    }

    /**
     * Creates an adaptive banner sized to the screen width and adds it to the banner container;
     * the size is set before loadAd.
     */
    private void initBannerAd(Context context) {

        BANNER_ID = context.getString(R.string.BANNER_ID_HACER);
        adViewBanner = new AdView(HacerPulseraPeyote.this);
        adViewBanner.setAdUnitId(BANNER_ID);
        bannerConatiner.addView(adViewBanner);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        AdSize adSize = getAdSize();
        adViewBanner.setAdSize(adSize);

        adViewBanner.loadAd(adRequest);
        adViewBanner.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
            }
        });
    }

    private AdSize getAdSize() {
        // Determine the screen width to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        // Converts pixels to dp: 1080 px at density 2.75 gives 392 dp.
        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Loads one interstitial at start, and onAdClosed loads the next so a later 30th step can show
     * another. The open and close callbacks keep mostrandoInterst current for onRestart.
     */
    private void initInterstitialAd(Context context) {
        INTERSTITIAL_ID = context.getString(R.string.INTERSTITIAL_ID);
        interstitialAd = new InterstitialAd(HacerPulseraPeyote.this);
        interstitialAd.setAdUnitId(INTERSTITIAL_ID);
        interstitialAd.loadAd(new AdRequest.Builder().build());

        // Set the AdListener.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdFailedToLoad(int codigo) {

            }

            @Override
            public void onAdOpened() {
                mostrandoInterst=true;
            }

            @Override
            public void onAdClosed() {
                interstitialAd.loadAd(new AdRequest.Builder().build());
                mostrandoInterst=false;
            }
        });
    }

    public interface RecyclerViewReadyCallback {
        void onLayoutReady();
    }


}
