package com.soldelix.tonot.sdk.sync.transfer;

/**
 * What a media import run (MediaFileSyncManager) tells its listeners.
 */
public final class SyncEvents {

    private SyncEvents() {
    }

    public interface SyncProgressListener {
        /** How many files this run fetches. */
        void onTotalCount(int totalCount);

        /** The current file: bytes fetched so far and the fraction done (0 to 1). */
        void onProgress(long transferredBytes, float progress);

        /** The run has no file left to fetch. */
        void onAllLoaded();
    }
}
