/*
 * Checks GifDataBaseHelper against a database installed fresh before each test. One test checks
 * that copying the database again at start brings back the shipped content but keeps the
 * favourites of both tables. The other checks that the favourite queries return lists that line up
 * index by index.
 */
package com.tz.love.gifs.images.romantic.video;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {
    GifDataBaseHelper db;

    @Before
    public void setUp() throws Exception {
        TestSupport.installDatabase();
        db = new GifDataBaseHelper(TestSupport.app());
    }

    @Test
    public void copiedAgainAtEachStartKeepingFavouritesOfBothTables() throws Exception {
        db.updateFavorite(1, 203);
        db.updateNewFavorite(1, 2102);
        TestSupport.sql("update messages set message='changed' where mid=101");
        new GifDataBaseHelper(TestSupport.app()).createDataBase(); // as MainActivity does at each start
        // The edited row is back to its shipped text, and each sum equals the one id that was
        // marked, so that row is still a favourite.
        assertEquals(0, TestSupport.queryInt("select count(*) from messages where message='changed'"));
        assertEquals(203, TestSupport.queryInt("select sum(mid) from messages where favorite=1"));
        assertEquals(2102, TestSupport.queryInt("select sum(gid) from newgifs where favorite=1"));
    }

    @Test
    public void favouriteQueriesOfBothTablesLineUp() {
        db.updateFavorite(1, 402);
        db.updateFavorite(1, 104);
        db.updateNewFavorite(1, 2201);
        db.updateNewFavorite(1, 2103);
        // Marked as 402 then 104 but returned as 104 then 402: the order is by id, not by marking,
        // which keeps index i of every list on the same gif.
        assertEquals(List.of(104, 402), db.GetAllFavoriteGifID());
        assertEquals(List.of("love-hugs", "love-roses"), db.GetAllFavoriteURL());
        assertEquals(List.of("love", "love"), db.GetCategoryIdForFavoriteURL());
        assertEquals(List.of(1, 1), db.GetAllFavoriteGifF());
        assertEquals(List.of(2103, 2201), db.GetFavoriteNewGifIDs());
        assertEquals(List.of(1, 1), db.GetFavoriteNewFavorite());
    }
}
