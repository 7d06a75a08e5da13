package com.soldelix.tonot.gallery.model;

import java.util.LinkedList;

/**
 * Pending thumbnail loads. The newest request is served first, so the cells the user is looking
 * at fill before the ones scrolled past; a second request for a path moves it to the front.
 */
public class ThumbRequests {
    public static class LoadRequest {
        public final String path;
        public final int type;
        public final String fallbackPath;
        public final long modifyTime;
        volatile boolean canceled;

        LoadRequest(String path, int type, String fallbackPath, long modifyTime) {
            this.path = path;
            this.type = type;
            this.fallbackPath = fallbackPath;
            this.modifyTime = modifyTime;
        }

        public boolean isCanceled() {
            return canceled;
        }
    }

    private final LinkedList<LoadRequest> pending = new LinkedList<>();

    public synchronized LoadRequest add(String path, int type, String fallbackPath, long modifyTime) {
        for (LoadRequest request : pending) {
            if (request.path.equals(path)) {
                pending.remove(request);
                break;
            }
        }
        LoadRequest request = new LoadRequest(path, type, fallbackPath, modifyTime);
        pending.addFirst(request);
        return request;
    }

    public synchronized void cancel(LoadRequest request) {
        if (request != null) {
            request.canceled = true;
            pending.remove(request);
        }
    }

    /**
     * @return the next request to serve, or null when none is left
     */
    public synchronized LoadRequest poll() {
        return pending.pollFirst();
    }

    public synchronized void clear() {
        pending.clear();
    }
}
