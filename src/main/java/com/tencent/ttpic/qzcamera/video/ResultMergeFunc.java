/*
 * Adapts MultiVideoUtils.mergeResults to an Rx map step as a stateless singleton, turning the
 * Boolean-tagged list from toList into one (video, audio) pair.
 */
package com.tencent.ttpic.qzcamera.video;

import com.tencent.component.utils.Pair;

import java.util.List;

import rx.functions.Func1;

final class ResultMergeFunc implements Func1<List<Pair<Boolean,String>>, Pair<String,String>> {

    private static final ResultMergeFunc INSTANCE = new ResultMergeFunc();

    private ResultMergeFunc() {
    }

    static Func1<List<Pair<Boolean,String>>, Pair<String,String>> getInstance() {
        return INSTANCE;
    }


    @Override
    public Pair<String, String> call(List<Pair<Boolean, String>> list) {
        return MultiVideoUtils.mergeResults(list);
    }
}
