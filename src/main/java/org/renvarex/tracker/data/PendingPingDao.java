/*
 * Queries the ping queue oldest first by id, so the uploader can read a batch with getOldest and,
 * once the server takes it, delete exactly those ids.
 */
package org.renvarex.tracker.data;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

@Dao
public interface PendingPingDao {
    @Insert
    long insert(PendingPing ping);

    @Query("SELECT COUNT(*) FROM pending_pings")
    int count();

    @Query("SELECT * FROM pending_pings ORDER BY id LIMIT :n")
    List<PendingPing> getOldest(int n);

    @Query("DELETE FROM pending_pings WHERE id IN (SELECT id FROM pending_pings ORDER BY id LIMIT :n)")
    void deleteOldest(int n);

    /**
     * Room expands the list into one bound parameter per id.
     */
    @Query("DELETE FROM pending_pings WHERE id IN (:ids)")
    void delete(List<Long> ids);
}
