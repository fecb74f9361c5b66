/*
 * Builds the favourites screen: a custom title in the action bar, then a two-column staggered grid
 * filled from the database. Favourites of the old table are read as four parallel lists and turned
 * into gif urls from category, id and slug. Favourites of the new table are read as ids and
 * favourite flags and turned into urls from the id alone. Each set goes to its own
 * StaggeredRecyclerAdapter, flagged 0 or 1, and a ConcatAdapter shows the old set first and then
 * the new one. The grid is filled once, in onCreate.
 */
package com.tz.love.gifs.images.romantic.video;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the favourite gifs of both tables in one grid: one adapter per table, so un-marking a gif
 * updates the table it came from.
 */
public class FavoriteActivity extends AppCompatActivity {
    private RecyclerView favoriteRv;
    private StaggeredGridLayoutManager manager;
    private GifDataBaseHelper db;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_favorite);

        TextView textView = new TextView(getApplicationContext());
        textView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        textView.setText(getResources().getString(R.string.favorites));
        // Title size in sp by screen size bucket: 35 on xlarge, 30 on large, 25 on any other.
        if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            textView.setTextSize(35);
        } else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
            textView.setTextSize(30);
        } else {
            textView.setTextSize(25);
        }
        textView.setTextColor(Color.parseColor("#000000"));
        textView.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Caveat-Regular.ttf"));
        // setDisplayOptions replaces all display flags with SHOW_CUSTOM, so home-as-up is enabled
        // after it; in the reverse order it would be cleared.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(textView);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Drawable drawable = getResources().getDrawable(R.drawable.bannertop);
        getSupportActionBar().setBackgroundDrawable(drawable);

        favoriteRv = findViewById(R.id.favorite_rv);
        manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // With gap handling off, the grid does not move items to close gaps on its own, so the
        // listener below invalidates span assignments on every scroll state change to lay them out
        // again.
        manager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        favoriteRv.setLayoutManager(manager);
        favoriteRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                ((StaggeredGridLayoutManager) recyclerView.getLayoutManager()).invalidateSpanAssignments();
            }
        });

        db = new GifDataBaseHelper(this);

        // Old gifs: the four favourite lists are ordered by mid and read side by side.
        ArrayList<Integer> gifid = db.GetAllFavoriteGifID();
        // These lists must match gifid in length and order, because index i of each is read
        // together.
        ArrayList<String> url = db.GetAllFavoriteURL();
        ArrayList<String> category = db.GetCategoryIdForFavoriteURL();
        ArrayList<Integer> favorite = db.GetAllFavoriteGifF();
        List<row> lst = new ArrayList<>();
        ArrayList<String> gifurl = new ArrayList<>();
        List<Object> items = new ArrayList<>();
        for (int i = 0; i < gifid.size(); i++) {
            // For category love, id 104 and slug love-hugs, the path ends in
            // love/uploads/104-love-hugs.gif.
            String u = "https://www.gifs.example/" + category.get(i) + "/uploads/" + gifid.get(i) + "-" + url.get(i) + ".gif";
            lst.add(new row(u));
            gifurl.add(u);
            // Each gif also gets an item string that carries its index i; the adapter receives it
            // as is.
            items.add("ListView Item ***5***#" + i);
        }

        // New gifs are addressed by id alone.
        ArrayList<Integer> newGifid = db.GetFavoriteNewGifIDs();
        ArrayList<Integer> newFavorite = db.GetFavoriteNewFavorite();
        List<row> newLst = new ArrayList<>();
        ArrayList<String> newGifurl = new ArrayList<>();
        ArrayList<String> newCategory = new ArrayList<>();
        List<Object> newItems = new ArrayList<>();
        for (int i = 0; i < newGifid.size(); i++) {
            // Id 2103 gives a path ending in toonygifs/2103.gif.
            String u = "https://cdn-media.example/toonygifs/" + String.valueOf(newGifid.get(i)) + ".gif";
            newLst.add(new row(u));
            newGifurl.add(u);
            // New gifs have no category here, so each gets the fixed label favorite, which keeps
            // this list as long as the others.
            newCategory.add("favorite");
            newItems.add("ListView Item ***5***#" + i);
        }

        // The activity is the adapters' context, since their preview dialog needs one.
        favoriteRv.setAdapter(new ConcatAdapter(
                new StaggeredRecyclerAdapter(this, lst, gifurl, gifid, category, favorite, items, 0),
                new StaggeredRecyclerAdapter(this, newLst, newGifurl, newGifid, newCategory, newFavorite, newItems, 1)));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow acts as back, and the item is still passed on to the superclass.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
