/*
 * Stateless singleton Rx map step that tags a transcoded video path with false through
 * MultiVideoUtils.failedResult, the tag mergeResults reads as the video side.
 */
package com.tencent.ttpic.qzcamera.video;

import com.tencent.component.utils.Pair;

import rx.functions.Func1;

final class FailedResultFunc implements Func1<String, Pair<Boolean, String>> {

    private static final FailedResultFunc INSTANCE = new FailedResultFunc();

    private FailedResultFunc() {
    }

    static Func1<String, Pair<Boolean, String>> getInstance() {
        return INSTANCE;
    }

    @Override
    public Pair<Boolean, String> call(String string) {
        return MultiVideoUtils.failedResult(string);
    }
}
