package com.tencent.xffects.vprocess.recorder;

/** Told when a recording has been finished. */
public interface RecordCompletionListener {
    void onCompleted();
}
