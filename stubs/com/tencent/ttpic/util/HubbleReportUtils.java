// Stand-in for the closed image/video SDK (com.tencent.ttpic): called members only, no native code.
package com.tencent.ttpic.util;

public class HubbleReportUtils {
    /** The command ids whose reports are sent. */
    public static class COMMAND_ID {
        public static final String[] commandIds = {"PtCenterCombinCompress", "GetSdkMaterial", "MaterialDownload"};
    }

    public static boolean containsCommandId(String id) {
        if (id == null) return false;
        for (String c : COMMAND_ID.commandIds) if (c.equals(id)) return true;
        return false;
    }
}
