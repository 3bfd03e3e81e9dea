package com.telvodex.cmp430finalproject;

import android.arch.lifecycle.LiveData;
import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import java.util.List;

/**
 * An interface for the Data Access Object Room requires
 * for connecting to the database
 * The interface provides access to database
 */
@Dao
public interface WasteItemDao {
    @Insert
    void insert(WasteItem wasteItem);

    @Update
    void update(WasteItem... wasteItem);

    @Query("DELETE FROM wasteItemTable")
    void deleteAll();

    /**
     * Emits a new list whenever the table changes. The category queries below return plain lists
     * once per call.
     */
    @Query("SELECT * from wasteItemTable ORDER BY name ASC")
    LiveData<List<WasteItem>> getAllWasteItems();

    /**
     * Returns an empty array when the table is empty, and at most one element otherwise.
     */
    @Query("SELECT * from wasteItemTable LIMIT 1")
    WasteItem[] getAnyWasteItem();

    /**
     * The category literals 0, 1 and 2 must match GARBAGE, RECYCLABLE and COMPOSTABLE in
     * WasteItem, and the viewalility literal 0 must match VIEWABLE.
     */
    @Query("SELECT * from wasteItemTable WHERE category=0 AND viewalility=0")
    List<WasteItem> getAllViewableGarbageWasteItems();

    @Query("SELECT * from wasteItemTable WHERE category=1 AND viewalility=0")
    List<WasteItem> getAllViewableRecyclableWasteItems();

    @Query("SELECT * from wasteItemTable WHERE category=2 AND viewalility=0")
    List<WasteItem> getAllViewableCompostableWasteItems();
}
