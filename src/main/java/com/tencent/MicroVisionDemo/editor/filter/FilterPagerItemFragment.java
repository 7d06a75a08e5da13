/*
 * Fragment for one pager page that shows a filter's name and a hint line. newInstance stores the
 * name and description in the arguments, and onCreate reads them back, with a default name.
 * onViewCreated sets the name text, places it 36% of the screen height down, and fills the tip
 * with the description or a default swipe hint.
 */
package com.tencent.MicroVisionDemo.editor.filter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soldelix.tonotweishi.R;
import com.tencent.oscar.base.utils.DeviceUtils;

public class FilterPagerItemFragment extends Fragment {
    private static final String TAG = FilterPagerItemFragment.class.getSimpleName();

    /**
     * Values go through arguments, which survive fragment recreation, rather than through fields.
     */
    public static FilterPagerItemFragment newInstance(String name, String desc) {
        FilterPagerItemFragment fragment = new FilterPagerItemFragment();
        Bundle bundle = new Bundle();
        bundle.putString("arg_filter_name", name);
        bundle.putString("arg_filter_desc", desc);
        fragment.setArguments(bundle);
        return fragment;
    }

    private String filterName;
    private String filterDesc;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is used without a null check, so instances must come from newInstance.
        filterName = getArguments().getString("arg_filter_name", "默认");
        filterDesc = getArguments().getString("arg_filter_desc");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null root, so parent layout params do not apply; the name view's params
        // are set in onViewCreated.
        return inflater.inflate(R.layout.lite_editor_filter_pager_item, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView tv = (TextView) view.findViewById(R.id.effect_name);
        tv.setText(filterName);
        int height = DeviceUtils.getScreenHeight(view.getContext());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // On a 2000 px tall screen the top margin is (int)(2000 × 0.36) = 720.
        layoutParams.setMargins(0, (int) (height * 0.36f), 0, 0);
        tv.setLayoutParams(layoutParams);

        TextView tipTextView = (TextView) view.findViewById(R.id.effect_tip);
        // The tip view is null-checked, so the layout may omit it.
        if(tipTextView != null){
            // TextUtils.isEmpty treats null and "" alike, and both fall back to the default hint.
            tipTextView.setText(TextUtils.isEmpty(filterDesc) ? "横滑切换滤镜" : filterDesc);
        }
    }
}
