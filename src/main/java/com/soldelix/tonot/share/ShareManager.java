package com.soldelix.tonot.share;

import com.soldelix.tonot.common.app.AppContext;
import com.soldelix.tonot.share.qqshare.QQShareHelper;
import com.soldelix.tonot.share.qqshare.QQShareManager;

/**
 * Process-wide access to the QQ session helper and the QZone uploader. The uploader is the one
 * ShareCore holds, so both share paths use one upload queue.
 */
public class ShareManager {
    private static final ShareManager INSTANCE = new ShareManager();
    private QQShareManager qqShareHelper;

    public static ShareManager getInstance() {
        return INSTANCE;
    }

    public synchronized QQShareManager getQqShareHelper() {
        if (qqShareHelper == null) {
            qqShareHelper = new QQShareManager(AppContext.getInstance().getAppContext());
        }
        return qqShareHelper;
    }

    public QQShareHelper getQzoneShareHelper() {
        return ShareCore.getInstance().getQQShareManager();
    }
}
