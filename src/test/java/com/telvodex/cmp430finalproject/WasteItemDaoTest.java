/*
 * Checks WasteItemDao against the app's shared database under Robolectric. The all-items LiveData
 * sorts by name and emits after inserts and deletes. getAnyWasteItem returns at most one row,
 * update matches rows by key, and a failed insert leaves earlier rows untouched. Rows also reach
 * the database file. Each test starts from an emptied table and uses WasteFragmentTest's polling
 * and viewable helpers.
 */
package com.telvodex.cmp430finalproject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** WasteItemDao's rules on the app's Room database. */
@RunWith(RobolectricTestRunner.class)
public class WasteItemDaoTest {

    private WasteItemRoomDatabase database;
    private WasteItemDao dao;

    @Before
    public void emptyTable() {
        // The database instance is static and outlives each test's Application.
        database = WasteItemRoomDatabase.getDatabase(RuntimeEnvironment.getApplication());
        dao = database.wasteItemDao();
        // Clearing here keeps each test's counts and name lists free of rows left by other tests
        // in the shared database.
        dao.deleteAll();
    }

    private static List<String> names(List<WasteItem> items) {
        List<String> names = new ArrayList<>();
        for (WasteItem item : items) {
            names.add(item.getName());
        }
        return names;
    }

    /**
     * Fails unless exactly one item came back, then returns it.
     */
    private static WasteItem only(WasteItem[] items) {
        assertEquals(1, items.length);
        return items[0];
    }

    @Test
    public void allWasteItemsAreOrderedByNameAndEmittedOnEveryChange() throws InterruptedException {
        final List<List<String>> emitted = new ArrayList<>();
        LiveData<List<WasteItem>> all = dao.getAllWasteItems();
        all.observeForever(new Observer<List<WasteItem>>() {
            @Override
            public void onChanged(List<WasteItem> wasteItems) {
                emitted.add(names(wasteItems));
            }
        });
        // The items are inserted in reverse alphabetical order, so a match with sorted shows the
        // query orders by name rather than by insertion.
        dao.insert(new WasteItem("bottle", WasteItem.RECYCLABLE));
        dao.insert(new WasteItem("apple core", WasteItem.COMPOSTABLE));
        List<String> sorted = Arrays.asList("apple core", "bottle");
        // The test uses contains rather than the latest value, since an emission made after only
        // the first insert may also arrive.
        WasteFragmentTest.idleUntil(() -> emitted.contains(sorted));
        assertTrue(emitted.toString(), emitted.contains(sorted));

        dao.deleteAll();
        // After deleteAll the latest emission must be empty, showing that deletes also reach the
        // observer.
        WasteFragmentTest.idleUntil(() -> emitted.get(emitted.size() - 1).isEmpty());
        assertEquals(Arrays.asList(), emitted.get(emitted.size() - 1));
    }

    @Test
    public void anyWasteItemGivesNoneOnEmptyTableAndOneOtherwise() {
        // An empty table gives a zero-length array, not null.
        assertEquals(0, dao.getAnyWasteItem().length);
        dao.insert(new WasteItem("can", WasteItem.RECYCLABLE));
        dao.insert(new WasteItem("jar", WasteItem.RECYCLABLE));
        // Two stored rows still give one item, so the query returns at most one row.
        assertEquals(1, dao.getAnyWasteItem().length);
    }

    @Test
    public void updateChangesOnlyTheItemWithItsKey() {
        dao.insert(new WasteItem("cup", WasteItem.GARBAGE));
        WasteItem stored = only(dao.getAnyWasteItem());
        // The row read back carries the key assigned by the autoincrementing mKey, which is above
        // zero.
        assertTrue(stored.getKey() > 0);

        stored.setName("paper cup");
        stored.setCategory(WasteItem.COMPOSTABLE);
        stored.setViewability(WasteItem.VIEWABLE);
        dao.update(stored);
        WasteItem updated = only(dao.getAnyWasteItem());
        assertEquals(stored.getKey(), updated.getKey());
        assertEquals("paper cup", updated.getName());
        assertEquals(WasteItem.COMPOSTABLE, updated.getCategory());
        assertEquals(WasteItem.VIEWABLE, updated.getViewability());

        WasteItem unknown = new WasteItem("lid", WasteItem.GARBAGE);
        // If the only row has key 7, this item gets key 8, which matches no row. The update then
        // changes nothing and the stored name stays paper cup.
        unknown.setKey(stored.getKey() + 1);
        dao.update(unknown);
        assertEquals("paper cup", only(dao.getAnyWasteItem()).getName());
    }

    @Test
    public void failingInsertLeavesNoChange() {
        dao.insert(WasteFragmentTest.viewable("straw", WasteItem.GARBAGE));
        try {
            // name is NOT NULL in wasteItemTable, so SQLite rejects this insert with
            // SQLiteConstraintException.
            dao.insert(WasteFragmentTest.viewable(null, WasteItem.GARBAGE));
            fail("a null name was stored");
        } catch (SQLiteConstraintException expected) {
            // The name column is NOT NULL.
        }
        // The straw row is still the only viewable garbage item, so the failed insert left no
        // partial row behind.
        assertEquals(Arrays.asList("straw"), names(dao.getAllViewableGarbageWasteItems()));
    }

    @Test
    public void rowsAreKeptInTheDatabaseFile() {
        dao.insert(new WasteItem("box", WasteItem.RECYCLABLE));
        // Opens the same file read-only with a separate SQLiteDatabase outside Room, so the row
        // can only be found if it was written to the file.
        String path = database.getOpenHelper().getWritableDatabase().getPath();
        SQLiteDatabase file = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY);
        try (Cursor cursor = file.rawQuery("SELECT name FROM wasteItemTable", null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("box", cursor.getString(0));
            assertEquals(1, cursor.getCount());
        } finally {
            file.close();
        }
    }
}
