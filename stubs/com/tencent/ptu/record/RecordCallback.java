// Stand-in for the PTU SDK engine side (not shipped as source): called members only; it draws nothing.
package com.tencent.ptu.record;

public interface RecordCallback {
    void onRecordFrame(long timestamp);
}
