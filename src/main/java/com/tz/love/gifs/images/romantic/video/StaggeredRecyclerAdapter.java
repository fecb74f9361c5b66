/*
 * Shows a staggered grid of animated GIFs mixed with native ad cells, and opens a full-screen
 * preview dialog for a tapped GIF where the user can toggle a favorite, share it or save it.
 * Binding picks the cell type from mRecyclerViewItems, loads the GIF with Glide, and wires tap
 * handlers that write favorites through GifDataBaseHelper and change the shared favorite list in
 * place. Share and save both download the full file through Glide, read it into memory with
 * getBytesFromFile and pass the bytes to saveGifImage. For a save, saveGifImage writes to Pictures
 * and registers the file with MediaStore; for a share, it writes to the cache folder and opens a
 * chooser. The isSaved field is shared between the save callback and saveGifImage, and the storage
 * permission is checked before a save only on versions below Android 10.
 */
package com.tz.love.gifs.images.romantic.video;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Adapter for a staggered grid that mixes GIF cells with native ad cells. The type of each
 * position comes from mRecyclerViewItems, while the GIF data comes from the parallel lists
 * mdata, gifurl, gifid, gifCategory and favorite, all read at the same index. Every one of these
 * lists must be at least as long as gifid, because getItemCount uses gifid.size().
 */
public class StaggeredRecyclerAdapter extends RecyclerView.Adapter<StaggeredRecyclerAdapter.ImageViewHolder>
{

    /**
     * GIF rows indexed by adapter position; getImg() gives the source that Glide loads for both
     * the grid cell and the preview.
     */
    List<row> mdata;
    Context mcontext;
    private final List<Object> mRecyclerViewItems;
    /**
     * Per-position favorite flag: 1 shows the filled heart and 0 the outline. The toggle changes
     * only 0 or 1; any other value shows the outline and a tap on it does nothing.
     */
    ArrayList<Integer> favorite;
    /**
     * Its size is the item count. Each id is passed to the database calls, the section lookup and
     * the analytics labels.
     */
    ArrayList<Integer> gifid;
    /**
     * URL of the full GIF file to download for share and save; its last path segment becomes the
     * file name on disk.
     */
    ArrayList<String> gifurl;
    /**
     * Only read to build the analytics label of the form id_category.
     */
    ArrayList<String> gifCategory;
    GifDataBaseHelper db;
    /**
     * Set to false before a save is handed to saveGifImage, and set to true only after its
     * MediaStore insert returns; one field serves every dialog and every download callback.
     */
    boolean isSaved = true;
    /**
     * Overwritten on each share or save tap with the section from db.GetSection, then read by
     * saveGifImage as the start of the share text.
     */
    String category;
    /**
     * When 1, favorite changes go to db.updateNewFavorite; any other value sends them to
     * db.updateFavorite.
     */
    public int gifnew;
    /**
     * View type for GIF cells; any non-ad entry in mRecyclerViewItems maps here.
     */
    private static final int MENU_ITEM_VIEW_TYPE = 0;
    private static final int NATIVE_APP_INSTALL_AD_VIEW_TYPE = 1;
    NativeAd nativeAd;

    /**
     * The lists are stored by reference, so changes the caller makes and the favorite.set calls
     * made here are seen on both sides. One database helper is built per adapter from the given
     * context.
     */
    public StaggeredRecyclerAdapter(Context mcontext, List<row> mData, ArrayList<String> gifurl, ArrayList<Integer> gifid, ArrayList<String> gifCategory, ArrayList<Integer> favorite,  List<Object> recyclerViewItems, int gifnew)
    {
        this.mcontext = mcontext;
        this.mdata = mData;
        this.favorite = favorite;
        this.gifid = gifid;
        this.gifurl = gifurl;
        this.gifnew = gifnew;
        this.gifCategory = gifCategory;
        db =new GifDataBaseHelper(mcontext);
        this.mRecyclerViewItems = recyclerViewItems;
    }

    /**
     * A NativeAd entry becomes an ad cell, while any other entry, including null, becomes a GIF
     * cell. The position must exist in mRecyclerViewItems, even though the count comes from gifid,
     * or get throws IndexOutOfBoundsException.
     */
    @Override
    public int getItemViewType(int position) {
        Object recyclerViewItem = mRecyclerViewItems.get(position);
        if (recyclerViewItem instanceof NativeAd) {
            return NATIVE_APP_INSTALL_AD_VIEW_TYPE;
        }
        return MENU_ITEM_VIEW_TYPE;
    }

    /**
     * NativeAdViewHolder extends ImageViewHolder, so both kinds fit the one holder type this
     * adapter declares.
     */
    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == MENU_ITEM_VIEW_TYPE) {
            // Return a new RecyclerView item holder for a regular item.
            View view = LayoutInflater.from(mcontext)
                    .inflate(R.layout.row_item, viewGroup, false);
            return new ImageViewHolder(view);
        } else if (viewType == NATIVE_APP_INSTALL_AD_VIEW_TYPE) {
            // Return a new ad holder for an ad item.
            return new NativeAdViewHolder(
                    LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.ad_unified, viewGroup, false));
        }
        // Reached only for a view type other than 0 or 1, which getItemViewType never returns.
        return null;
    }

    @Override
    public void onBindViewHolder(ImageViewHolder imageViewHolder, int i)
    {
        // Ad positions bind through populateNativeAdView. Every other position is treated as a
        // GIF, and mdata, favorite, gifid and gifurl are indexed with the same i, so an ad slot in
        // mRecyclerViewItems still needs a matching entry in those lists.
        if(getItemViewType(i) != NATIVE_APP_INSTALL_AD_VIEW_TYPE) {
            // Each bind creates a new white spinner (stroke 5, radius 30) and starts it, so it
            // animates as the placeholder while the GIF loads.
            final CircularProgressDrawable circularProgressDrawable = new CircularProgressDrawable(mcontext);
            circularProgressDrawable.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
            circularProgressDrawable.setStrokeWidth(5f);
            circularProgressDrawable.setCenterRadius(30f);
            circularProgressDrawable.start();

            // skipMemoryCache makes every bind decode again instead of reusing a bitmap in memory.
            // SIZE_ORIGINAL with dontTransform keeps the source dimensions, and ARGB_8888 keeps
            // full color with alpha.
            RequestOptions requestOptions = new RequestOptions()
                    .placeholder(circularProgressDrawable)
                    .skipMemoryCache(true)
                    .fitCenter()
                    .override(Target.SIZE_ORIGINAL)
                    .dontTransform()
                    .format(DecodeFormat.PREFER_ARGB_8888)
                    .priority(Priority.HIGH);

            // Loading into the holder's ImageView replaces any earlier request on that view, so a
            // recycled cell does not show the previous GIF once this one arrives.
            Glide.with(mcontext)
                    .asGif()
                    .load(mdata.get(i).getImg())
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .apply(requestOptions)
                    .into(imageViewHolder.img);

            // The listener is replaced on every bind and captures the bind position i. Every
            // action in the dialog then reads mdata, favorite, gifid, gifurl and gifCategory at
            // that same index.
            imageViewHolder.img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The preview uses a static loading drawable as its placeholder instead of the
                    // grid's spinner, with the same size, format and cache rules.
                    RequestOptions requestOptions = new RequestOptions()
                            .placeholder(R.drawable.loading).skipMemoryCache(true).fitCenter().override(Target.SIZE_ORIGINAL).dontTransform()
                            .format(DecodeFormat.PREFER_ARGB_8888)
                            .priority(Priority.HIGH);
                    // Full-screen preview dialog with favorite, share, save and close actions
                    final Dialog dialog = new Dialog(mcontext, android.R.style.Theme_Translucent);
                    // The title bar is removed before setContentView, because window features must
                    // be requested before content is set.
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    // With cancelling turned off, the back key and outside taps do not close the
                    // preview, so the close icon is the only way out.
                    dialog.setCancelable(false);
                    dialog.setContentView(R.layout.custom_dialog);
                    // Stretches the translucent dialog window to fill the screen in both
                    // directions.
                    dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                    final ImageView fav = dialog.findViewById(R.id.likeImageView);
                    final ImageView share = dialog.findViewById(R.id.shareImageView);
                    final ImageView save = dialog.findViewById(R.id.saveImageView);
                    final ImageView cover = dialog.findViewById(R.id.coverImageView);
                    ImageView close = dialog.findViewById(R.id.closemageView);

                    // The heart is chosen from the list value at the moment the dialog opens. The
                    // value is unboxed, so a null entry would throw here.
                    if(favorite.get(i) == 1){
                        fav.setImageResource(R.drawable.ic_favorite);
                    }
                    else {
                        fav.setImageResource(R.drawable.ic_favorite_border);
                    }

                    // centerInside is applied after the options, so the whole GIF fits inside the
                    // cover view.
                    Glide.with(mcontext)
                            .asGif()
                            .load(mdata.get(i).getImg())
                            .apply(requestOptions).centerInside()
                            .into(cover);

                    fav.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            HashMap<String, Object> param = new HashMap<>();
                            param.put("Subcategory", SubCategoryActivity.category);
                            param.put("MessageId", gifid.get(i).toString());
                            // The branch follows the current list value. Example: with favorite[i]
                            // == 0 and gifnew == 1, the heart fills, updateNewFavorite(1, id)
                            // runs, a toast appears and favorite[i] becomes 1, so a second tap
                            // takes the else-if branch and reverses each step.
                            if(favorite.get(i) == 0){
                                fav.setImageResource(R.drawable.ic_favorite);
                                if(gifnew == 1)
                                    db.updateNewFavorite( 1 , gifid.get(i));
                                else
                                    db.updateFavorite(1, gifid.get(i));
                                Toast.makeText(mcontext, mcontext.getResources().getString(R.string.markedFav), Toast.LENGTH_SHORT).show();
                                fav.invalidate();
                                // This updates the shared list the dialog reads when it opens, so
                                // the icon stays consistent the next time this GIF is opened.
                                favorite.set(i, 1);
                                param.put("Favorite", "Marked");
                                param.put("Marked", gifid.get(i).toString());
                            }else if(favorite.get(i) == 1){
                                fav.setImageResource(R.drawable.ic_favorite_border);
                                if(gifnew == 1)
                                    db.updateNewFavorite( 0, gifid.get(i));
                                else
                                    db.updateFavorite( 0, gifid.get(i));
                                Toast.makeText(mcontext, mcontext.getResources().getString(R.string.favUnMark), Toast.LENGTH_SHORT).show();
                                fav.invalidate();
                                favorite.set(i, 0);
                                param.put("Favorite", "UnMarked");
                                param.put("Unmarked", gifid.get(i).toString());
                            }
                        }
                    });  //favorites

                    share.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Both branches look up the section by id and store it in the category
                            // field before the download starts, so saveGifImage can read it later.
                            if(MyApplication.checkpop){
                                Log.e("Checking:  ", "Result "+MyApplication.checkpop );
                                category = db.GetSection(gifid.get(i).toString());
                                Log.e("Checking: ", "cat "+category );
                            }

                            else {
                                Log.e("Checking:  ", "Result "+MyApplication.checkpop );
                                category = db.GetSection(gifid.get(i).toString());
                                Log.e("Checking: ", "cat "+category );
                            }
                            // download() fetches the original file into Glide's disk cache and
                            // hands back a File. submit() runs the request without a view target,
                            // so the result only reaches this listener.
                            Glide.with(mcontext)
                                    .download(gifurl.get(i))
                                    .listener(new RequestListener<File>() {
                                        @Override
                                        public boolean onLoadFailed(GlideException e, Object model, Target<File> target, boolean isFirstResource) {
                                            new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(mcontext, mcontext.getResources().getString(R.string.error), Toast.LENGTH_SHORT).show());
                                            // Glide calls this on its worker thread, so the toast
                                            // is posted to the main thread. Returning false lets
                                            // Glide continue its normal failure handling.
                                            return false;
                                        }

                                        @Override
                                        public boolean onResourceReady(File resource, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {
                                            try {
                                                // The analytics screen label is popular when
                                                // MyApplication.checkpop is set and categories
                                                // otherwise.
                                                String screen = "popular";
                                                if(MyApplication.checkpop){
                                                    screen = "popular";
                                                }
                                                else {
                                                    screen = "categories";
                                                }
                                                Bundle bundle = new Bundle();
                                                // Example label: id 42 in category Love gives share
                                                // = "42_Love".
                                                bundle.putString("share", gifid.get(i).toString() + "_"+gifCategory.get(i));
                                                bundle.putString("screen", screen);
                                                MyApplication.eventAnalytics.trackEvent("Gif_Data", bundle);
                                                // The downloaded file is read fully into memory and
                                                // written again as a copy in the cache LOVEGIF
                                                // folder, and then the share chooser opens. An
                                                // IOException from the read skips both the write and
                                                // the chooser.
                                                saveGifImage(mcontext, getBytesFromFile(resource), createName(gifurl.get(i)), category, "share");
                                            } catch (IOException e) {
                                                e.printStackTrace();
                                            }
                                            // Returning true tells Glide this listener has handled
                                            // the result.
                                            return true;
                                        }
                                    }).submit();
                            // The rate click is counted right at the tap, before the download
                            // finishes and whatever its result, in whichever activity
                            // SubCategoryActivity.subcatactive says is showing.
                            if(SubCategoryActivity.subcatactive) {
                                SubCategoryActivity.AddRateClicks();
                            }
                            else {
                                MainActivity.AddRateClicks();
                            }
                        }
                    });

                    save.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // On versions below Android 10, checkPerm may show an explanation
                            // dialog and return false, which sends control to the permission
                            // request below.
                            if (checkPerm(mcontext)){
                                if(MyApplication.checkpop){
                                    Log.e("Checking:  ", "Result "+MyApplication.checkpop );
                                    category = db.GetSection(gifid.get(i).toString());
                                    Log.e("Checking: ", "cat "+category );
                                }
                                else {
                                    Log.e("Checking:  ", "Result "+MyApplication.checkpop );
                                    category = db.GetSection(gifid.get(i).toString());
                                    Log.e("Checking: ", "cat "+category );
                                }
                                // Storage permission is checked before this download starts. If
                                // permission is missing, the else branch requests it, and the
                                // user has to tap save again once it is granted.
                                Glide.with(mcontext)
                                        .download(gifurl.get(i))
                                        .listener(new RequestListener<File>() {
                                            @Override
                                            public boolean onLoadFailed(GlideException e, Object model, Target<File> target, boolean isFirstResource) {
                                                new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(mcontext, mcontext.getResources().getString(R.string.error), Toast.LENGTH_SHORT).show());
                                                return false;
                                            }

                                            @Override
                                            public boolean onResourceReady(File resource, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {

                                                // Reset before the save so that only a completed
                                                // MediaStore insert in saveGifImage can turn it back
                                                // to true.
                                                isSaved = false;
                                                try {
                                                    String screen = "popular";
                                                    if(MyApplication.checkpop){
                                                        screen = "popular";
                                                    }
                                                    else {
                                                        screen = "categories";
                                                    }
                                                    Bundle bundle = new Bundle();
                                                    // Same label format as share, under the key save, so
                                                    // the two actions can be told apart.
                                                    bundle.putString("save", gifid.get(i).toString() + "_"+gifCategory.get(i));
                                                    bundle.putString("screen", screen);
                                                    MyApplication.eventAnalytics.trackEvent("Gif_Data", bundle);
                                                    // The mkey value save sends the bytes to the public
                                                    // Pictures folder and the MediaStore insert.
                                                    saveGifImage(mcontext, getBytesFromFile(resource), createName(gifurl.get(i)), category, "save");
                                                } catch (IOException e) {
                                                    e.printStackTrace();
                                                }
                                                // The toast and rate click follow this save's own
                                                // outcome, on the main thread.
                                                if(isSaved) {
                                                    new Handler(Looper.getMainLooper()).post(() -> {
                                                        Toast.makeText(mcontext, mcontext.getResources().getString(R.string.imagesaved), Toast.LENGTH_SHORT).show();

                                                        if(SubCategoryActivity.subcatactive)
                                                            SubCategoryActivity.AddRateClicks();
                                                        else
                                                            MainActivity.AddRateClicks();
                                                    });
                                                }
                                                return true;
                                            }
                                        }).submit();
                            }
                            else {
                                // Runs when checkPerm returned false, so CheckPermisson has
                                // already shown its own dialog and this call also asks the system
                                // straight away. mcontext must be an Activity or the cast throws
                                // ClassCastException.
                                ActivityCompat.requestPermissions((Activity) mcontext, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, MainActivity.MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
                            }


                        }
                    });

                    close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The only way to close the preview, since the dialog cannot be
                            // cancelled.
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
            });
        }
        else {
            populateNativeAdView((NativeAd) mRecyclerViewItems.get(i), ((NativeAdViewHolder)imageViewHolder).getAdView());
        }
    }

    /**
     * Returns the text after the last slash. Example: "a/b/c.gif" gives "c.gif". With no slash,
     * lastIndexOf is -1 and the whole string is returned; a trailing slash gives an empty name.
     */
    public String createName(String c) {
        return c.substring(c.lastIndexOf('/') + 1, c.length());
    }

    /**
     * When the permission is missing, it shows a non-blocking dialog whose OK button requests it
     * later. The check on the last line runs straight after show(), so it returns false whenever
     * the permission was missing on entry. context must be an Activity for the request cast.
     */
    public static boolean CheckPermisson(Context context) {
        int result = ContextCompat.checkSelfPermission(context, WRITE_EXTERNAL_STORAGE);
        if (result != PackageManager.PERMISSION_GRANTED) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("Request For Permission");
            builder.setMessage(context.getString(R.string.permissiondialogtext));

            builder.setCancelable(false).setPositiveButton(context.getString(R.string.okaybtn), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    ActivityCompat.requestPermissions((Activity) context, new String[]{WRITE_EXTERNAL_STORAGE}, MainActivity.MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
                }
            }).setNegativeButton(context.getString(R.string.cancelbtn), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });
            AlertDialog alert = builder.create();
            alert.show();
        }
        return ContextCompat.checkSelfPermission(context, WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * From Android 10 (Q) onward no permission check is made here, so saving goes ahead
     * immediately. Older versions rely on CheckPermisson.
     */
    private static Boolean checkPerm(Context mcontext){
        // Q is API level 29; from there on this returns true without any check or dialog.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
            return true;
        }
        else {
            return CheckPermisson(mcontext);
        }
    }

    /**
     * Reads the whole file into an array sized from file.length(). A zero-length file gives an
     * empty array without any read.
     */
    public byte[] getBytesFromFile(File file) throws IOException {
        long length = file.length();
        // You cannot create an array using a long type.
        // It needs to be an int type.
        // Before converting to an int type, check
        // to ensure that file is not larger than Integer.MAX_VALUE.
        if (length > Integer.MAX_VALUE) {
            throw new IOException("File is too large!");
        }
        byte[] bytes = new byte[(int)length];
        int offset = 0;
        int numRead = 0;
        InputStream is = new FileInputStream(file);
        try {
            // read may return fewer bytes than asked for. Example: if the first call returns 8192
            // of 10000 bytes, the next call asks for the remaining 1808 at offset 8192. The loop
            // stops when the array is full or read returns -1.
            while (offset < bytes.length
                    && (numRead=is.read(bytes, offset, bytes.length-offset)) >= 0) {
                offset += numRead;
            }
        } finally {
            // The finally block closes the stream even when a read throws, and the exception still
            // propagates to the caller.
            is.close();
        }
        // Ensure all the bytes have been read in
        if (offset < bytes.length) {
            throw new IOException("Could not completely read file "+file.getName());
        }
        return bytes;
    }

    /**
     * mkey "save" writes to the public Pictures folder and registers the file with MediaStore. Any
     * other value writes to the app cache and starts a share. Every exception is caught here and
     * ends with isSaved false.
     */
    public void saveGifImage(Context context, byte[] bytes, String fileName, String cat, String mkey) {


        try {
            File isdCardDirectory ;

            if(mkey.equals("save")){ // download
                isdCardDirectory =Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            }else { // share
                isdCardDirectory =  mcontext.getCacheDir();
            }

            // Both paths use a LOVEGIF subfolder. A file with the same name already in it is
            // overwritten by the output stream.
            File myFile = new File(isdCardDirectory, "LOVEGIF");
            if(!myFile.exists()) {
                myFile.mkdirs();
            }
            // Checked again because the mkdirs result is ignored. If the folder still does not
            // exist, nothing is written and isSaved keeps its earlier value.
            if(myFile.exists()) {
                myFile = new File(myFile, fileName);
                FileOutputStream myOutWriter = new FileOutputStream(myFile);
                myOutWriter.write(bytes);
                myOutWriter.flush();
                myOutWriter.close();
                Log.e("GIf", "file path = " + myFile.getAbsolutePath());
                // Only the save path adds a MediaStore row, so only a save can reach isSaved =
                // true.
                if(mkey.equals("save")) {
                    ContentValues image = new ContentValues();
                    image.put(MediaStore.Images.Media.TITLE, myFile.getName());
                    image.put(MediaStore.Images.Media.DISPLAY_NAME, myFile.getName());
                    image.put(MediaStore.Images.Media.DESCRIPTION, "");
                    image.put(MediaStore.Images.Media.MIME_TYPE, "image/gif");
                    image.put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis());
                    image.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
                    // The row points MediaStore at the file just written, so the GIF appears in
                    // galleries. From Android 10 apps may not set DATA (the provider throws), so
                    // the folder is given as RELATIVE_PATH there.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                        image.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/LOVEGIF");
                    else
                        image.put(MediaStore.Images.ImageColumns.DATA, myFile.getAbsolutePath());
                    // The returned URI is not used. Reaching the next line without an exception is
                    // what counts as a successful save.
                    context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image);
                    isSaved = true;
                }else {

                    Uri outpath;
                    // The authority must match a FileProvider declared in the manifest whose paths
                    // cover the cache LOVEGIF folder. Otherwise getUriForFile throws
                    // IllegalArgumentException, which the catch below handles.
                    outpath = FileProvider.getUriForFile(
                            mcontext, "com.tz.love.gifs.images.romantic.video.provider",
                            myFile);
                    Intent share = new Intent();
                    share.setAction(Intent.ACTION_SEND);
                    // Lets the app that receives the intent read the content URI without its own
                    // storage permission.
                    share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    share.setDataAndType(outpath, mcontext.getContentResolver().getType(outpath));
                    share.putExtra(Intent.EXTRA_SUBJECT, mcontext.getResources().getString(R.string.app_name));
                    share.putExtra(Intent.EXTRA_STREAM, outpath);
                    // The share text starts with the section from GetSection, followed by the
                    // app's share message and its app page link. Html.fromHtml turns the br tags
                    // into line breaks.
                    share.putExtra(Intent.EXTRA_TEXT, cat + Html.fromHtml("<br><br>" +
                            mcontext.getResources().getString(R.string.sharemsg) + "<br>" +
                            "http://play.google.com/store/apps/details?id=com.tz.love.gifs.images.romantic.video"));
                    // setType replaces the type and also clears the data URI set above, so the
                    // receiver gets the file through EXTRA_STREAM.
                    share.setType("image/gif");

                    // Started from mcontext through a chooser. isSaved is then set to false, so a
                    // share never leads to the save toast.
                    mcontext.startActivity(Intent.createChooser(share, mcontext.getResources().getString(R.string.sharevia)));
                    isSaved = false;
                }
            }
        } catch (Exception e) {
            isSaved = false;
            e.printStackTrace();
        }

    }


    @Override
    public int getItemCount() {
        // The count comes from gifid alone, so mRecyclerViewItems and the other parallel lists
        // must each cover every index below it.
        return gifid.size();
    }

    /**
     * Holder for GIF cells; img is looked up once per inflated view and reused on every bind.
     */
    public class ImageViewHolder extends RecyclerView.ViewHolder
    {
        ImageView img;

        public ImageViewHolder(View itemView)
        {
            super(itemView);
            img = itemView.findViewById(R.id.row_img);
        }
    }

    /**
     * Registers the media, headline and call-to-action views with the NativeAdView once, when the
     * holder is created, so binding only has to fill in the text and attach the ad.
     */
    public class NativeAdViewHolder extends ImageViewHolder {

        private final NativeAdView adView;
        public NativeAdView getAdView() {
            return adView;
        }
        NativeAdViewHolder(View view) {
            super(view);
            adView = view.findViewById(R.id.ad_view);
            // Set the media view. Media content will be automatically populated in the media view once
            // adView.setNativeAd() is called.
            adView.setMediaView(adView.findViewById(R.id.ad_media));

            // Set other ad assets.
            adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
            // The view registered here is cast to Button when the ad is bound, so
            // ad_call_to_action must be a Button in the ad layout.
            adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        }
    }
    /**
     * Fills the headline and call-to-action text from the ad, then attaches the ad to the view so
     * the SDK can show its media in the registered media view.
     */
    private void populateNativeAdView(NativeAd nativeAd,
                                      NativeAdView adView) {
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        nativeAd.getIcon();

        // This method tells the Google Mobile Ads SDK that you have finished populating your
        // native ad view with this native ad.
        adView.setNativeAd(nativeAd);
    }


}
