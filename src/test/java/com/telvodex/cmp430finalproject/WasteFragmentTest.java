/*
 * Drives the app under Robolectric the way a user would. Each test empties wasteItemTable, starts
 * MainActivity and checks the fragment, its three-tab bottom navigation, the list layout chosen by
 * screen width, the add button and the per-tab filtering of the list. The helpers read what the
 * adapter would show by binding each position into a fresh holder. They poll the main looper
 * because Room delivers query results from a background thread. idleUntil and viewable are also
 * used by WasteItemDaoTest.
 */
package com.telvodex.cmp430finalproject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.arch.lifecycle.LiveData;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The jobs a user reaches through MainActivity and WasteFragment. */
@RunWith(RobolectricTestRunner.class)
public class WasteFragmentTest {

    private WasteItemDao dao;

    @Before
    public void emptyTable() {
        // The database instance is static and outlives each test's Application.
        dao = WasteItemRoomDatabase.getDatabase(RuntimeEnvironment.getApplication()).wasteItemDao();
        // Without this, rows from an earlier test would stay in the shared table and break the
        // expected lists.
        dao.deleteAll();
    }

    private static MainActivity start() {
        // setup() takes the activity through creation, start and resume, so the fragment's views
        // exist when the test reads them.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The names the list's adapter binds, in order. */
    static List<String> shownNames(RecyclerView recyclerView) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // A fresh holder of view type 0 is made for every position, so the names read never
            // depend on what the RecyclerView has laid out.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(recyclerView, 0);
            adapter.bindViewHolder(holder, i);
            names.add(((TextView) holder.itemView.findViewById(R.id.item_name)).getText().toString());
        }
        return names;
    }

    /** Room computes on a background thread and posts to the main looper: poll until done. */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // Runs at most 300 rounds of idling the main looper and sleeping 10 ms, about 3 seconds in
        // all. It then returns without failing, and callers assert afterwards so a timeout reports
        // the actual state.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    static void assertShows(RecyclerView recyclerView, String... names) throws InterruptedException {
        List<String> expected = Arrays.asList(names);
        // Waiting first lets a slow delivery pass. A wrong list still fails, and the assertion
        // shows both lists.
        idleUntil(() -> expected.equals(shownNames(recyclerView)));
        assertEquals(expected, shownNames(recyclerView));
    }

    static WasteItem viewable(String name, int category) {
        WasteItem item = new WasteItem(name, category);
        // Test items are made viewable because each tab leaves unviewable rows out.
        item.setViewability(WasteItem.VIEWABLE);
        return item;
    }

    @Test
    public void startShowsWasteFragmentWithNavigationListAndButton() {
        MainActivity activity = start();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.waste_fragment) instanceof WasteFragment);
        Menu menu = ((BottomNavigationView) activity.findViewById(R.id.nav_view)).getMenu();
        assertEquals(3, menu.size());
        assertEquals("Garbage", menu.getItem(0).getTitle().toString());
        assertEquals("Recyclables", menu.getItem(1).getTitle().toString());
        assertEquals("Compostables", menu.getItem(2).getTitle().toString());
        assertTrue(activity.findViewById(R.id.recyclerview).isShown());
        assertTrue(((Button) activity.findViewById(R.id.button)).getText().length() > 0);
    }

    @Test
    @Config(qualifiers = "w320dp")
    public void narrowScreenShowsVerticalList() {
        RecyclerView.LayoutManager layoutManager =
                ((RecyclerView) start().findViewById(R.id.recyclerview)).getLayoutManager();
        // assertSame on the exact class rejects GridLayoutManager, which extends
        // LinearLayoutManager, so a narrow screen must get a plain vertical list.
        assertSame(LinearLayoutManager.class, layoutManager.getClass());
        assertEquals(LinearLayoutManager.VERTICAL, ((LinearLayoutManager) layoutManager).getOrientation());
    }

    @Test
    @Config(qualifiers = "w1200dp")
    public void wideScreenShowsGridOfSixColumns() {
        RecyclerView.LayoutManager layoutManager =
                ((RecyclerView) start().findViewById(R.id.recyclerview)).getLayoutManager();
        // The cast throws ClassCastException if a wide screen gets anything but a grid.
        assertEquals(6, ((GridLayoutManager) layoutManager).getSpanCount());
    }

    @Test
    public void addButtonToastsAndStoresNewGarbageItem() throws InterruptedException {
        MainActivity activity = start();
        activity.findViewById(R.id.button).performClick();
        // Each click shows this toast and stores one item. The second click checks that a repeated
        // add is stored too.
        assertEquals("Click!", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.button).performClick();

        LiveData<List<WasteItem>> all = dao.getAllWasteItems();
        // LiveData runs its query only while it has an active observer, so an empty one is
        // attached and the test polls until a value arrives.
        all.observeForever(wasteItems -> { });
        idleUntil(() -> all.getValue() != null);
        List<WasteItem> stored = all.getValue();
        assertEquals(2, stored.size());
        for (WasteItem item : stored) {
            assertEquals("new item", item.getName());
            assertEquals(WasteItem.GARBAGE, item.getCategory());
            assertEquals(WasteItem.UNVIEWABLE, item.getViewability());
        }
        // Two rows with the same name still get different keys from the autoincrementing mKey.
        assertNotEquals(stored.get(0).getKey(), stored.get(1).getKey());
    }

    @Test
    public void eachTabShowsOnlyItsViewableCategoryAndFollowsChanges() throws InterruptedException {
        dao.insert(viewable("banana peel", WasteItem.COMPOSTABLE));
        dao.insert(viewable("can", WasteItem.RECYCLABLE));
        dao.insert(viewable("chip bag", WasteItem.GARBAGE));
        MainActivity activity = start();
        BottomNavigationView bottomNav = activity.findViewById(R.id.nav_view);
        final RecyclerView recyclerView = activity.findViewById(R.id.recyclerview);
        // With no names given, this asserts the list is empty before any tab is picked, even
        // though three viewable items are stored.
        assertShows(recyclerView);

        // The added item is stored unviewable, so its tab leaves it out.
        activity.findViewById(R.id.button).performClick();
        bottomNav.setSelectedItemId(R.id.navigation_garbage);
        assertShows(recyclerView, "chip bag");
        // A row inserted while the garbage tab is showing must appear without the tab being picked
        // again.
        dao.insert(viewable("coffee cup", WasteItem.GARBAGE));
        assertShows(recyclerView, "chip bag", "coffee cup");

        bottomNav.setSelectedItemId(R.id.navigation_compostables);
        assertShows(recyclerView, "banana peel");

        bottomNav.setSelectedItemId(R.id.navigation_recyclables);
        assertShows(recyclerView, "can");
        // Every list the adapter is given from now on must be the recyclables, however many
        // observers the add wakes.
        final List<List<String>> shown = new ArrayList<>();
        // Records the shown names after every data change the adapter announces from here on.
        recyclerView.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                shown.add(shownNames(recyclerView));
            }
        });
        activity.findViewById(R.id.button).performClick();
        // Waits for at least one change caused by the add. The loop then checks that no observer
        // left from the garbage or compostables tab pushed its own list into the adapter.
        idleUntil(() -> !shown.isEmpty());
        assertTrue(!shown.isEmpty());
        for (List<String> names : shown) {
            assertEquals(Arrays.asList("can"), names);
        }
    }
}
