/*
 * Shows the GIFs of one category in a two-column staggered grid, mixes native ads into that grid,
 * and asks for a rating on back navigation. onCreate reads the category from the intent and fills
 * index-aligned lists of ids, favorites and URLs from GifDataBaseHelper. It then calls
 * insertAdsInMenuItems, which computes the ad slots, starts an asynchronous native ad batch and
 * builds the adapter through loadGifs. When the batch ends, insertAdsInMenu adds a placeholder at
 * every slot in every parallel list so the indices keep matching, and refreshes the adapter. The
 * back key and the rate menu item share RATE_DIALOG, which is gated by a "rateagain" counter in
 * shared preferences that the static AddRateClicks raises.
 */
package com.tz.love.gifs.images.romantic.video;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.nativead.NativeAd;

import java.util.ArrayList;
import java.util.List;

public class SubCategoryActivity extends AppCompatActivity {

    private static final String Native_ad_id = MyApplication.PLACEMENT_ID_NATIVE_AD;
    /**
     * Set true in onStart and false in onStop, so it tells whether an instance is between those
     * two calls; being static, it is shared by all instances.
     */
    static boolean subcatactive = false;
    /**
     * Read from the "gifnew" extra in onCreate; 1 selects the new-GIF queries and CDN URLs, and
     * any other value, including 0 when the extra is missing, selects the per-category URLs.
     */
    protected static int gifnew;
    // key for Share Preferences
    public static SharedPreferences sharedPreferences;
    public static SharedPreferences.Editor editor;
    public static final int NUMBER_OF_ADS = 5;
    public static AdView adView;
    /**
     * Static, so when an intent lacks "cat_name" the name from the previous opening, or "Love" on
     * the first one, is reused.
     */
    protected static String catname = "Love";
    protected static String category;
    protected static String cat_short;
    static AdRequest adRequest;
    /**
     * Replaced in each onCreate; kept index-aligned with gifid, gifCategory and
     * mRecyclerViewItems, so index i in each list describes the same grid cell.
     */
    protected static List<row> lst;
    protected static ArrayList<Integer> favorite;
    protected static ArrayList<String> gifurl;
    private static AdLoader adLoader;
    // Native Advanced Ads Start
    static AdLoader nativeLoader;
    /**
     * Indices of the native ad slots in the final item list, in ascending order; filled by
     * insertAdsInMenuItems and read by insertAdsInMenu.
     */
    private int[] AD_NATIVE;
    Activity activity;
    public Ads_BannerAndNativeBanner ads_bannerAndNativeBanner;
    // The items and native ads displayed in the RecyclerView.
    public List<Object> mRecyclerViewItems = new ArrayList<>();
    /**
     * Lowest star rating, inclusive, that sends the user to the store rather than to email.
     */
    private int upperBound = 4;
    private RecyclerView staggeredRvSub;
    private StaggeredGridLayoutManager manager;
    private StaggeredRecyclerAdapter adapter;
    private GifDataBaseHelper db;
    private ArrayList<Integer> gifid;
    private ArrayList<String> gifCategory;
    private ArrayList<String> url;
    private Typeface typeface;
    private RatingBar ratingBar;
    private NativeAd nativeAd;
    Dialog dialogR;
    /*List of Native Ads*/
    private final List<NativeAd> mNativeAds = new ArrayList<>();
    /**
     * Together with cntNativeAds, this decides whether insertAdsInMenu inserts new slots or only
     * replaces ads; cntNativeAds goes from 0 to 1 on the first successful pass and stays there,
     * because this flag is then true.
     */
    private boolean nativeAdsDisplaying = false;
    private int cntNativeAds = 0;


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.action_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_sub_category);

        if (getIntent().hasExtra("cat_name")) {
            catname = getIntent().getStringExtra("cat_name");
        }

        // getExtras is used without a null check, so the intent must carry extras; getInt returns
        // 0 when "gifnew" is absent.
        Bundle bundle = getIntent().getExtras();
        cat_short = bundle.getString("cat_short_name");
        gifnew = bundle.getInt("gifnew");
        TextView textView = new TextView(getApplicationContext());
        textView
                .setLayoutParams(new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
        textView.setText(cat_short);
        // The title size follows the screen size class: 35sp on xlarge, 30sp on large and 25sp
        // otherwise, since setTextSize(float) takes sp.
        if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            // on a large screen device ...
            textView.setTextSize(35);
        } else {
            if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
                // on a 7"screen device ...
                textView.setTextSize(30);
            } else {
                textView.setTextSize(25);
            }
        }
        textView.setTextColor(Color.parseColor("#000000"));
        textView.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Caveat-Regular.ttf"));
        // setDisplayOptions replaces every display flag with the custom-view flag, which hides the
        // default title; the up arrow therefore has to be re-enabled afterwards.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(textView);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Drawable drawable = getResources().getDrawable(R.drawable.bannertop);
        getSupportActionBar().setBackgroundDrawable(drawable);
        // The completion callback is empty, so ad loading further down does not wait for
        // initialization to finish.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });

        // This also assigns the static preferences and editor that onBackPressed and AddRateClicks
        // read.
        sharedPreferences = getSharedPreferences("Prefs", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();

        typeface = Typeface.createFromAsset(getAssets(), "fonts/Caveat-Regular.ttf");

        activity = this;
        mRecyclerViewItems.clear();

        staggeredRvSub = findViewById(R.id.staggered_sub_rv);
        // Two vertical columns; GAP_HANDLING_NONE turns off automatic gap fixing, so the listener
        // below calls invalidateSpanAssignments on each scroll state change to have the spans
        // recomputed.
        manager = new StaggeredGridLayoutManager(2, LinearLayoutManager.VERTICAL);
        manager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        staggeredRvSub.setLayoutManager(manager);
        staggeredRvSub.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
                layoutManager.invalidateSpanAssignments();
            }
        });

        db = new GifDataBaseHelper(this);
        url = new ArrayList<>();
        gifCategory = new ArrayList<>();

        Log.e("Checking: ", "Catname " + catname);
        category = db.GetCategory(catname);
        gifurl = new ArrayList<>();
        favorite = new ArrayList<>();
        lst = new ArrayList<>();

        // Both branches keep gifCategory, lst and gifurl the same length as gifid. New GIFs are
        // looked up by category id and their URL is built from the id alone, so id 57 gives
        // ".../toonygifs/57.gif".
        if (gifnew == 1) {
            int catId = db.GetNewGifCategoryId(catname);
            gifid = db.GetNewGifIDs(catId);
            favorite = db.GetNewFavorite(catId);
            for (int i = 0; i < gifid.size(); i++) {
                gifCategory.add(catname);
                lst.add(new row("https://cdn-media.example/toonygifs/" + String.valueOf(gifid.get(i)) + ".gif"));
                gifurl.add("https://cdn-media.example/toonygifs/" + String.valueOf(gifid.get(i)) + ".gif");
            }
        } else {
            // This relies on the URL, id and favorite lists from the helper sharing order and
            // length, because url.get(i) is read for each id index; id 12 with URL part "rose"
            // gives ".../uploads/12-rose.gif".
            url = db.GetAllGifURL(catname);
            gifid = db.GetAllGifID(catname);
            favorite = db.GetAllFavoriteGif(catname);

            for (int i = 0; i < gifid.size(); i++) {
                gifCategory.add(catname);
                Log.e("Checking: ", "https://www.greetings-site.example/love/uploads/" + String.valueOf(gifid.get(i)) + "-" + url.get(i) + ".gif");

                lst.add(new row("https://www.greetings-site.example/love/uploads/" + String.valueOf(gifid.get(i)) + "-" + url.get(i) + ".gif"));
                gifurl.add("https://www.greetings-site.example/love/uploads/" + String.valueOf(gifid.get(i)) + "-" + url.get(i) + ".gif");
            }
        }

        // This must run after the lists are filled, because it sizes the ad slots from
        // gifid.size() and ends by building the adapter.
        insertAdsInMenuItems();

        LinearLayout adslayout = findViewById(R.id.adsLayout);
        FrameLayout fl_adplaceholder = findViewById(R.id.fl_adplaceholder);
        ads_bannerAndNativeBanner = new Ads_BannerAndNativeBanner();
        ads_bannerAndNativeBanner.LoadNativeANDBannerAds(this, adslayout, fl_adplaceholder);

    }

    // Fills the item list and computes the positions of the native ads: position 2, then every 12th item.
    private void insertAdsInMenuItems() {
        if (activity.isFinishing()) {
            return;
        }

        // Clearing before refilling keeps a repeated call from duplicating the placeholders.
        mRecyclerViewItems.clear();

        // With three GIFs or fewer there are no ad slots: AD_NATIVE is empty, so insertAdsInMenu
        // inserts nothing.
        if (gifid.size() <= 3) {
            AD_NATIVE = new int[0];
            for (int k = 0; k < gifid.size(); k++) {
                mRecyclerViewItems.add(k, "ListView Item ***5***#" + k);
            }
        } else {

            // The first pass counts the multiples of 12 among indices 1 to n-1, which is
            // floor((n-1)/12); the array gets one extra entry for the fixed slot at 2. For n = 30,
            // k = 12 and k = 24 are counted, so AD_NATIVE has 3 entries.
            int itera = 0;
            for (int k = 0; k < gifid.size(); k++) {
                if (k != 0)
                    if (k % 12 == 0) {
                        itera++;
                    }
                mRecyclerViewItems.add(k, "ListView Item ***5***#" + k);
            }

            Log.e("JJJjjjJJJ", "*****VALUE--->" + itera);
            Log.e("JJJjjjQQQ", "*****VALUE--->" + gifid.size());

            AD_NATIVE = new int[itera + 1];
            itera = 0;
            // The second pass fills the slots: its first iteration always writes 2 and skips
            // ahead, then each later multiple of 12 is appended, so n = 30 gives {2, 12, 24}.
            for (int k = 0; k < gifid.size(); k++) {
                if (itera == 0) {
                    AD_NATIVE[itera] = 2;
                    Log.e("if  ad index", "**** value   " + k + "    " + AD_NATIVE[itera] + "    " + itera);
                    itera++;
                    continue;
                }
                if ((k % 12 == 0)) {
                    AD_NATIVE[itera] = k;
                    Log.e("else ad index", "**** value   " + k + "    " + AD_NATIVE[itera] + "    " + itera);
                    itera++;
                }

            }
        }

        // Loading the native Ads in the Items List.
        loadNativeAds();

        // The ad request is asynchronous, so the adapter built by loadGifs below normally exists
        // before any ad arrives.
        Log.e("AAAAAAA", "recycler size " + mRecyclerViewItems.size());
        Log.e("? length", "" + AD_NATIVE.length);
        for (int i = 0; i < AD_NATIVE.length; i++) {
            Log.e("AD_NATIVE Position", "" + AD_NATIVE[i]);
        }

        Log.e("Display", " *************************No Native No More Apps*************************");
        for (int k = 0; k < mRecyclerViewItems.size(); k++) {
            Log.e("*********", "New**************");
            Log.e("mRecyclerViewItems Name", "" + mRecyclerViewItems.get(k));
        }
        loadGifs();
    }

    private void insertAdsInMenu() {
        // Runs from the ad callbacks once the loader stops loading; if no ad loaded, the grid
        // stays without ads.
        if (mNativeAds.size() <= 0) {
            return;
        }

        int offset = 0;
        NativeAd ad;

        // Ads are handed out round-robin: offset wraps to 0 after the last loaded ad, so 2 ads and
        // 3 slots give ads 0, 1, 0.
        for (int position = 0; position < AD_NATIVE.length; position++) {
            ad = mNativeAds.get(offset);

            // Only the first pass inserts. The five parallel lists get a blank placeholder (empty
            // URL, id 0, favorite 0, category "", row "0") at the same index, so that they stay aligned index
            // for index with mRecyclerViewItems for the adapter. Later passes only overwrite the
            // ad slots with set().
            if (cntNativeAds == 0) {
                // Inserting in ascending slot order makes each index absolute in the final list;
                // the ad at 2 shifts later items up by one, so the next insert at 12 lands at
                // final index 12, with 9 GIFs between the two ads.
                mRecyclerViewItems.add(AD_NATIVE[position], ad);
                gifurl.add(AD_NATIVE[position], "");
                gifid.add(AD_NATIVE[position], 0);
                favorite.add(AD_NATIVE[position], 0);
                gifCategory.add(AD_NATIVE[position], "");
                lst.add(AD_NATIVE[position], new row("0"));
            } else {
                // set leaves the list size unchanged, so a repeated pass swaps the ads in the
                // existing slots without shifting any GIF.
                mRecyclerViewItems.set(AD_NATIVE[position], ad);
            }
            offset++;
            if (offset >= mNativeAds.size()) {
                offset = 0;
            }
        }
        // Only the first pass raises the counter, so it stays at 1 after that.
        if (!nativeAdsDisplaying) {
            cntNativeAds++;
        }

        nativeAdsDisplaying = true;
        // The adapter may not exist yet if ads return before loadGifs ran. The list change is
        // then picked up when the adapter is created.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Loads Native Ads.
     */
    public void loadNativeAds() {
        // The loader is kept in a static field because both callbacks and Req_NativeAd reach it
        // through that field.
        nativeLoader = new AdLoader.Builder(this, Native_ad_id)
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {

                    @Override
                    public void onNativeAdLoaded(NativeAd unifiedNativeAd) {
                        // Each ad of the batch arrives in its own callback. Slots are filled only
                        // once isLoading reports that the batch is over, so insertAdsInMenu works
                        // with all the ads collected up to then.
                        mNativeAds.add(unifiedNativeAd);

                        if (!nativeLoader.isLoading()) {
                            Log.e("messageLL", "The previous native ad failed to load. Attempting to load another.");
                            insertAdsInMenu();
                        }
                    }
                }).withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError error) {
                        Log.e("messageFF", "The previous native ad failed to load. Attempting to load another.");
                        // A failed request also ends the batch, so any ads that did load are still
                        // placed.
                        if (!nativeLoader.isLoading()) {
                            insertAdsInMenu();
                        }
                    }
                })
                .build();

        // Starts the native batch by way of Req_NativeAd.
        Req_Admob(4);
    }

    public void loadGifs() {

        if (isFinishing()) {
            return;
        }


        // Placeholders are rebuilt only when the list is empty; with zero GIFs it stays empty.
        if (mRecyclerViewItems.size() == 0) {
            for (int k = 0; k < gifid.size(); k++) {
                mRecyclerViewItems.add(k, "ListView Item ***5***#" + k);
            }
        }
        Log.e("Display", " *************************only load quotes*************************");
        // The adapter gets the same list objects that insertAdsInMenu later edits in place,
        // followed by its notifyDataSetChanged call.
        adapter = new StaggeredRecyclerAdapter(this, lst, gifurl, gifid, gifCategory, favorite, mRecyclerViewItems, gifnew);
        staggeredRvSub.setAdapter(adapter);
    }


    @Override
    protected void onResume() {

        super.onResume();
        // The helper is created only at the end of onCreate, hence the null check.
        if (ads_bannerAndNativeBanner != null) {
            ads_bannerAndNativeBanner.adsOnResume();
        }
        Ads_Interstitial.INSTANCE.adsOnResume(this);

    }

    @Override
    public void onPause() {
        // The ad helpers pause before the activity itself does.
        if (ads_bannerAndNativeBanner != null) {
            ads_bannerAndNativeBanner.adsOnPause();
        }
        Ads_Interstitial.INSTANCE.adsOnPause(this);
        super.onPause();
    }

    @Override
    protected void onStop() {
        subcatactive = false;
        super.onStop();
    }

    @Override
    protected void onStart() {
        super.onStart();
        subcatactive = true;
        MyApplication.checkpop = false;
        Log.e("Checking:  ", "On Start" + MyApplication.checkpop);
    }

    // Builds a fresh ad request and loads the ads of the given type (1: ad loader, 4: native ads)
    void Req_Admob(int value) {
        // Builds the shared static adRequest; the value-4 path ignores it and sends a fresh
        // request of its own.
        adRequest = new AdRequest.Builder().build();
        if (value == 1) {
            Req_AdmobNative();
        } else if (value == 4) {
            Req_NativeAd();
        }
    }

    static void Req_AdmobNative() {
        adLoader.loadAd(adRequest);
    }

    static void Req_NativeAd() {
        // Asks for up to NUMBER_OF_ADS (5) ads in one batch; loadNativeAds must have assigned
        // nativeLoader first.
        nativeLoader.loadAds(new AdRequest.Builder().build(), NUMBER_OF_ADS);
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, which makes this method
        // return false.
        NetworkInfo info = cm.getActiveNetworkInfo();
        return (info != null && info.isConnected());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.action_favorite:
                MyApplication.showAd = true;
                startActivity(new Intent(SubCategoryActivity.this, FavoriteActivity.class));
                break;
            case R.id.action_rate:
                // false: the "not now" button then only closes the dialog and the screen stays
                // open.
                RATE_DIALOG(false);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {

        // The default of 8 means the very first back press shows the dialog. Reaching 8 shows the
        // dialog and resets the counter to 0; after the reset, eight AddRateClicks calls bring it
        // back to 8, and the next back press shows the dialog instead of leaving.
        int ad_show = sharedPreferences.getInt("rateagain", 8);
        if (ad_show == 8) {
            editor.putInt("rateagain", 0);
            // commit writes synchronously, so the reset is stored before the dialog appears.
            editor.commit();
            RATE_DIALOG(true);
        } else {
            MainActivity.check_paused = true;
            Ads_Interstitial.INSTANCE.displayInterstitial(this);
            super.onBackPressed();
        }

    }


    private void RATE_DIALOG(final boolean kill) {
        View view = View.inflate(this, R.layout.rateus_dialog, null);
        dialogR = new Dialog(this);
        dialogR.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogR.setContentView(view);
        // The dialog is not cancelable, so it closes only through its own buttons.
        dialogR.setCancelable(false);
        dialogR.show();
        ratingBar = view.findViewById(R.id.ratingBar);
        // Not now
        final Button btn_maybe = view.findViewById(R.id.maybe_rate);
        final Button btn_ok = view.findViewById(R.id.ok_rate);
        final TextView title = view.findViewById(R.id.title);
        final TextView text_content = view.findViewById(R.id.text_content);

        title.setTypeface(typeface);
        text_content.setTypeface(typeface);
        btn_maybe.setTypeface(typeface);
        btn_ok.setTypeface(typeface);
        // Both buttons share one bundle; each click overwrites its "click" value before tracking.
        final Bundle bundle = new Bundle();
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Float rate = ratingBar.getRating();
                Log.d("Rate: ", "Rating  : " + rate);
                // A rating of upperBound (4) or more opens the store, a rating from 1 up to just
                // below 4 opens email, and 0 stars shakes the bar and leaves the dialog open.
                if (rate >= upperBound) {
                    openMarket();
                    bundle.putString("click", "ok");
                    MyApplication.eventAnalytics.trackEvent("Rate", bundle);
                } else if (rate >= 1 && rate < upperBound) {
                    sendEmail();
                } else {
                    Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake);
                    ratingBar.startAnimation(animation);
                }
            }
        });
        btn_maybe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When kill is set, which is the back-press path, this shows the interstitial and
                // finishes the screen, so the back navigation the dialog held up still happens.
                if (kill) {
                    Ads_Interstitial.INSTANCE.displayInterstitial(SubCategoryActivity.this);
                    finish();
                }
                bundle.putString("click", "later");
                MyApplication.eventAnalytics.trackEvent("Rate", bundle);
                dialogR.dismiss();
            }
        });
    }

    /*-----------------RateUs Dialog---------------------*/

    private void openMarket() {
        final String packageName = getPackageName();
        try {
            // The market scheme opens the store app; if no app handles it, the web store page
            // opens instead.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    private void sendEmail() {
        // ACTION_SENDTO with a bare mailto: URI narrows the chooser to email apps.
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@app-maker.example"});
        intent.putExtra(Intent.EXTRA_SUBJECT, "App Report (" + getPackageName() + ")");
        intent.putExtra(Intent.EXTRA_TEXT, "support@app-maker.example");
        try {
            startActivity(Intent.createChooser(intent, "send mail..."));
        } catch (ActivityNotFoundException e) {
            // When nothing can handle the intent, the error is only logged and the dialog stays
            // open.
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        if (ads_bannerAndNativeBanner != null) {
            ads_bannerAndNativeBanner.adsOnDestroy();
        }
        // Each loaded native ad is destroyed to free it, and then the list is emptied.
        for (NativeAd ad : mNativeAds) {
            ad.destroy();
        }
        mNativeAds.clear();
        // The static loader's listeners hold this screen; it is dropped once its batch is done.
        if (nativeLoader != null && !nativeLoader.isLoading()) {
            nativeLoader = null;
        }
        super.onDestroy();
    }

    // For Rate Dialog
    public static void AddRateClicks() {
        // Static and read through the static preferences, so onCreate must have run at least once
        // in the process. The counter stops at 8, and once it is there the next back press shows
        // the rate dialog and resets it.
        int c = sharedPreferences.getInt("rateagain", 8);
        if (c < 8) {
            c++;
            editor.putInt("rateagain", c);
            editor.commit();
            Log.e("Clicks: ", "" + c);
        }
    }
}
