/*
 * Tracks, per network key, whether the current connection is metered and limited by majority vote
 * over recent samples. recordSample prepends each sample to a three-entry history for the key from
 * NetworkManager.getNetworkKey(). It then recomputes a cached NetworkState for that key, which
 * isMetered and isLimited read. The history map and the cached-state map have separate locks. When
 * a key has no samples yet, its flags default to whether NetworkManager.isWap() reports a WAP
 * connection.
 */
package com.tencent.component.network.module.stats;

import android.content.Context;

import com.tencent.component.network.NetworkManager;
import com.tencent.component.utils.NetworkUtils;
import com.tencent.component.network.module.stats.cache.CapacityLinkedList;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NetworkStatusCache {
  /**
   * The defaults from isWap() apply only until a caller overwrites the fields or a majority vote
   * updates them.
   */
  static class NetworkState {
    public boolean metered = false;
    public boolean limited = false;

    public NetworkState() {
      if (NetworkManager.isWap()) {
        this.metered = true;
        this.limited = true;
      } else {
        this.metered = false;
        this.limited = false;
      }
    }

    /**
     * Equality and hash depend only on the two flags, so any two states with matching flags
     * compare equal.
     */
    @Override
    public boolean equals(Object obj) {
      return (this == obj) || ((obj != null) && (obj instanceof NetworkState)
          && (this.metered == ((NetworkState) obj).metered)
          && (this.limited == ((NetworkState) obj).limited));
    }

    @Override
    public int hashCode() {
      final int prime = 31;
      int result = 17;
      result = prime * result + (this.metered ? 1 : 0);
      result = prime * result + (this.limited ? 1 : 0);
      return result;
    }
  }

  /**
   * Each network key keeps only its three newest samples.
   */
  private static final int MAX_CAPACITY = 3;
  private final Map<String, CapacityLinkedList<NetworkState>> historyByNetwork = new HashMap<String, CapacityLinkedList<NetworkState>>();
  private final Map<String, NetworkState> statesByNetwork = new HashMap<String, NetworkState>();

  private NetworkStatusCache() {}

  public static NetworkStatusCache getInstance() {
    return SingletonHolder.instance;
  }

  static class SingletonHolder {
    static final NetworkStatusCache instance = new NetworkStatusCache();
  }

  public void recordSample(Context cxt, boolean metered, boolean limited) {
    // Samples taken while no network is available are discarded, so they never count toward any
    // key's vote.
    if (!NetworkUtils.isNetworkAvailable(cxt)) {
      return;
    }

    NetworkState current = new NetworkState();
    current.metered = metered;
    current.limited = limited;

    synchronized (historyByNetwork) {
      String netname = NetworkManager.getNetworkKey();
      List<NetworkState> statuses = historyByNetwork.get(netname);
      if (statuses == null) {
        statuses = new CapacityLinkedList<NetworkState>(MAX_CAPACITY, false);
        historyByNetwork.put(netname, (CapacityLinkedList<NetworkState>) statuses);
      }

      // Inserting at the head keeps newest first, so the list's removeLast on overflow drops the
      // oldest sample.
      statuses.add(0, current);
      updateAverages(statuses, netname);
    }

  }

  /**
   * Creates and caches the default state for a key the first time it is queried, so later samples
   * update that same object.
   */
  public boolean isMetered() {
    String netname = NetworkManager.getNetworkKey();
    NetworkState average;
    synchronized (statesByNetwork) {
      average = statesByNetwork.get(netname);
      if (average == null) {
        average = new NetworkState();
        statesByNetwork.put(netname, average);
      }
    }
    return average.metered;
  }

  public boolean isLimited() {
    String netname = NetworkManager.getNetworkKey();
    NetworkState average;
    synchronized (statesByNetwork) {
      average = statesByNetwork.get(netname);
      if (average == null) {
        average = new NetworkState();
        statesByNetwork.put(netname, average);
      }
    }
    return average.limited;
  }

  private void updateAverages(List<NetworkState> statuses, String netname) {
    if (statuses == null)
      return;

    NetworkState average;
    // Looks up or creates the cached state object under its lock. The new vote is then written
    // into its fields in place.
    synchronized (statesByNetwork) {
      average = statesByNetwork.get(netname);
      if (average == null) {
        average = new NetworkState();
        statesByNetwork.put(netname, average);
      }
    }

    int counttotal = 0;
    int countMetered = 0;
    int countLimited = 0;

    for (NetworkState status : statuses) {
      if (status == null)
        continue;

      counttotal++;
      if (status.metered) {
        countMetered++;
      }

      if (status.limited) {
        countLimited++;
      }
    }

    // A flag is set when more than half of the recent samples had it
    if (counttotal > 0) {
      // A strict majority is needed: 2 of 3 gives 0.67 and sets the flag, while 1 of 2 gives
      // exactly 0.5 and clears it.
      average.metered = ((float) countMetered / (float) counttotal) > 0.5f;
      average.limited = ((float) countLimited / (float) counttotal) > 0.5f;
    }
  }



}
