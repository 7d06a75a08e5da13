/*
 * Receives a chosen search keyword, or a history entry to delete.
 */
package com.tencent.MicroVisionDemo.music;

public interface SearchCallback {
    void doSearch(String keyword);

    void deleteHistoryItem(String item);
}
