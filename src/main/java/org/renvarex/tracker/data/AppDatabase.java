/*
 * Keeps one Room database per process for the queued field-visit photos and location pings, and
 * hands out a DAO for each of the two tables.
 */
package org.renvarex.tracker.data;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

@Database(entities = {PendingLansaTroPhoto.class, PendingPing.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {
    // Volatile so that a thread that sees a non-null value also sees the fully built database.
    private static volatile AppDatabase instance;

    public abstract PendingLansaTroPhotoDao pendingLansaTroPhotoDao();

    public abstract PendingPingDao pendingPingDao();

    /** One instance per process. */
    public static AppDatabase get(Context context) {
        // The first check skips the lock once the database exists. The second check, inside the
        // lock, stops two threads that both saw null from each building a database.
        if (instance == null) {
            synchronized (AppDatabase.class) {
                if (instance == null) {
                    // The application context is used so the database never holds on to an
                    // activity.
                    instance = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, "tracker.db").build();
                }
            }
        }
        return instance;
    }
}
