/*
 * Shows the detail screen for one earring pattern: name, difficulty, photo, a five-column grid of
 * its bead colors, and a two-column grid of real photos streamed from the Firebase Realtime
 * Database. The access level passed in the launching intent decides how the step-by-step button is
 * unlocked: directly, after watching a rewarded ad, or after a purchase tracked through the
 * billing view model. Visibility changes go through controlBotones, which maps a numeric state
 * onto data-binding variables, and the ad and purchase callbacks drive those state changes. Intent
 * extras are read once in onCreate and forwarded to HacerAretePasoaPaso, sometimes after an
 * interstitial ad closes.
 */
package com.meldaza.delikabeads.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.meldaza.delikabeads.DelikaApplication;
import com.meldaza.delikabeads.InformacionAreteViewModel;
import com.meldaza.delikabeads.R;
import com.meldaza.delikabeads.adapters.FilaMostacillaInfoAdapterBinding;
import com.meldaza.delikabeads.adapters.HolderFotoReal;
import com.meldaza.delikabeads.databinding.InforacionAreteActivityBinding;
import com.meldaza.delikabeads.utiles.ContarInfAbiertas;
import com.meldaza.delikabeads.utiles.FotoReal;

import java.text.DecimalFormat;
import java.util.List;

public class InformacionArete extends AppCompatActivity {

    private InforacionAreteActivityBinding binding;
    private InformacionAreteViewModel makePurchaseViewModel;
    private InformacionAreteViewModel mainActivityViewModel;
    TextView nombrePulsera,dificultad,estadoTxt;
    ImageView cerrar,foto1Arete,foto2Arete;
    List<Integer> mImageList;
    InterstitialAd interstitialAd;
    /**
     * Built in pasoAPaso and kept as a field because the interstitial's onAdClosed callback starts
     * it later, so it must be filled before the ad is shown.
     */
    Intent intent;
    int id,grupo;
    String dificul,nombre,nombreCarpeta;
    int acceso,idPatrones,idFoto,idPatronDirec,idPatronGen,idColores,idSecuencia;
    Button botonRecompensado;
    /**
     * Counts rewarded-ad reload attempts after a load failure, so a failing ad is requested at
     * most twice more.
     */
    int llamada = 0;
    private RewardedAd rewardedAd;
    boolean isRewardLoaded;
    String REWARD_ID;
    String INTERSTITIAL_ID,skuId;
    Context context;
    SharedPreferences sPsinAds;
    /**
     * True when the user has removed ads; it blocks the interstitial and hides the remove-ads
     * option in every controlBotones state.
     */
    Boolean sinAds;
    /**
     * Set by the launching screen when it has already shown an interstitial, so this screen
     * neither loads nor shows another.
     */
    boolean mostroInterts;
    int[] listaColores;
    int[] coloresUtiliza;
    RecyclerView gridColores;
    FilaMostacillaInfoAdapterBinding adapterColores;
    SharedPreferences mPreferences;
    private FirebaseRecyclerAdapter<FotoReal, HolderFotoReal> firebaseRecyclerAdapter;
    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Set by onUserEarnedReward, which runs before onRewardedAdClosed, so the close handler can
     * tell a finished video from a skipped one.
     */
    boolean recompensado = false;
    /**
     * Shared-element transition names; the launching activity must use the same strings so the
     * photos and title animate into place and back out on finishAfterTransition.
     */
    public static final String VIEW_FOTO_PULSERA1 = "detail:header:pulsera1";
    public static final String VIEW_FOTO_PULSERA2 = "detail:header:pulsera2";
    public static final String VIEW_NOMBRE_PULSERA = "detail:header:title";
    public static final String VIEW_FAVORITOS = "detail:header:favoritos";


    @Override
   protected void onCreate(Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);
       setContentView(R.layout.inforacion_arete_activity);

       cerrar = findViewById(R.id.cerarICA);

       foto1Arete = findViewById(R.id.arete1ICA);
       foto2Arete = findViewById(R.id.arete2ICA);
       nombrePulsera = findViewById(R.id.nombreICA);
       dificultad = findViewById(R.id.dificultadICA);

       botonRecompensado = findViewById(R.id.botonRecompensadoCollar);
       gridColores = findViewById(R.id.gridColoresICA);
       estadoTxt = findViewById(R.id.estadoCollar);



       binding = DataBindingUtil.setContentView(this, R.layout.inforacion_arete_activity);
       RecyclerView grid = binding.reciclerAretesReales;

       // A missing acceso extra defaults to 1, so the screen then behaves as rewarded-ad access
       // rather than free access.
       acceso = getIntent().getIntExtra("acceso",1);
       mostroInterts = getIntent().getBooleanExtra("mostroInterts",false);
       context = this;
       nombre=getIntent().getStringExtra("nombre");
       dificul=getIntent().getStringExtra("dificul");
       nombreCarpeta=getIntent().getStringExtra("nombreCarpeta");
       idPatrones=getIntent().getIntExtra("idPatrones",0);
       idFoto=getIntent().getIntExtra("idFoto",0);
       idPatronDirec=getIntent().getIntExtra("idPatronDirec",0);
       idPatronGen=getIntent().getIntExtra("idPatronGen",0);
       idColores=getIntent().getIntExtra("idColores",0);
       idSecuencia=getIntent().getIntExtra("idSecuencia",0);
       id = getIntent().getIntExtra("id",0);
       grupo = getIntent().getIntExtra("grupo",0);

        // The product id is built from the pattern id in hex with a trailing "f"; for example id
        // 26 gives "0x1af", and that id is used for both the purchase check and the buy flow.
        skuId = "0x"+Integer.toHexString(id) +"f";

        final DecimalFormat decimalFormat = new DecimalFormat("#.#");

        binding.arete1ICA.setTransitionName(VIEW_FOTO_PULSERA1);
        binding.arete2ICA.setTransitionName(VIEW_FOTO_PULSERA2);
        binding.nombreICA.setTransitionName(VIEW_NOMBRE_PULSERA);


        // idColores must name an integer-array resource; the default 0 from a missing extra is not
        // a valid resource id, so the lookup would throw.
        listaColores = getResources().getIntArray(idColores);

        // Five colors per row; the adapter receives the whole color array from the resource.
        binding.gridColoresICA.setLayoutManager(new GridLayoutManager(this,5));
        adapterColores = new FilaMostacillaInfoAdapterBinding(getApplicationContext(),listaColores,null);
        binding.gridColoresICA.setAdapter(adapterColores);

        binding.arete1ICA.setImageResource(idFoto);
        binding.arete2ICA.setImageResource(idFoto);

        binding.nombreICA.setText(nombre);
        binding.dificultadICA.setText(dificul);


        DatabaseReference databaseReference;
        // Photos come from the node Collares/FotosReales/ followed by the folder name, and each
        // child is mapped to a FotoReal.
        FirebaseRecyclerOptions<FotoReal> options = new FirebaseRecyclerOptions.Builder<FotoReal>().setQuery(databaseReference = FirebaseDatabase.getInstance().getReference().child("Collares/FotosReales/"+nombreCarpeta), FotoReal.class).build();
        StaggeredGridLayoutManager mLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // Lets the staggered layout move items between the two columns so gaps left by photos of
        // different heights get filled.
        mLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);
        grid.setLayoutManager(mLayoutManager);

        firebaseRecyclerAdapter = new FirebaseRecyclerAdapter<FotoReal, HolderFotoReal>(options) {
            @Override
            protected void onBindViewHolder(final HolderFotoReal holder, final int position, final FotoReal item) {
                holder.setFotoReal(item);

            }
            @Override
            public HolderFotoReal onCreateViewHolder(ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_collar_real, parent, false);
                return new HolderFotoReal(view);
            }

        };

        grid.setAdapter(firebaseRecyclerAdapter);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
            Bundle bundle = new Bundle();
            // Logs a SELECT_CONTENT analytics event whose item name carries the folder name, so
            // each pattern's views can be counted separately.
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Info_"+nombreCarpeta);
            bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Informacion_Collares");
            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

        InformacionAreteViewModel.MainActivityViewModelFactory mainViewModelFactory =
                new InformacionAreteViewModel.MainActivityViewModelFactory(((DelikaApplication) getApplication()).appContainer.delikaRepository);
        mainActivityViewModel = new ViewModelProvider(this,mainViewModelFactory).get(InformacionAreteViewModel.class);
        // Registers the view model's billing observer with this activity's lifecycle, so it
        // follows the screen's start and stop.
        getLifecycle().addObserver(mainActivityViewModel.getBillingLifecycleObserver());

        InformacionAreteViewModel.MakePurchaseViewModelFactory makePurchaseViewModelFactory =
                new InformacionAreteViewModel.MakePurchaseViewModelFactory(((DelikaApplication) getApplication()).appContainer.delikaRepository);
        makePurchaseViewModel = new ViewModelProvider(this,makePurchaseViewModelFactory).get(InformacionAreteViewModel.class);
        getLifecycle().addObserver(makePurchaseViewModel.getBillingLifecycleObserver());


        sPsinAds = context.getSharedPreferences("SINADS", Context.MODE_PRIVATE);
        // Defaults to false, so ads are shown until the preference has been written as true.
        sinAds = sPsinAds.getBoolean("sinAds", false);

        // The interstitial is preloaded only here, and pasoAPaso later shows it only for free
        // access, so paid and rewarded patterns never get it.
        if (!mostroInterts && !sinAds){
            initInterstitialAd(context);
        }
        // acceso: 0 = libre, 1 = con anuncio recompensado, 2 = de pago
        if(acceso != 0){
            if (acceso == 1){
                // Connectivity is checked before requesting an ad; when offline, no ad is loaded
                // and the screen stays in the no-internet state.
                if(!isConnected()){
                    controlBotones(3);
                } else {
                    initRewardedAd(context);
                    controlBotones(1);
                }
            }else if (acceso == 2){
                // Placeholder state shown until the purchase LiveData emits its first value.
                controlBotones(7);

                // Runs again on each emission while the activity is active, so a purchase
                // completed on this screen switches it from the offer card (5) to the unlocked
                // button (6). The connectivity check uses the network state at emission time.
                makePurchaseViewModel.isPurchased(skuId).observe(this, aBoolean -> {
                    Log.d("infoAretes", "aBoolean = " + aBoolean);
                    if (aBoolean) {
                        if (!isConnected()) {
                            controlBotones(3);
                        } else {
                            controlBotones(6);
                        }
                    } else {
                        if (!isConnected()) {
                            controlBotones(3);
                        } else {
                            controlBotones(5);
                        }
                    }
                });

                // These variables are set only for paid access, because only the purchase layout
                // reads them; the activity itself is passed so the layout can call makePurchase,
                // canBuySku and isPurchased.
                binding.setMpvm(makePurchaseViewModel);
                binding.setGvm(makePurchaseViewModel);
                binding.setSku(skuId);
                binding.setSkuDetails(makePurchaseViewModel.getSkuDetails(skuId));
                binding.setMakePurchaseArete(this);
                binding.setAcceso(acceso);
            }
        } else {
            if(!isConnected()){
                controlBotones(3);
            } else {
                controlBotones(0);
            }
        }

        // Needed so LiveData expressions in the layout refresh; executePendingBindings then
        // applies the visibility set above at once instead of on the next frame.
        binding.setLifecycleOwner(this);
        binding.executePendingBindings();

        // Contabilizar la cantidad de veces que se abrio una informacion
        ContarInfAbiertas contarInfAbiertas = new ContarInfAbiertas(this);

        // Confirmar las compras que no hayan sido confirmadas
        ((DelikaApplication) this.getApplication())
                .getAppContainer()
                .billingDataSource.verificar();

    }

    public void cerrar(View view){
        // Esta fun se utiliza para aplicar la animacion al retroseder para cerrar la actividad
        finishAfterTransition();
    }

    /**
     * Forwards every extra this screen received, so the step-by-step screen rebuilds the same
     * pattern.
     */
    public void pasoAPaso(View view){
        intent = new Intent(this, HacerAretePasoaPaso.class);
        intent.putExtra("id",id);
        intent.putExtra("nombre",nombre);
        intent.putExtra("dificul",dificul);
        intent.putExtra("nombreCarpeta",nombreCarpeta);
        intent.putExtra("idPatrones",idPatrones);
        intent.putExtra("idFoto",idFoto);
        intent.putExtra("idPatronDirec",idPatronDirec);
        intent.putExtra("idPatronGen",idPatronGen);
        intent.putExtra("idColores",idColores);
        intent.putExtra("idSecuencia",idSecuencia);
        intent.putExtra("grupo",grupo);
        intent.putExtra("acceso",acceso);

        // When the interstitial is shown, the activity is started and this screen finished in
        // onAdClosed; otherwise this happens right away. An ad that is not yet loaded is skipped
        // rather than waited for.
        if(!mostroInterts && interstitialAd != null && interstitialAd.isLoaded() && acceso == 0){
            interstitialAd.show();
        }else {
            startActivity(intent);
            finish();
        }
    }

    public void irComprarPublicidad(View view){
        Intent intent = new Intent(this, ComprarPublicidad.class);
        startActivity(intent);
    }

    /**
     * Called from the layout's purchase card; the id passed is the skuId bound in onCreate.
     */
    public void makePurchase(String id) {
        makePurchaseViewModel.buySku(this, id);
    }

    public LiveData<Boolean> canBuySku(String id) {
        return makePurchaseViewModel.canBuySku(id);
    }
    public LiveData<Boolean> isPurchased(String id) {
        return makePurchaseViewModel.isPurchased(id);
    }


    private void initInterstitialAd(Context context) {

        // The ad unit id comes from string resources; the ad loads in the background while the
        // user reads the screen.
        INTERSTITIAL_ID = context.getString(R.string.INTERSTITIAL_ID);
        interstitialAd = new InterstitialAd(InformacionArete.this);
        interstitialAd.setAdUnitId(INTERSTITIAL_ID);
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);

        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {

            }
            @Override
            public void onAdFailedToLoad(int i) {

            }
            @Override
            public void onAdOpened() {

            }
            // Closing the ad is the only path from the interstitial to the next screen, which is
            // why pasoAPaso builds the intent before calling show.
            @Override
            public void onAdClosed() {
                startActivity(intent);
                finish();
            }
        });

    }

    /**
     * Creates a new RewardedAd each time, so a reload after a closed or failed ad starts from a
     * fresh object.
     */
    private void initRewardedAd(Context context){
        REWARD_ID = context.getString(R.string.REWARD_ID);
        rewardedAd = new RewardedAd(this, REWARD_ID);
        final RewardedAdLoadCallback adLoadCallback = new RewardedAdLoadCallback() {
            @Override
            public void onRewardedAdLoaded() {
                isRewardLoaded = true;
                controlBotones(2);
            }

            @Override
            public void onRewardedAdFailedToLoad(LoadAdError loadAdError) {
                isRewardLoaded = false;
                // Reuses this same callback for the retry. Each failure shows the could-not-load
                // state (4), and a later success switches it to state 2; after the second retry no
                // further load is tried.
                if(llamada < 2) {
                    llamada = llamada+1;
                    rewardedAd.loadAd(new AdRequest.Builder().build(), this);
                }
                controlBotones(4);
            }
        };
        rewardedAd.loadAd(new AdRequest.Builder().build(), adLoadCallback);
    }

    /**
     * Bound to the rewarded button, which state 2 makes visible only after a load succeeded; if
     * the ad is not ready, the failure text is shown instead.
     */
    public void displayRewardVideoAd(View view) {
        if (rewardedAd.isLoaded()) {
            RewardedAdCallback adCallback = new RewardedAdCallback() {
                @Override
                public void onRewardedAdOpened() {

                }
                @Override
                public void onRewardedAdClosed() {
                    // Shows the loading text first. Without a reward a new ad is requested, and
                    // its callback moves the screen to 2 or 4. With a reward, state 0 reveals the
                    // step-by-step button for the rest of this screen's life.
                    controlBotones(1);
                    if(!recompensado){
                        initRewardedAd(context);
                    } else {
                        controlBotones(0);
                    }
                }

                @Override
                public void onUserEarnedReward(RewardItem rewardItem) {
                    recompensado = true;
                }

                @Override
                public void onRewardedAdFailedToShow(AdError adError) {

                }
            };
            // Cleared before showing because a RewardedAd can be shown only once; a new load is
            // needed for another view.
            isRewardLoaded = false;
            rewardedAd.show(this, adCallback);
        }else {
            controlBotones(4);
        }
    }


    /**
     * A connecting network also counts as connected, so the screen may try loading ads before the
     * link is fully up.
     */
    public boolean isConnected(){
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnectedOrConnecting();
    }

    /**
     * Maps a state to the visibility of the rewarded button, step-by-step button, status text,
     * purchase card and remove-ads option: 0 direct, 1 loading, 2 ad ready, 3 no internet, 4 ad
     * failed, 5 purchase offer, 6 purchased, 7 waiting for purchase data. Any other value changes
     * nothing.
     */
    public void controlBotones(int estado){
        final int visible = View.VISIBLE;
        // GONE rather than INVISIBLE, so hidden controls take no space and the remaining ones move
        // up.
        final int invisible = View.GONE;

        switch (estado) {
            case 7:
                Log.d("infoAretes", "estado = PAGO_CARGANDO");
                binding.setBotonRecompensadoVisib(invisible);
                binding.setBotonPasoPaso(invisible);
                binding.setTextoVisib(visible);
                binding.setCardViewVisib(invisible);
                binding.setQuitarAdsVisib(invisible);
                binding.textoArete.setText(getString(R.string.debug_description_not_found));
                break;
            case 1:
                Log.d("infoAretes", "estado = CARGANDO");
                binding.setBotonRecompensadoVisib(invisible);
                binding.setBotonPasoPaso(invisible);
                binding.setTextoVisib(visible);
                binding.setCardViewVisib(invisible);
                // The remove-ads option follows the sinAds preference in every state except 5 and
                // 7, where it is always hidden.
                binding.setQuitarAdsVisib(sinAds ? invisible : visible);
                binding.textoArete.setText(getString(R.string.cargando));
                break;
            case 2:
                Log.d("infoAretes", "estado = AD_DISPONIBLE");
                binding.setBotonRecompensadoVisib(visible);
                binding.setBotonPasoPaso(invisible);
                binding.setTextoVisib(invisible);
                binding.setCardViewVisib(invisible);
                binding.setQuitarAdsVisib(sinAds ? invisible : visible);
                binding.textoArete.setText("");
                break;
            case 4:
                Log.d("infoAretes", "estado = NO_CARGO");
                binding.setBotonRecompensadoVisib(invisible);
                binding.setBotonPasoPaso(invisible);
                binding.setTextoVisib(visible);
                binding.setCardViewVisib(invisible);
                binding.setQuitarAdsVisib(sinAds ? invisible : visible);
                binding.textoArete.setText(getString(R.string.nosepudo));
                break;

            // Only the purchase card is visible, so the user's one action here is buying.
            case 5:
                Log.d("infoAretes", "estado = OFRECER");
                binding.setBotonRecompensadoVisib(invisible);
                binding.setBotonPasoPaso(invisible);
                binding.setTextoVisib(invisible);
                binding.setCardViewVisib(visible);
                binding.setQuitarAdsVisib(invisible);
                binding.textoArete.setText("");
                break;

            case 6:
                Log.d("infoAretes", "estado = COMPRADO");
                binding.setBotonRecompensadoVisib(invisible);
                binding.setBotonPasoPaso(visible);
                binding.setTextoVisib(invisible);
                binding.setCardViewVisib(invisible);
                binding.setQuitarAdsVisib(sinAds ? invisible : visible);
                binding.textoArete.setText("");
                break;

            case 3:
                Log.d("infoAretes", "estado = NO_INTERNET");
                binding.setBotonRecompensadoVisib(invisible);
                binding.setBotonPasoPaso(invisible);
                binding.setTextoVisib(visible);
                binding.setCardViewVisib(invisible);
                binding.setQuitarAdsVisib(sinAds ? invisible : visible);
                // Two string resources are joined with a newline so the status text shows the
                // offline message and the requirement on separate lines.
                String textoDato = getString(R.string.sinconexion)+"\n"+getString(R.string.se_necestia);
                binding.textoArete.setText(textoDato);
                break;

            case 0:
                Log.d("infoAretes", "estado = DIRECTO");
                binding.setBotonRecompensadoVisib(invisible);
                binding.setBotonPasoPaso(visible);
                binding.setTextoVisib(invisible);
                binding.setCardViewVisib(invisible);
                binding.setQuitarAdsVisib(sinAds ? invisible : visible);
                binding.textoArete.setText("");
                break;
        }
    }
    @Override
    protected void onStart(){
    super.onStart();
        // The photo adapter listens to the database only between onStart and onStop, so no updates
        // arrive while the screen is hidden.
        firebaseRecyclerAdapter.startListening();
    }
    @Override
    protected void onStop() {
        super.onStop();
        if(firebaseRecyclerAdapter != null) firebaseRecyclerAdapter.stopListening();
    }
    @Override
    protected void onPause() {

        super.onPause();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


}//InformacionArete
