/*
 * Queries the photo queue in id order, which is insertion order, so callers can count it, read or
 * drop its oldest rows, or remove one row once it has been handled.
 */
package org.renvarex.tracker.data;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

@Dao
public interface PendingLansaTroPhotoDao {
    @Insert
    long insert(PendingLansaTroPhoto photo);

    @Query("SELECT COUNT(*) FROM pending_lansatro_photos")
    int count();

    @Query("SELECT * FROM pending_lansatro_photos ORDER BY id LIMIT :n")
    List<PendingLansaTroPhoto> getOldest(int n);

    /**
     * The subquery picks the n lowest ids, so this removes the same rows that getOldest(n)
     * returns.
     */
    @Query("DELETE FROM pending_lansatro_photos WHERE id IN (SELECT id FROM pending_lansatro_photos ORDER BY id LIMIT :n)")
    void deleteOldest(int n);

    @Query("DELETE FROM pending_lansatro_photos WHERE id = :id")
    void delete(long id);
}
