/*
 * Walks the user through a loom bracelet pattern one row at a time. A grid shows every bead in the
 * colours of the idColores40 array, and the current row switches to the colours of the idColores
 * array. That row also gets numbered by position within each colour run and is summarised in a
 * horizontal strip of colour groups. Each button press changes the shared arrays in resaltar,
 * keeps the row in view through scroll, and then, after a short delay, AsyncTSalto recounts the
 * row and refreshes both lists. The step count paso is saved per bracelet on pause and replayed on
 * create to restore the row, and it also decides which ads are set up and when an interstitial may
 * appear.
 */
package com.meldaza.delikabeads.ui;

import android.content.Context;
import android.content.Intent;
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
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
import com.meldaza.delikabeads.adapters.AdapterHPTFilaColores2;
import com.meldaza.delikabeads.adapters.AdapterPiedraTelar;
import com.meldaza.delikabeads.utiles.AppOpenAdManager;
import com.meldaza.delikabeads.utiles.CodigoColores;
import com.meldaza.delikabeads.utiles.DialogoAyudaPiedras;

import java.util.Vector;

public class HacerPulseraTelar extends AppCompatActivity {

    /**
     * paso counts steps away from the centre row: positive after forward moves, negative after
     * backward ones.
     */
    int columnas, numDatos, filas, centro, paso;
    RecyclerView recyclerViewCol, recyclerViewPulsera;
    GridLayoutManager gridLayoutManagerCol, gridLayoutManagerPul;
    FloatingActionButton buttonSig, buttonAnt, buttonMascara;
    /**
     * mostrada holds the colour each bead currently shows, numero holds the run count written on
     * each bead, ultimaMascara is the snapshot taken when the full pattern is shown, and
     * filaActual holds the full colours of the highlighted row.
     */
    int[] mostrada, numero, reserva = new int[9], ultimaMascara, filaActual;
    int[] a40, a100;
    Boolean sinAds;
    SharedPreferences sPsinAds;
    CodigoColores codigoColores;
    AdapterHPTFilaColores2 adapterFila2;
    String BANNER_ID, INTERSTITIAL_ID;
    ImageView ayuda;
    LinearLayout bannerConatiner;
    private SharedPreferences mPreferences;
    AdView adViewBanner;
    InterstitialAd interstitialAd;

    private FirebaseAnalytics mFirebaseAnalytics;

    AsyncTCargaDatos cargaDatos;
    AsyncTSalto salto;
    AdapterPiedraTelar adapterPiedra;
    AnimatedVectorDrawable animatedK, animated3p;
    ImageView progressBar;
    /**
     * While true, resaltar neither scrolls nor schedules AsyncTSalto, so replaying saved steps in
     * onCreate refreshes the screen only once.
     */
    boolean primeravez;
    String[] codigoColoresFila;
    Toolbar toolbar;

    int idPulsera;
    /**
     * barrido is the index one past the last bead of the highlighted row, that is columnas * fila.
     */
    int barrido = 0;
    int fila = 0;
    int offset, firstVisible, lastVisible, gridHeight;

    final static int SIGUIENTE = 0;
    final static int ANTERIOR = 1;
    final static int MASCARA = 2;
    final static int CENTRO = 3;

    int pasosOpenAd = 5;
    int pasosNoInters = 2;
    int cuentaNoInters = 0;

    /**
     * True while in step mode; false while the whole pattern is shown and the move buttons are
     * hidden.
     */
    boolean estadoBotton = true;

    /**
     * Rebuilt by contarColores for each highlighted row; coloresAgrupados and cantidadColores feed
     * the colour strip.
     */
    Vector<Integer> filaActualAgrupada = new Vector<Integer>();
    Vector<Integer> numeroPiedras = new Vector<Integer>();
    Vector<Integer> coloresAgrupados = new Vector<Integer>();
    Vector<Integer> cantidadColores = new Vector<Integer>();

    /***INICIALIZACION DEL OPEN AD**/
    private AppOpenAdManager appOpenAdManager;

    /**
     * Set while an interstitial is open, so onRestart does not also show the open ad.
     */
    boolean mostrandoInterst=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hacer_pulsera_telar);

        bannerConatiner = findViewById(R.id.banner_container_hacer_telar);

        Resources res = getResources();

        Intent intent = getIntent();
        String nombre = intent.getStringExtra("nombre");
        int idColores = intent.getIntExtra("idColores", 0);
        int idColoresMostrados = intent.getIntExtra("idColores40", 0);
        int idImagen = intent.getIntExtra("idFoto", 0);
        columnas = intent.getIntExtra("columnas", 0);
        idPulsera = intent.getIntExtra("id", 0);

        codigoColores = new CodigoColores();
        DialogoAyudaPiedras alert = new DialogoAyudaPiedras();

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // mostrada is filled from the first numDatos entries of a40, so a40 must be at least as
        // long as a100.
        a40 = res.getIntArray(idColoresMostrados);
        a100 = res.getIntArray(idColores);
        numDatos = a100.length;
        // Integer division: for example, 1010 beads over 10 columns gives 101 rows, and beads past
        // the last full row never form a row.
        filas = numDatos / columnas;
        // A two-row margin that scroll trims from each edge of the visible range.
        offset = columnas*2;

        mostrada = new int[numDatos];
        numero = new int[numDatos];
        ultimaMascara = new int[numDatos];
        filaActual = new int[columnas];

        for (int i = 0; i < numDatos; i++) {
            mostrada[i] = a40[i];
        }

        recyclerViewCol = findViewById(R.id.gridFila);
        recyclerViewPulsera = findViewById(R.id.gridPulsera);

        ayuda = findViewById(R.id.ayudaTelar);

        progressBar = findViewById(R.id.progressBarTelar);

        toolbar = findViewById(R.id.topAppBarHPT);
        toolbar.setTitle(nombre);

        animated3p = (AnimatedVectorDrawable) getDrawable(R.drawable.animatorscale_carga);

        gridLayoutManagerPul = new GridLayoutManager(this, columnas);
        recyclerViewPulsera.setLayoutManager(gridLayoutManagerPul);

        adapterPiedra = new AdapterPiedraTelar(this, mostrada, numero);

        // The adapter is attached 30 ms later through AsyncTCargaDatos, whose pre and post steps
        // show and hide the loading image around the attach.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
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

        mPreferences = getSharedPreferences("fplPaso", MODE_PRIVATE);
        // The saved step for this bracelet, written in onPause; 0 when none is stored.
        paso = mPreferences.getInt("paso"+ idPulsera ,0);

        sPsinAds = getSharedPreferences("SINADS", MODE_PRIVATE);
        sinAds = sPsinAds.getBoolean("sinAds", false); //INICIA LA VARIABLE SINADS

        if(!sinAds) {

            // A banner is added only when the restored step is within five of the centre.
            // Otherwise the open-ad manager is fetched, and onRestart uses it.
            if ((paso >= -pasosOpenAd) && (paso <= pasosOpenAd)) {
                initBannerAd(this);
            } else {
                appOpenAdManager = ((DelikaApplication) this.getApplication()).getAppOpenAdManager();
            }

            initInterstitialAd(this); //iNICIA INTERSTITIAL AD
        }

        buttonSig = findViewById(R.id.buttonSigHPT);
        buttonAnt = findViewById(R.id.buttonAntHPT);
        buttonMascara = findViewById(R.id.buttonMascaraHPT);

        //LOG PARA FIREBASE
        if (idImagen != 0){
            String nombreFoto = res.getResourceEntryName(idImagen);
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
            Bundle params = new Bundle();
            params.putString(FirebaseAnalytics.Param.ITEM_NAME, "Hacer_"+ nombreFoto);
            params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Hacer_Pul_Telar");
            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
        }

        buttonSig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resaltar(SIGUIENTE);
                paso++;
                cuentaNoInters++;

                // Caps paso at (filas-1)/2: with 101 rows that is 50, the step count from centre
                // row 51 to the last row 101.
                if (paso > (filas-1)/2) {
                    paso--;
                }
                Log.d("paso: "+paso , "filas: "+filas);
                // The interstitial appears only at step 13 or 23, once it has loaded, and only
                // after more than pasosNoInters taps since the counter was last reset in
                // onRestart.
                if((paso == 13 || paso == 23) && interstitialAd != null && interstitialAd.isLoaded() && cuentaNoInters>pasosNoInters){
                    interstitialAd.show();
                }
            }
        });

        buttonAnt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resaltar(ANTERIOR);
                paso--;
                cuentaNoInters++;
                if (paso < -(filas-1)/2)
                    paso++;

                Log.d("paso: "+paso , "filas: "+filas);
                if((paso == -13 || paso == -23) && interstitialAd != null && interstitialAd.isLoaded() && cuentaNoInters>pasosNoInters){
                    interstitialAd.show();
                }
            }
        });

        buttonMascara.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resaltar(MASCARA);
            }
        });

        ayuda.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alert.showDialogTelar(HacerPulseraTelar.this);
            }
        });

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Replays the saved steps from the centre. primeravez drops to false only before the last
        // step, so only that step scrolls and schedules the refresh.
        primeravez = true;
        if (paso != 0) {
            if (paso > 0) {
                resaltar(CENTRO);
                for (int i = 0; i < paso; i++) {
                    if (i == paso-1) {
                        primeravez = false;
                    }
                    resaltar(SIGUIENTE);
                }
            } else {
                resaltar(CENTRO);
                for (int i = 0; i < -paso; i++) {
                    if (i == -paso-1) {
                        primeravez = false;
                    }
                    resaltar(ANTERIOR);
                }
                // barr 0 always lies below firstVisible, which is at least 2*columnas-1. So this
                // moves to 20 rows before barrido, or to the top.
                scroll(0,gridLayoutManagerPul);
            }
        } else {
            primeravez = false;
            resaltar(CENTRO);
        }
    }

    /**
     * CENTRO must run first. With fila at 0, a SIGUIENTE or ANTERIOR loop would index below zero.
     */
    void resaltar(int accion) {
        switch (accion) {

            case SIGUIENTE:
                // Stops at the last row: with 101 rows fila never passes 101, so barrido stays at
                // most numDatos.
                if (++fila >= (filas)) {
                    fila = filas;
                }

                barrido = columnas * (fila);

                for (int i = barrido - columnas ; i < barrido; i++) {
                    mostrada[i] = a100[i];
                    // The previous row goes back to its a40 colours: for 10 columns, moving fila
                    // from 51 to 52 shows beads 510..519 in full and restores 500..509.
                    mostrada[i-columnas] = a40[i-columnas];
                    filaActual[i-barrido+columnas] = a100[i];
                }
                if(!primeravez) {
                    scroll(barrido, gridLayoutManagerPul);
                }

                break;

            case ANTERIOR:
                // Keeps the first row as the lowest, so the i+columnas index below stays inside
                // the arrays.
                if (--fila <= 0) {
                    fila = 1;
                }

                barrido = columnas * (fila);

                for (int i = barrido - columnas ; i < barrido; i++) {
                    mostrada[i] = a100[i];
                    // Restores the row just after, the one that was highlighted before the move.
                    mostrada[i+columnas] = a40[i+columnas];
                    filaActual[i-barrido+columnas] = a100[i];
                }

                if(!primeravez) {
                    scroll(barrido, gridLayoutManagerPul);
                }

                break;

            case MASCARA:

                // The first press saves the current view and shows the full pattern. The second
                // press puts the saved view back, including the highlighted row.
                if (estadoBotton) {
                    for (int j = 0; j < numDatos; j++) {
                        ultimaMascara[j] = mostrada[j];
                        mostrada[j] = a100[j];
                    }
                    buttonSig.setVisibility(View.INVISIBLE);
                    buttonAnt.setVisibility(View.INVISIBLE);
                    buttonMascara.setImageResource(R.drawable.i_pasoapaso);
                    estadoBotton = false;
                } else {
                    for (int j = 0; j < numDatos; j++) {
                        mostrada[j] = ultimaMascara[j];
                    }
                    buttonSig.setVisibility(View.VISIBLE);
                    buttonAnt.setVisibility(View.VISIBLE);
                    buttonMascara.setImageResource(R.drawable.i_ojo);
                    estadoBotton = true;

                    // Returns to the highlighted row, since the list may have been scrolled while
                    // the full pattern was shown.
                    scroll(barrido, gridLayoutManagerPul);
                }

                break;

            case CENTRO:

                // With 101 rows this gives fila 51, so with 10 columns the row is 500..509. The grid
                // is not laid out yet, so the scroll puts its position at the top: 13 rows above the
                // centre, which leaves the centre row in view.
                fila = (filas / 2) + 1;
                centro = columnas * (fila);

                if(!primeravez) {
                    gridLayoutManagerPul.scrollToPosition(Math.max(centro - columnas * 13, 0));
                }

                barrido = centro;

                // Only onCreate calls CENTRO, while mostrada still holds the a40 colours, so no
                // other row needs restoring.
                for (int i = barrido - columnas; i < barrido; i++) {
                    mostrada[i] = a100[i];
                    filaActual[i-barrido+columnas] = a100[i];
                }
                break;

        }

        // After 50 ms AsyncTSalto recounts the new row and refreshes both lists. MASCARA also
        // reaches this step, although filaActual is unchanged.
        if(!primeravez) {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            salto = new AsyncTSalto();
                            salto.execute();
                        }
                    }).start();
                }
            }, 50);
        }
    }

    /**
     * Must run after resaltar has set barrido and filaActual, because it writes run counts into
     * numero around the highlighted row.
     */
    void contarColores() {

        // color starts as the first bead and cont at 0, so the first bead counts as 1.
        int cont = 0, color = filaActual[0];

        filaActualAgrupada.clear();
        numeroPiedras.clear();
        coloresAgrupados.clear();
        cantidadColores.clear();

        for (int i = 0; i < columnas; i++) {
            filaActualAgrupada.add(filaActual[i]);
            if (color == filaActual[i]) {
                cont++;
            } else {
                cont = 1;
            }
            // Running count within each run of equal colours: for a row R,R,B,B,B this adds
            // 1,2,1,2,3.
            numeroPiedras.add(cont);
            // Clears the row after and the row before the current one, the two rows a single move
            // can leave behind. The bounds checks cover the last and the first row.
            if(barrido+i<numDatos) {
                numero[barrido + i] = 0;
            }
            numero[barrido - columnas + i] = numeroPiedras.get(i);
            if(barrido + i - columnas*2 >= 0) {
                numero[barrido + i - columnas * 2] = 0;
            }
            color = filaActual[i];
        }

        // Run-length groups for the strip: R,R,B,B,B gives colours R,B with counts 2,3. The last
        // bead always closes the final group.
        cont = 1;
        for (int i = 0; i <= columnas - 1; i++) {
            if (i == columnas - 1) {
                coloresAgrupados.add(filaActual[i]);
                cantidadColores.add(cont);
            } else {
                if (filaActual[i] == filaActual[i + 1]) {
                    cont++;
                } else {
                    coloresAgrupados.add(filaActual[i]);
                    cantidadColores.add(cont);
                    cont = 1;
                }
            }
        }

    }

    /**
     * barr only decides whether to move; the target is always counted from the field barrido.
     * Positions within offset of either visible edge count as out of view.
     */
    void scroll(int barr, GridLayoutManager auxLayout) {

        // For 10 columns, if items 400..600 are visible the window is 420..580. A barrido of 600
        // scrolls to 800, clamped to the last bead, which leaves about 20 rows of look-ahead.
        firstVisible = auxLayout.findFirstVisibleItemPosition()+offset;
        lastVisible = auxLayout.findLastVisibleItemPosition()-offset;

        if ((barr >= lastVisible) || (barr <= firstVisible)){
            if (barr >= lastVisible) {
                // La fila quedó después de la zona visible: se desplaza hacia adelante
                auxLayout.scrollToPosition(Math.min((barrido) + columnas*20, numDatos-1));
            }
        }

        if (barr < firstVisible) {
            // La fila quedó antes de la zona visible: se desplaza hacia atrás
            auxLayout.scrollToPosition(Math.max((barrido) - columnas*20, 0));
        }

    }

    @Override
    protected void onStart() {
        super.onStart();

        // A fresh drawable is taken on every start; AsyncTCargaDatos.onPostExecute stops the one
        // stored here.
        animatedK = (AnimatedVectorDrawable) this.getDrawable(R.drawable.animatorscale_ico);
        progressBar.setImageDrawable(animatedK);
        animatedK.start();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Muestra el anuncio de apertura al volver, si no se está mostrando un intersticial
        if (appOpenAdManager != null && !mostrandoInterst) {
            appOpenAdManager.showAdIfAvailable();
            // After an open ad, the interstitial again needs more than pasosNoInters taps.
            cuentaNoInters = 0;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = this.getSharedPreferences("PCALIF", Context.MODE_PRIVATE);
        SharedPreferences.Editor editorCalifica = sharedPreferences.edit();
        // Marks calificar40 when the step is at least 48 or at most 12; it is never cleared here.
        if (paso >= 48  || paso <= 12) {
            editorCalifica.putBoolean("calificar40", true );
        }
        editorCalifica.apply();

        SharedPreferences.Editor mEditor = mPreferences.edit();
        // Read back in onCreate under the same key to restore the row.
        mEditor.putInt("paso"+ idPulsera, paso);
        mEditor.apply();
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();

    }

    /**
     * Adds an adaptive banner spanning the screen width to the banner container.
     */
    private void initBannerAd(Context context) {
        BANNER_ID = context.getString(R.string.BANNER_ID_HACER);
        adViewBanner = new AdView(this);
        adViewBanner.setAdUnitId(BANNER_ID);
        bannerConatiner.addView(adViewBanner);
        AdRequest adRequest = new AdRequest.Builder().build();
        AdSize adSize = getAdSize();
        // The ad size is set before loadAd, as the Mobile Ads SDK requires.
        adViewBanner.setAdSize(adSize);
        adViewBanner.loadAd(adRequest);

        adViewBanner.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {

            }
        });
    }

    private AdSize getAdSize(){
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;
        float adWidthPixels = outMetrics.widthPixels;
        // Converts the width to dp: 1080 px at density 2.75 gives 392.
        int adWidth = (int) (adWidthPixels/density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this,adWidth);
    }

    private void initInterstitialAd(Context context) {
        INTERSTITIAL_ID = context.getString(R.string.INTERSTITIAL_ID);
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(INTERSTITIAL_ID);
        interstitialAd.loadAd(new AdRequest.Builder().build());
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
            }

            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdOpened() {
                // Read by onRestart so the open ad is not shown over the interstitial.
                mostrandoInterst = true;

            }

            @Override
            public void onAdClosed() {
                // A fresh ad is requested on close, so the next step 13 or 23 can show one.
                interstitialAd.loadAd(new AdRequest.Builder().build());

                mostrandoInterst = false;
            }

        });
    }


    /**
     * Shows the loading image, attaches the grid adapter on the UI thread, and then hides the
     * image.
     */
    private class AsyncTCargaDatos extends AsyncTask<Void, Integer, Boolean> {

        @Override
        protected Boolean doInBackground(Void... voids) {

            // Views may only be touched on the UI thread, so the attach is posted there instead of
            // running in the background.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    recyclerViewPulsera.setAdapter(adapterPiedra);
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
        protected void onProgressUpdate(Integer... values) {

        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (result) {
                Log.d("ya", "termino Async");
                // Relies on animatedK, which onStart assigned.
                animatedK.stop();
                progressBar.setVisibility(View.GONE);
            }
        }

        @Override
        protected void onCancelled() {

        }
    }

    /**
     * Each call swaps in the three-dot animation, recounts the row, rebuilds the colour strip and
     * redraws the grid.
     */
    private class AsyncTSalto extends AsyncTask<Void, Integer, Boolean> {

        @Override
        protected Boolean doInBackground(Void... voids) {

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // contarColores fills coloresAgrupados and cantidadColores, which the new
                    // strip adapter below reads.
                    contarColores();

                    // A new single-row horizontal manager and adapter are created on every
                    // refresh.
                    gridLayoutManagerCol = new GridLayoutManager(getApplicationContext(), 1, GridLayoutManager.HORIZONTAL, false);
                    recyclerViewCol.setLayoutManager(gridLayoutManagerCol);

                    codigoColoresFila =  new String[coloresAgrupados.size()];
                    // The array returned by getCodigoMosta replaces the one allocated on the line
                    // above.
                    codigoColoresFila = codigoColores.getCodigoMosta(HacerPulseraTelar.this,coloresAgrupados);

                    adapterFila2 = new AdapterHPTFilaColores2(getApplicationContext(), coloresAgrupados, cantidadColores, codigoColoresFila);
                    recyclerViewCol.setAdapter(adapterFila2);

                    adapterPiedra.notifyDataSetChanged();
                    adapterFila2.notifyDataSetChanged();

                }
            });
            return true;
        }

        @Override
        protected void onPreExecute() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    // Takes the loading image over from the icon animation started in onStart.
                    progressBar.setImageDrawable(animated3p);
                    progressBar.setVisibility(View.VISIBLE);
                    animated3p.start();
                }
            });
        }

        @Override
        protected void onProgressUpdate(Integer... values) {

        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (result) {
                animated3p.stop();
                progressBar.setVisibility(View.GONE);
            }
        }
    }

}
