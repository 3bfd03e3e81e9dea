/*
 * Gives every caller one shared Room database named waste_item_database, built the first time
 * getDatabase is called and exposing its single DAO.
 */
package com.telvodex.cmp430finalproject;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.content.Context;

/**
 * The app's one Room database, holding the wasteItemTable.
 */
@Database(entities = {WasteItem.class}, version = 1)
public abstract class WasteItemRoomDatabase extends RoomDatabase {

    public abstract WasteItemDao wasteItemDao();

    private static volatile WasteItemRoomDatabase INSTANCE;

    // Uses double-checked locking: the outer null check keeps later calls cheap, the inner one
    // stops two threads that both saw null from building two databases, and volatile publishes the
    // finished instance. The application context keeps the static instance from holding an
    // activity.
    static WasteItemRoomDatabase getDatabase(final Context context) {
        if (INSTANCE == null) {
            synchronized (WasteItemRoomDatabase.class) {
                if (INSTANCE == null) {
                    // The fragment's observers read the category lists on the main thread.
                    INSTANCE = Room.databaseBuilder(context.getApplicationContext(),
                            WasteItemRoomDatabase.class, "waste_item_database")
                            .allowMainThreadQueries()
                            .build();
                }
            }
        }
        return INSTANCE;
    }
}
