/*
 * Defines the Room row for one queued field-visit photo: where its file lies, the session and
 * photo type it belongs to, and the position and capture time sent with it.
 */
package org.renvarex.tracker.data;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** A field-visit photo waiting for upload; filePath is the compressed copy in app storage. */
@Entity(tableName = "pending_lansatro_photos")
public final class PendingLansaTroPhoto {
    /**
     * Pass 0 for a new photo and Room assigns the next id on insert, so ids grow in insertion
     * order and the DAO can sort by them.
     */
    @PrimaryKey(autoGenerate = true)
    public final long id;
    @NonNull
    public final String filePath;
    @NonNull
    public final String sessionId;
    @NonNull
    public final String photoType;
    public final double latitude;
    public final double longitude;
    @NonNull
    public final String capturedAt;

    /**
     * Room also uses this constructor to build rows it reads back, matching columns to parameters
     * by name.
     */
    public PendingLansaTroPhoto(long id, @NonNull String filePath, @NonNull String sessionId, @NonNull String photoType,
            double latitude, double longitude, @NonNull String capturedAt) {
        this.id = id;
        this.filePath = filePath;
        this.sessionId = sessionId;
        this.photoType = photoType;
        this.latitude = latitude;
        this.longitude = longitude;
        this.capturedAt = capturedAt;
    }
}
