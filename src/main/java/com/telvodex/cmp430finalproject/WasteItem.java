package com.telvodex.cmp430finalproject;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

/**
 * Defines the columns for the table in the database.
 */
@Entity(tableName = "wasteItemTable")

public class WasteItem {
    // Enum-like statics for type of waste
    public static final int GARBAGE = 0;
    /**
     * The DAO queries filter on the literal values 0, 1 and 2, so renumbering these breaks them.
     */
    public static final int RECYCLABLE = 1;
    public static final int COMPOSTABLE = 2;

    /**
     * Viewability flags are stored in the viewalility column. New items start as UNVIEWABLE.
     */
    public static final int VIEWABLE = 0;
    public static final int UNVIEWABLE = 1;

    /**
     * Left at 0 for new items, so the insert binds NULL and SQLite assigns the key.
     */
    @PrimaryKey(autoGenerate = true)
    private int mKey;

    // Name of the item
    @NonNull
    @ColumnInfo(name = "name")
    private String mName;

    // Type of waste: GARBAGE, RECYCLABLE or COMPOSTABLE
    @NonNull
    @ColumnInfo(name = "category")
    private int mCategory;

    /**
     * Queries and the DAO implementation must use this exact column spelling.
     */
    @NonNull
    @ColumnInfo(name = "viewalility")
    private int mViewability;

    /**
     * Creates a WasteItem with the given name and category.
     * It is marked as UNVIEWABLE.
     */
    public WasteItem(@NonNull String name, int category) {
        this.setName(name);
        this.setCategory(category);
        this.setViewability(UNVIEWABLE);
    }

    // Setters

    public void setKey(int key) { this.mKey = key; }

    public void setName(String name) {
        this.mName = name;
    }

    public void setCategory(int category) { this.mCategory = category; }

    public void setViewability(int viewability) {this.mViewability = viewability; }

    // Getters

    public int getKey() {
        return this.mKey;
    }

    public String getName() {
        return this.mName;
    }

    public int getCategory(){return this.mCategory; }

    public int getViewability(){ return this.mViewability; }
}
