/*
 * A process-wide singleton that stores, per fragment tag, an ordered list of argument Bundles and
 * one finish-action string. Each tag maps to a small inner map with one key for each kind.
 * ensureEntry creates that map on the first add, and remove drops it as a whole. The public
 * methods are synchronized on the single instance, so calls from different threads run one at a
 * time.
 */
package com.soldelix.tonot.uibase.state;

import android.annotation.SuppressLint;
import android.os.Bundle;

import com.winom.olog.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AfterSaveStateDataSaver {
    Map<String, Map<String, Object>> pendingActions = new HashMap<>();
    public static String fragClassKey = "statedatasaver:fragclass";
    public static String fragParamsKey = "statedatasave:fragparams";

    /**
     * The instance is created when getInstance first loads this holder class.
     */
    private static class SingletonHolder {
        @SuppressLint("StaticFieldLeak")
        private static final AfterSaveStateDataSaver INSTANCE = new AfterSaveStateDataSaver();
    }

    public static AfterSaveStateDataSaver getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private AfterSaveStateDataSaver() {

    }

    /**
     * Not synchronized itself; the shown callers run it while holding the instance lock.
     */
    void ensureEntry(String fragmentTag) {
        if (!pendingActions.containsKey(fragmentTag)) {
            pendingActions.put(fragmentTag, new HashMap<String, Object>());
        }
    }

    /**
     * Drops both kinds of stored data for the tag at once.
     */
    synchronized public void remove(String fragmentTag) {
        pendingActions.remove(fragmentTag);
    }

    synchronized public void addPendingAction(String fragmentTag, Bundle fragArgs) {
        Logger.d("AfterSaveStateDataSaver", "add pending action, key: " + fragmentTag);
        ensureEntry(fragmentTag);
        Map<String, Object> entry = pendingActions.get(fragmentTag);
        // Bundles are appended in call order, duplicates included.
        List<Bundle> saved = (List<Bundle>) entry.get("statedatasaver:startfrag");
        if (saved == null) {
            saved = new ArrayList<>();
        }
        saved.add(fragArgs);
        entry.put("statedatasaver:startfrag", saved);
        pendingActions.put(fragmentTag, entry);
    }

    synchronized public List<Bundle> getPendingActions(String fragmentTag) {
        Logger.d("AfterSaveStateDataSaver", "get pending action, key: " + fragmentTag);
        Map<String, Object> entry = pendingActions.get(fragmentTag);
        // Returns the stored list itself rather than a copy. Returns null when the tag has no
        // entry, or when it holds only a finish action.
        return entry == null ? null : (List<Bundle>) entry.get("statedatasaver:startfrag");
    }

    synchronized public void addPendingFinishAction(String fragmentTag, String action) {
        Logger.d("AfterSaveStateDataSaver", "add pending finish action, key: " + fragmentTag + " fragment: " + action);
        ensureEntry(fragmentTag);
        Map<String, Object> entry = pendingActions.get(fragmentTag);
        // A later call replaces the earlier action for the same tag.
        entry.put("statedatasaver:finishfrag", action);
        pendingActions.put(fragmentTag, entry);
    }

    synchronized public String getPendingFinishAction(String fragmentTag) {
        Map<String, Object> entry = pendingActions.get(fragmentTag);
        return entry == null ? null : (String) entry.get("statedatasaver:finishfrag");
    }
}
