package com.telvodex.cmp430finalproject;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;

import java.util.List;

/**
 * Hands WasteFragment the waste items from the app's database and stores new ones.
 */
public class WasteItemViewModel extends AndroidViewModel {

    private final WasteItemDao mWasteItemDao;
    /**
     * One LiveData for this view model, so removeObservers on it drops the previous tab's filter.
     */
    private final LiveData<List<WasteItem>> mAllWasteItems;

    public WasteItemViewModel(Application application) {
        super(application);
        mWasteItemDao = WasteItemRoomDatabase.getDatabase(application).wasteItemDao();
        mAllWasteItems = mWasteItemDao.getAllWasteItems();
    }

    LiveData<List<WasteItem>> getAllWasteItems() { return mAllWasteItems; }

    List<WasteItem> getAllViewableGarbageWasteItems() {
        return mWasteItemDao.getAllViewableGarbageWasteItems();
    }

    List<WasteItem> getAllViewableRecyclableWasteItems() {
        return mWasteItemDao.getAllViewableRecyclableWasteItems();
    }

    List<WasteItem> getAllViewableCompostableWasteItems() {
        return mWasteItemDao.getAllViewableCompostableWasteItems();
    }

    void insert(WasteItem wasteItem) { mWasteItemDao.insert(wasteItem); }
}
