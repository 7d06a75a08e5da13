/*
 * Stateless singleton Rx map step that tags an audio path with true through
 * MultiVideoUtils.successResult, so mergeResults can tell it from the video path.
 */
package com.tencent.ttpic.qzcamera.video;

import com.tencent.component.utils.Pair;

import rx.functions.Func1;

final class SuccessResultFunc implements Func1<String, Pair<Boolean, String>> {

    private static final SuccessResultFunc INSTANCE = new SuccessResultFunc();

    private SuccessResultFunc() {
    }

    static Func1<String, Pair<Boolean, String>> getInstance() {
        return INSTANCE;
    }


    @Override
    public Pair<Boolean, String> call(String string) {
        return MultiVideoUtils.successResult(string);
    }
}
