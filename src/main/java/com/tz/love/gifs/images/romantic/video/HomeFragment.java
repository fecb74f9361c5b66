/*
 * Shows popular gifs from the local database in a two-column staggered grid, in random order, with
 * native ads mixed in at fixed positions. onCreateView builds shuffled static lists shared with
 * the adapter. insertAdsInMenuItems then fills mRecyclerViewItems with one placeholder per gif,
 * picks the ad positions, starts the ad request and builds the adapter through loadGifs. When the
 * ad batch ends, insertAdsInMenu inserts the ads plus matching blank entries into every parallel
 * list, which keeps all of them index-aligned, and refreshes the adapter.
 */
package com.tz.love.gifs.images.romantic.video;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.nativead.NativeAd;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class HomeFragment extends Fragment {
    private RecyclerView staggeredRv;
    private StaggeredGridLayoutManager manager;
    private StaggeredRecyclerAdapter adapter;
    private GifDataBaseHelper db;
    private ArrayList<String> url;
    private int gifnew = 0;
    /**
     * Per-cell lists the adapter reads at the same index as lst, gifs and favorite. Being static,
     * they are shared by every instance and replaced whenever any instance runs onCreateView.
     */
    protected static ArrayList<String> category,gifurl,img;
    protected static String catname="Love";
    protected static  List<row> lst;
    /**
     * gifid keeps the database order, while gifs and favorite are in the shuffled display order.
     */
    protected static ArrayList<Integer> gifs,gifid,favorite;
    /**
     * Read once, when this class is first initialized. It therefore holds the value that
     * MyApplication.onCreate assigned, since Application.onCreate runs before any activity or
     * fragment.
     */
    private static final String Native_ad_id =  MyApplication.PLACEMENT_ID_NATIVE_AD;
    /**
     * The number of native ads to load and display.
     */
    public static final int NUMBER_OF_ADS = 5;
    /**
     * Static, and the load listeners read this field rather than a local, so they see the loader
     * most recently built by any instance.
     */
    static AdLoader nativeLoader;
    /**
     * One entry per grid cell: a placeholder String for each gif, and a NativeAd at each ad slot
     * once ads are inserted.
     */
    public List<Object> mRecyclerViewItems = new ArrayList<>();
    /**
     * Ascending final positions of the ad cells in mRecyclerViewItems.
     */
    private int[] AD_NATIVE;
    private final List<NativeAd> mNativeAds = new ArrayList<>();
    Activity activity;
    private boolean nativeAdsDisplaying = false;
    /**
     * Zero until the first ad batch is inserted for this view. After that, insertAdsInMenu
     * replaces the ads in place instead of inserting new cells.
     */
    private int cntNativeAds = 0;
    @Override
    public void onStart() {
        super.onStart();
        // checkpop is true from start through resume and cleared on pause and destroy, so it marks
        // this fragment as visible.
        MyApplication.checkpop=true;
        Log.e("Checking:  ","On Start"+MyApplication.checkpop);
    }
    @Override
    public void onPause() {
        MyApplication.checkpop=false;
        Log.e("Checking:  ","On pause"+MyApplication.checkpop);
        super.onPause();
    }
    @Override
    public void onDestroy() {
        MyApplication.checkpop=false;
        Log.e("Checking:  ","On pause"+MyApplication.checkpop);
        super.onDestroy();
    }
    @Override
    public void onDestroyView() {
        // The view's ads are released; a new view rebuilds the lists without ad slots, so its
        // batch is inserted again.
        for (NativeAd ad : mNativeAds) {
            ad.destroy();
        }
        mNativeAds.clear();
        cntNativeAds = 0;
        nativeAdsDisplaying = false;
        super.onDestroyView();
    }
    @Override
    public void onResume() {
        super.onResume();
        MyApplication.checkpop=true;
        Log.e("Checking:  ","On resume"+MyApplication.checkpop);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View  view = inflater.inflate(R.layout.fragment_home, container, false);

        MobileAds.initialize(getContext(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        staggeredRv = view.findViewById(R.id.staggered_rv);

        // GAP_HANDLING_NONE stops the manager from moving items to close gaps on its own. The
        // scroll listener instead invalidates span assignments when the scroll state changes,
        // forcing a relayout that re-packs both columns.
        manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        manager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        staggeredRv.setLayoutManager(manager);
        staggeredRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                final StaggeredGridLayoutManager lm = (StaggeredGridLayoutManager)
                        recyclerView.getLayoutManager();
                lm.invalidateSpanAssignments();
            }
        });

        db = new GifDataBaseHelper(getActivity().getBaseContext());
        url = new ArrayList<>();
        category = new ArrayList<>();
        gifid = new ArrayList<>();
        img =  new ArrayList<>();

        // Always zero here and passed unchanged to the adapter.
        gifnew = 0;
        gifid = db.GetAllPopularGifID();
        url = db.GetAllPopularGifURL();
        ArrayList<String> popularCategory = db.GetPopularCategory();
        gifurl = new ArrayList<>();
        favorite = new ArrayList<>();
        gifs = new ArrayList<>();
        ArrayList<Integer> popularFavorite = db.GetAllPopularFavoriteGif();
        lst = new ArrayList<>();
        Random random = new Random();
        // shuffle the display order of the gifs
        int [] ind =new int[gifid.size()];
        for (int i = 0; i < gifid.size(); i++) {
            ind[i]=i;
        }
        // Only swaps are made, so ind stays a permutation of 0..size-1 and every gif appears
        // exactly once.
        for (int i = 0; i < ind.length; i++) {
            int randomIndexToSwap = random.nextInt(gifid.size());
            int temp = ind[i];
            ind[i] = ind[randomIndexToSwap];
            ind[randomIndexToSwap] = temp;
        }
        for (int i = 0; i < gifid.size(); i++) {
            // gifid, url, category and favorite are read at the same index, so the database
            // queries must return rows in the same order and in equal number. Every list the
            // adapter reads is built here in the shuffled order ind[i].
            category.add(popularCategory.get(ind[i]));
            // lst and gifurl get the same address, built from the entry's category, id and stored
            // name. category.get(i) is the value just appended, which is popularCategory at
            // ind[i].
            lst.add(new row("https://www.gifs.example/"+category.get(i)+"/uploads/"+gifid.get(ind[i]) + "-" + url.get(ind[i]) + ".gif"));
            gifurl.add("https://www.gifs.example/"+category.get(i)+"/uploads/"+gifid.get(ind[i]) + "-" + url.get(ind[i]) + ".gif");
            Log.e("URL: ","https://www.gifs.example/"+category.get(i)+"/uploads/"+gifid.get(ind[i]) + "-" + url.get(ind[i]) + ".gif");
            gifs.add(gifid.get(ind[i]));
            favorite.add(popularFavorite.get(ind[i]));
        }
        // Must run after the lists are built, because it sizes the placeholders and ad positions
        // from gifid.
        insertAdsInMenuItems();
        return view;
    }

    private void insertAdsInMenuItems() {
        // When the activity is finishing, neither ads nor an adapter are set up.
        if (getActivity().isFinishing()) {
            return;
        }
        // Cleared so that a repeat call does not append a second set of placeholders.
        if(mRecyclerViewItems.size() > 0) mRecyclerViewItems.clear();
        // With three gifs or fewer, AD_NATIVE is empty, so insertAdsInMenu inserts nothing.
        if (gifid.size()<=3){
            AD_NATIVE = new int[]{};
            for (int i = 0; i < gifid.size(); i += 1) {
                mRecyclerViewItems.add(i, "ListView Item ***5***#" + i);
            }
        }
        else{
            int cntItem = 0;
            for (int i = 0; i < gifid.size(); i += 1) {
                mRecyclerViewItems.add(i, "ListView Item ***5***#" + i);
                // Counts the multiples of 12 from 12 to size-1, and one more slot is added below
                // for position 2. For example, 30 gifs give 12 and 24, so cntItem becomes 2, then
                // 3, and AD_NATIVE becomes {2, 12, 24}.
                if(i != 0 && i % 12 == 0 ) cntItem += 1;
            }
            Log.e("JJJjjjJJJ","*****VALUE--->"+cntItem);
            Log.e("JJJjjjQQQ","*****VALUE--->"+gifid.size());

            cntItem+=1;
            AD_NATIVE = new int[cntItem];
            int cntAd = 0;
            // first ad at position 2, then one at every multiple of 12
            for (int i = 0; i < gifid.size(); i++) {

                // The first loop pass, i = 0, always claims slot 2. After that, cntAd is nonzero
                // and only multiples of 12 fill the remaining slots.
                if(cntAd == 0){
                    AD_NATIVE[cntAd] = 2;
                    Log.e("if  ad index","**** value   "+i+"    "+AD_NATIVE[cntAd]+"    "+cntAd);
                    cntAd += 1;
                }
                else if(i!=0 &&(i % 12) == 0 ){
                    AD_NATIVE[cntAd] = i;
                    Log.e("else ad index","**** value   "+i+"    "+AD_NATIVE[cntAd]+ "    "+cntAd);
                    cntAd += 1;
                }

            }
        }
        // Ads arrive asynchronously. If the batch ends before loadGifs runs, insertAdsInMenu skips
        // the notify, and the adapter is then built from lists that already hold the ads.
        loadNativeAds();
        Log.e("AAAAAAA", "recycler size " + mRecyclerViewItems.size());

        Log.e("? length", "" + AD_NATIVE.length);
        for (int i = 0; i < AD_NATIVE.length; i++) {
            Log.e("AD_NATIVE Position", "" + AD_NATIVE[i]);
        }
        Log.e("Display", " *************************No Native No More Apps*************************");
        for (int i = 0; i < mRecyclerViewItems.size(); i++) {
            Log.e("*********", "New**************");
            Log.e("mRecyclerViewItems Name", "" + mRecyclerViewItems.get(i));
        }
        loadGifs();
    }
    private  void insertAdsInMenu() {

        // Nothing loaded in the batch, so the lists stay ad-free.
        if(mNativeAds.size() <= 0) {
            return;
        }

        int index = 0;
        // Positions are visited in ascending order, and each insertion shifts later cells by one,
        // so the values are final positions. With {2, 12, 24}, the gif at 11 moves to 12 and the
        // next ad lands before it. index cycles through the loaded ads, so two ads fill the slots
        // as ad 0, ad 1, ad 0.
        for (int i = 0; i < AD_NATIVE.length; i++) {
            NativeAd ad = mNativeAds.get(index);
            if(cntNativeAds == 0){
                mRecyclerViewItems.add(AD_NATIVE[i],ad);
                // Blank entries at the same position keep every parallel list aligned with
                // mRecyclerViewItems. Without them, each cell after an ad would read another gif's
                // data.
                gifurl.add(AD_NATIVE[i],"");
                gifs.add(AD_NATIVE[i],0);
                favorite.add(AD_NATIVE[i],0);
                category.add(AD_NATIVE[i],"");
                lst.add(AD_NATIVE[i],new row("0"));
            }else{
                // Later batches only swap the ad objects, leaving every list's size unchanged.
                mRecyclerViewItems.set(AD_NATIVE[i], ad);
            }
            index = index + 1;
            if ( index >= mNativeAds.size() ) {
                index = 0;
            }
        }

        // nativeAdsDisplaying is reset only with the view, so cntNativeAds goes from 0 to 1 once
        // per view.
        if(!nativeAdsDisplaying) cntNativeAds += 1;
        nativeAdsDisplaying = true;
        // The adapter is null if the batch ended before loadGifs created it.
        if(adapter != null){
            adapter.notifyDataSetChanged();
        }

    }
    public void loadNativeAds() {
        AdLoader.Builder builder = new AdLoader.Builder(getContext(), Native_ad_id);

        NativeAd.OnNativeAdLoadedListener nativeAdLoadedListener = new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(@NonNull NativeAd nativeAd) {

                // Each ad of the batch arrives separately. Insertion waits until isLoading is
                // false, so it runs once per batch with all the ads that loaded.
                mNativeAds.add(nativeAd);
                if(!nativeLoader.isLoading()) {
                    Log.e("messageLL", "The previous native ad failed to load. Attempting to load another.");
                    insertAdsInMenu();
                }
            }
        };

        nativeLoader = builder.forNativeAd(nativeAdLoadedListener).withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // A failure that ends the batch still inserts whatever loaded. insertAdsInMenu
                // returns at once if nothing did.
                Log.e("messageFF", "The previous native ad failed to load. Attempting to load another.");
                if(!nativeLoader.isLoading()){
                    insertAdsInMenu();
                }
            }
        }).build();

        // Requests up to NUMBER_OF_ADS ads in one batch. If fewer arrive, insertAdsInMenu reuses
        // them cyclically.
        nativeLoader.loadAds(new AdRequest.Builder().build(), NUMBER_OF_ADS);
        MainActivity.Req_Admob(4);

    }
    public void  loadGifs(){
        if (getActivity().isFinishing()){
            return;
        }
        // Rebuilds one placeholder per gif if the list is empty, so the adapter always gets a cell
        // list.
        if (mRecyclerViewItems.size()==0){
            for (int i = 0; i < gifid.size(); i += 1) {
                mRecyclerViewItems.add(i, "ListView Item ***5***#" + i);
            }
        }

        Log.e("Display", " *************************only load quotes*************************");

        // Creates a new adapter over the shared lists. insertAdsInMenu later mutates these same
        // list objects and notifies this adapter.
        adapter = new StaggeredRecyclerAdapter(getContext(), lst, gifurl, gifs, category, favorite,mRecyclerViewItems,gifnew);
        staggeredRv.setAdapter(adapter);
    }
}
