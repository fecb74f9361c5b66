/*
 * Binds category cards, each a title over an image, and opens SubCategoryActivity for the tapped
 * category. listCategoty, title, catimg and gifnew are read at the same position, with the count
 * taken from listCategoty, so the other three must be at least as long. The first two cards can be
 * locked: tapping one opens showPopup, whose follow button opens the Instagram or TikTok profile
 * and stores an unlock flag in the "Prefs" preferences that MyApplication fills from Remote
 * Config. Once the flag is stored, the card opens its category directly.
 */
package com.tz.love.gifs.images.romantic.video;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class RViewAdapter extends RecyclerView.Adapter<RViewAdapter.DataObjectHolder> {
    private Context context;
    private ArrayList<Category> listCategoty;
    private int [] catimg;
    private ArrayList<String> title;
    private ArrayList<Integer> gifnew;
    /**
     * Static, so each new adapter overwrites them. They point at the same "Prefs" file that
     * MyApplication writes.
     */
    public static SharedPreferences sharedPreferences;
    public static SharedPreferences.Editor editor;
    Dialog dialogR;
    /**
     * key, appUrl and webUrl are set by showPopup and read later by its follow button, so opening
     * another popup overwrites them.
     */
    String key;
    String appUrl;
    String webUrl;
    Activity activity;

    public RViewAdapter(Activity activity, Context context, ArrayList<Category> listCategoty, ArrayList<String> title, int [] catimg,ArrayList<Integer> gifnew) {
        this.activity = activity;
        this.context = context;
        this.listCategoty = listCategoty;
        this.catimg = catimg;
        this.title = title;
        this.gifnew = gifnew;
        sharedPreferences = context.getSharedPreferences("Prefs", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
    }
    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_view, parent, false);
        return new DataObjectHolder(view);
    }
    @Override
    public void onBindViewHolder(final RViewAdapter.DataObjectHolder holder, final int position) {
        // Holders are reused, so the gravity is set on every bind. Even positions align the title
        // to the start and odd ones to the end; for example, 0 and 2 go start and 1 goes end.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) holder.txtNumber.getLayoutParams();
        holder.txtNumber.setText(title.get(position));
        // The font asset is loaded again on every bind.
        holder.txtNumber.setTypeface(Typeface.createFromAsset(context.getAssets(),"fonts/Caveat-Regular.ttf"), Typeface.BOLD);
        holder.img.setImageResource(catimg[position]);
        if(position%2 == 0 ){
            lp.gravity = Gravity.START;
            holder.txtNumber.setLayoutParams(lp);
        }
        else{
            lp.gravity = Gravity.END;
            holder.txtNumber.setLayoutParams(lp);
        }

        holder.img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Card 0 stays locked until insta_unlock is stored. Card 1 is locked only while
                // show_tiktok is true and tiktok_unlock is not, so with show_tiktok false, its
                // default, card 1 opens directly. The position used is the one captured at bind
                // time.
                if (position ==0 && !sharedPreferences.getBoolean("insta_unlock",false) )
                {
                    showPopup(activity,"instagram");
                }else if(position == 1 && !sharedPreferences.getBoolean("tiktok_unlock",false) && sharedPreferences.getBoolean("show_tiktok",false)){
                    showPopup(activity,"tiktok");
                }else{
                    Intent intent = new Intent(context, SubCategoryActivity.class);
                    intent.putExtra("cat_name", listCategoty.get(position).getName());
                    intent.putExtra("cat_short_name", title.get(position));
                    intent.putExtra("gifnew",gifnew.get(position));
                    // Starting an activity from a non-Activity context requires
                    // FLAG_ACTIVITY_NEW_TASK, and context may be such a context.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            }
        });
    }
    @Override
    public int getItemCount() {
        return listCategoty.size();
    }

    public class DataObjectHolder extends RecyclerView.ViewHolder {
        private TextView txtNumber;
        private ImageView img;


        public DataObjectHolder(View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.img);
            txtNumber = itemView.findViewById(R.id.txtNumber);

        }
    }
    /**
     * A title of "instagram" selects the Instagram texts and key. Any other string selects TikTok.
     */
    public void  showPopup(final Activity context,String title){
        View v = View.inflate(context, R.layout.unlock_popup, null);
        dialogR = new Dialog(context);
        dialogR.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogR.setContentView(v);
        dialogR.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogR.setCancelable(true);
        TextView textView = dialogR.findViewById(R.id.textView);
        Button followbtn = dialogR.findViewById(R.id.followBtn);
        textView.setTextColor(Color.BLACK);
        ImageView cancel = dialogR.findViewById(R.id.cancel);
        // The fallback names match MyApplication's Remote Config defaults and apply until a
        // successful fetch has stored real names.
        String insta = sharedPreferences.getString("instaname","sample_gifs");
        String tiktok = sharedPreferences.getString("tiktokname","@samplegifs");

        if (title.equals("instagram")){
            appUrl = "instagram://user?username=" + insta;
            webUrl = "https://www.instagram.com/" + insta;
            textView.setText(context.getResources().getString(R.string.insta_text));
            key = "insta_unlock";
        }else{
            appUrl =   "tiktok://user/" + tiktok;
            webUrl = "https://www.tiktok.com/" + tiktok;
            textView.setText(context.getResources().getString(R.string.tiktok_text));
            key = "tiktok_unlock";
        }
        textView.setTypeface(Typeface.createFromAsset(context.getAssets(),"fonts/Caveat-Regular.ttf"));

        followbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the profile in the installed app when one can handle the app link.
                // Otherwise it falls back to the web page.
                Intent appIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(appUrl));
                if(appIntent.resolveActivity(context.getPackageManager()) != null) {
                    context.startActivity(appIntent);
                } else {
                    Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(webUrl));
                    context.startActivity(webIntent);
                }
                dialogR.cancel();
                // The unlock flag is stored as soon as the button is tapped, so the next tap on
                // that card skips the popup.
                editor.putBoolean(key, true).commit();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogR.cancel();
            }
        });
        textView.setTypeface(Typeface.createFromAsset(context.getAssets(),"fonts/Caveat-Regular.ttf"));
        followbtn.setTypeface(Typeface.createFromAsset(context.getAssets(),"fonts/Caveat-Regular.ttf"));
        // Tablet size
        if ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE){
            textView.setTextSize(30);
            followbtn.setTextSize(30);
        }
        // 7 inches tablet size
        else if ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
            textView.setTextSize(26);
            followbtn.setTextSize(26);
        } else {
            textView.setTextSize(18);
            followbtn.setTextSize(18);
        }
        // Showing a dialog for a finishing activity can fail because its window may be gone, so
        // the dialog is shown only while the activity is live.
        if(!context.isFinishing()){
            dialogR.show();
        }

    }
}
