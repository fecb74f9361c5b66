package com.tz.love.gifs.images.romantic.video;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Lists the category cards in newgifscatdetail order. A card's name comes from newgifscat when
 * its new flag is 1, else from pageinfo.
 */
public class CategoryFragment extends Fragment {
    private RecyclerView categoryRv;
    private GifDataBaseHelper db;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_category, container, false);
        categoryRv = view.findViewById(R.id.category_rv);
        categoryRv.setLayoutManager(new LinearLayoutManager(getContext()));

        // Needs the fragment to be attached, since getActivity() is used directly.
        db = new GifDataBaseHelper(getActivity().getBaseContext());
        // Both lists are ordered by viewid, so index i is the same card.
        ArrayList<Integer> catid = db.GetAllGifCatIDs();
        ArrayList<Integer> gifnew = db.GetAllGifNew();
        ArrayList<Category> categories = new ArrayList<>();
        ArrayList<String> titles = new ArrayList<>();
        // catid and gifnew must be the same length. Each category id needs at least one text row,
        // because get(0) is taken.
        for (int i = 0; i < catid.size(); i++) {
            String name;
            if (gifnew.get(i) == 1) {
                name = db.GetNewGifCatText(catid.get(i)).get(0);
            } else {
                name = db.GetOldGifCatText(catid.get(i)).get(0);
            }
            categories.add(new Category(name));
            titles.add(name);
        }

        // One card image per card, in card order.
        TypedArray ta = getResources().obtainTypedArray(R.array.category_images);
        // The array length comes from the resource array, not from the card count. The adapter
        // receives both as they are.
        int[] images = new int[ta.length()];
        for (int i = 0; i < images.length; i++) {
            images[i] = ta.getResourceId(i, 0);
        }
        // Recycled only after every resource id has been read out.
        ta.recycle();

        // gifnew is passed on so the adapter can tell which table each card's category belongs to.
        categoryRv.setAdapter(new RViewAdapter(getActivity(), getContext(), categories, titles, images, gifnew));
        return view;
    }
}
