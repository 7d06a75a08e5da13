package com.tencent.oscar.module.selector;

import com.tencent.oscar.app.BaseFragment;

/**
 * 本地图片选择Activity
 */
public abstract class BaseSelectorActivity extends BaseFragment {

    /**
     * 开始选择
     */
    public void onSelectionStart() {
        // Do Nothing
    }

    /**
     * 选择结果改变时调用
     *
     * @param count 结果数量
     */
    public void onSelectionCountChanged(int count) {
        // Do Nothing
    }

}
