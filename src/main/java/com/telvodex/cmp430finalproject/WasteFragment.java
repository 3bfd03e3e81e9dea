/*
 * Shows waste items in a RecyclerView and lets the bottom navigation pick which category it lists.
 * At view creation it picks a single-column list or a grid from the screen width, then builds one
 * observer per category. Each observer does not use the list it receives; it asks the view model
 * for that category's viewable items instead. Selecting a tab swaps which observer watches the
 * view model's full item list, so any change to that list refreshes the chosen category. The
 * button hands a placeholder garbage item to the same view model.
 */
package com.telvodex.cmp430finalproject;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import java.util.List;

public class WasteFragment extends Fragment {

    /**
     * Set in onCreate, which runs before onCreateView, and shared by the click handler and all
     * three observers.
     */
    private WasteItemViewModel mWasteItemViewModel;
    /**
     * Minimum width of one grid cell in dp; the screen width in dp is divided by it to get the
     * column count.
     */
    private static final float ITEM_MIN_WIDTH = 200;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Scoped to this fragment, so the same view model instance is returned across
        // configuration changes such as rotation.
        mWasteItemViewModel = ViewModelProviders.of(this).get(WasteItemViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_waste, container, false);

        BottomNavigationView bottomNav = rootView.findViewById(R.id.nav_view);

        RecyclerView recyclerView = rootView.findViewById(R.id.recyclerview);

        // The adapter starts with no items and reports a count of zero until setWasteItems is
        // called.
        final WasteItemListAdapter adapter = new WasteItemListAdapter(getActivity());
        recyclerView.setAdapter(adapter);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        // Fills displayMetrics with the default display's width in pixels and its density factor,
        // which together give the width in dp.
        WindowManager windowManager = (WindowManager)getActivity().getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);

        // Number of columns that fit at the minimum item width
        float widthDp = displayMetrics.widthPixels/displayMetrics.density;
        // Fractional column count, for example 411 dp / 200 = 2.055 and 360 dp / 200 = 1.8.
        float columns = widthDp / ITEM_MIN_WIDTH;

        Log.d("MainActivity", "widthDp: " + widthDp);
        Log.d("MainActivity",  "columns: " + columns);

        Log.d("MainActivity",  "columns (int): " + (int)columns);

        // Below two columns a vertical list is used. Otherwise the fraction is truncated, so 2.055
        // gives a 2-column grid and 4.1 gives 4 columns.
        if (columns < 2) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        } else {
            recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), (int)columns));
        }

        // Runs whenever the observed list changes, but refills the adapter from the view model's
        // garbage query rather than from wasteItems.
        final Observer<List<WasteItem>> garbageWasteItemsObserver = new Observer<List<WasteItem>>() {
            @Override
            public void onChanged(@Nullable final List<WasteItem> wasteItems) {
            // Update the waste items shown by the adapter.
            adapter.setWasteItems(mWasteItemViewModel.getAllViewableGarbageWasteItems());
            }
        };
        // Same pattern as the garbage observer, but reads the recyclable items.
        final Observer<List<WasteItem>> recyclableWasteItemsObserver = new Observer<List<WasteItem>>() {
            @Override
            public void onChanged(@Nullable final List<WasteItem> wasteItems) {
            // Update the waste items shown by the adapter.
            adapter.setWasteItems(mWasteItemViewModel.getAllViewableRecyclableWasteItems());
            }
        };
        // Same pattern again, reading the compostable items.
        final Observer<List<WasteItem>> compostableWasteItemsObserver = new Observer<List<WasteItem>>() {
            @Override
            public void onChanged(@Nullable final List<WasteItem> wasteItems) {
                // Update the waste items shown by the adapter.
                adapter.setWasteItems(mWasteItemViewModel.getAllViewableCompostableWasteItems());
            }
        };
        // The adapter holds no items yet, so this draws an empty list. No observer is attached in
        // this method; items appear only once a tab is selected.
        adapter.notifyDataSetChanged();

        // Add a click listener to a button to add a waste item.
        rootView.findViewById(R.id.button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each click adds another item named "new item". WasteItem's constructor marks it
                // UNVIEWABLE (1), not VIEWABLE (0), before it is handed to insert.
                Log.d("WasteFragment", "Click!");
                Toast
                        .makeText(getActivity(), "Click!", Toast.LENGTH_SHORT)
                        .show();
                // Creates a placeholder WasteItem
                WasteItem wasteItem = new WasteItem("new item", WasteItem.GARBAGE);
                // Hand the item to the view model for insertion
                mWasteItemViewModel.insert(wasteItem);
            }
        });

        // The observers are tied to getViewLifecycleOwner(), so LiveData drops them when this view
        // is destroyed.
        bottomNav.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener()  {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.navigation_garbage:
                        // Drop the previous subscription and observe with the garbage filter
                        mWasteItemViewModel.getAllWasteItems().removeObservers(getViewLifecycleOwner());
                        // removeObservers clears every observer this lifecycle owner has on the
                        // returned LiveData, so only the newly added category observer stays
                        // active. If the LiveData already holds a value, observing delivers it at
                        // once and the list switches category immediately.
                        mWasteItemViewModel.getAllWasteItems()
                                .observe(getViewLifecycleOwner(),
                                        garbageWasteItemsObserver
                                );
                        // Returning true makes the bottom navigation show the tapped item as
                        // selected.
                        return true;
                    case R.id.navigation_recyclables:
                        // Drop the previous subscription and observe with the recyclables filter
                        mWasteItemViewModel.getAllWasteItems().removeObservers(getViewLifecycleOwner());
                        // Swaps in the recyclable observer the same way as the garbage case.
                        mWasteItemViewModel.getAllWasteItems()
                                .observe(getViewLifecycleOwner(),
                                        recyclableWasteItemsObserver
                                );
                        return true;
                    case R.id.navigation_compostables:
                        // Drop the previous subscription and observe with the compostables filter
                        mWasteItemViewModel.getAllWasteItems().removeObservers(getViewLifecycleOwner());
                        // Swaps in the compostable observer the same way as the garbage case.
                        mWasteItemViewModel.getAllWasteItems()
                                .observe(getViewLifecycleOwner(),
                                        compostableWasteItemsObserver
                                );
                        return true;

                }
                // An unknown item id returns false, leaving the selection and the active observer
                // unchanged.
                return false;
            }
        });

        // The view holds the listeners and the adapter built above; both capture the fragment's
        // single view model.
        return rootView;
    }
}
