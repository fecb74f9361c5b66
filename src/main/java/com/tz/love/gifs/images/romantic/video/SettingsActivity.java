/*
 * Shows a portrait settings screen with a custom-font title in the action bar and a RecyclerView
 * of text rows built from the list v, which currently holds one "Privacy Policy" entry. onCreate
 * must set typeface, sw, sharedPreferences and activity before the adapter is attached, because
 * the inner SettingsAdapter reads those activity fields when it binds rows and handles clicks. A
 * tap on row 0 opens the privacy page through an ACTION_VIEW intent, and a row at position 1 would
 * build a consent dialog instead. Text sizes are chosen by screen-size bucket: xlarge, large, or
 * anything else.
 */
package com.tz.love.gifs.images.romantic.video;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class SettingsActivity extends AppCompatActivity {

    /**
     * Row labels in display order; a row's index here decides which branch of the click listener
     * in onBindViewHolder runs.
     */
    public ArrayList<String> v;

    /**
     * Screen width and height in pixels, read from the default display in onCreate; sw scales the
     * dialog button padding.
     */
    int sw;
    int sh;
    /**
     * Reference to this activity, used by the adapter to start intents, inflate the dialog and
     * check isFinishing.
     */
    Activity activity;
    /**
     * Font loaded once from assets and shared by every row and both dialog buttons.
     */
    Typeface typeface;
    String[] publisherIds;
    /**
     * Private preferences file, read by the dialog to decide which option button gets the
     * highlight background.
     */
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Portrait is requested before the layout is set.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_settings);
        activity = SettingsActivity.this;
        // The thread policy is replaced with one that permits every check, so disk or network work
        // on the main thread is not flagged by StrictMode.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        // Wrap-content sizing lets the custom action bar view take the size of its text.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        TextView textView = new TextView(getApplicationContext());
        textView.setLayoutParams(layoutParams);
        textView.setText("Love Gif");
        // Masking screenLayout with SCREENLAYOUT_SIZE_MASK isolates the size bucket: xlarge gives
        // 35sp, large gives 30sp, and normal, small or undefined give 25sp.
        if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            textView.setTextSize(35);
        } else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
            textView.setTextSize(30);
        } else {
            textView.setTextSize(25);
        }
        textView.setTextColor(Color.parseColor("#000000"));
        textView.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Caveat-Regular.ttf"));
        // Setting DISPLAY_SHOW_CUSTOM as the only option clears the other display flags, which
        // hides the default title; the next two calls then add the custom view and the up arrow.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(textView);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Drawable drawable = getResources().getDrawable(R.drawable.bannertop);
        getSupportActionBar().setBackgroundDrawable(drawable);

        // Adding rows here shifts nothing, but any new row needs a matching position branch in the
        // click listener.
        v = new ArrayList<>();
        v.add("Privacy Policy");
        // Dumps the list at error level under a fixed tag.
        Log.e("AAAAAAAAAAAA", v + "");

        sharedPreferences = SettingsActivity.this.getSharedPreferences("MYPREFERENCE", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();

        typeface = Typeface.createFromAsset(getAssets(), "fonts/Caveat-Regular.ttf");

        // getMetrics fills in the display size in pixels; on a 1080-pixel-wide screen sw is 1080.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        sw = displayMetrics.widthPixels;
        sh = displayMetrics.heightPixels;

        publisherIds = new String[]{"pub-XXXXXXXXXXXXXXXX"};

        // These fields are declared below onCreate, which Java allows; they are assigned here
        // before the adapter is attached.
        recyclerView = findViewById(R.id.recycler_view);
        mAdapter = new SettingsAdapter(v);
        // A vertical linear layout stacks the rows, and the divider decoration draws a line
        // between them.
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(mAdapter);
    }

    private RecyclerView recyclerView;
    private SettingsAdapter mAdapter;

    /**
     * Non-static inner class, so it can read the activity's typeface, sw, activity and
     * sharedPreferences fields.
     */
    public class SettingsAdapter extends RecyclerView.Adapter<SettingsAdapter.MyViewHolder> {

        /**
         * Holds the same list object passed to the constructor, which here is v itself.
         */
        private ArrayList<String> arrlist;

        /**
         * Caches the row's TextView so binding does not repeat findViewById.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView list;

            public MyViewHolder(View view) {
                super(view);
                list = view.findViewById(R.id.textsettings);
            }
        }

        public SettingsAdapter(ArrayList<String> arrlist) {
            this.arrlist = arrlist;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflating with the parent but attachToRoot false applies the parent's layout params
            // and leaves attaching to RecyclerView.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.settings_items, parent, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {

            holder.list.setText(arrlist.get(position));

            // Row text uses the same bucket test as the title but with its own sizes: 36sp, 28sp
            // or 20sp.
            if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
                holder.list.setTypeface(typeface);
                holder.list.setTextSize(36);

            } else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
                holder.list.setTypeface(typeface);
                holder.list.setTextSize(28);
            } else {
                holder.list.setTypeface(typeface);
                holder.list.setTextSize(20);
            }


            // The listener captures the bound position; this works because the list never changes
            // while shown.
            holder.list.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Position 0 is the privacy row and opens the page in whatever app handles
                    // http links.
                    if (position == 0) {

                        String url = "http://www.app-maker.example/privacy/";
                        Uri uri = Uri.parse(url);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        // If no installed app handles the intent, startActivity throws
                        // ActivityNotFoundException.
                        activity.startActivity(intent);

                    } else if (position == 1) {

                        // Builds a cancelable dialog from the consent layout without a window
                        // title.
                        View view = View.inflate(activity, R.layout.consent_dialog, null);
                        final Dialog dialog = new Dialog(activity);
                        // requestWindowFeature must run before setContentView, or the dialog
                        // throws.
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(view);
                        dialog.setCancelable(true);

                        // The explanatory text is hidden, so only the two option buttons remain
                        // visible.
                        TextView displayads_text = dialog.findViewById(R.id.displayads_text);
                        displayads_text.setTextColor(Color.BLACK);
                        displayads_text.setVisibility(View.GONE);

                        // The learn-more button gets the same privacy-page listener as row 0 but
                        // is hidden right after.
                        Button btn_lmore = dialog.findViewById(R.id.btn_lmore);
                        btn_lmore.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(final View v) {
                                String url = "http://www.app-maker.example/privacy/";
                                Uri uri = Uri.parse(url);
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                activity.startActivity(intent);
                            }
                        });
                        btn_lmore.setVisibility(View.GONE);

                        Button btn_np = dialog.findViewById(R.id.btn_np);
                        btn_np.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(final View v) {
                            }
                        });
                        Button btn_p = dialog.findViewById(R.id.btn_p);
                        btn_p.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(final View v) {
                            }
                        });

                        // Button text follows the size buckets again: 32sp, 24sp or 18sp.
                        if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
                            btn_np.setTypeface(typeface);
                            btn_np.setTextSize(32);
                            btn_p.setTypeface(typeface);
                            btn_p.setTextSize(32);
                        } else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
                            btn_np.setTypeface(typeface);
                            btn_np.setTextSize(24);
                            btn_p.setTypeface(typeface);
                            btn_p.setTextSize(24);
                        } else {
                            btn_np.setTypeface(typeface);
                            btn_np.setTextSize(18);
                            btn_p.setTypeface(typeface);
                            btn_p.setTextSize(18);
                        }

                        // Padding on every side is 7% of screen width, truncated; for sw 1080,
                        // 75.6 becomes 75 pixels.
                        btn_p.setPadding((int) ((sw) * 0.07), (int) ((sw) * 0.07), (int) ((sw) * 0.07), (int) ((sw) * 0.07));
                        btn_np.setPadding((int) ((sw) * 0.07), (int) ((sw) * 0.07), (int) ((sw) * 0.07), (int) ((sw) * 0.07));

                        // Highlight the currently chosen consent option
                        if (!sharedPreferences.getBoolean("googleads_consent_np", false))
                            btn_p.setBackgroundResource(R.drawable.bgsettingsconsentads);
                        else
                            btn_np.setBackgroundResource(R.drawable.bgsettingsconsentads);

                        // Showing a dialog for a finishing activity can throw a BadTokenException,
                        // so the dialog is shown only while the activity is alive.
                        if (!activity.isFinishing())
                            dialog.show();

                    }
                }


            });

        }

        @Override
        public int getItemCount() {
            // Logs the row count every time RecyclerView asks for it.
            Log.e("AAAAAAAAAAAA", arrlist.size() + "");
            return arrlist.size();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow set in onCreate arrives as android.R.id.home and is treated as back; the
        // event is still passed to super afterwards.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStop() {
        // Only delegates to the superclass; no state is saved or released here.
        super.onStop();
    }

    @Override
    protected void onStart() {
        // Only delegates to the superclass.
        super.onStart();
    }
}
