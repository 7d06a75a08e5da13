package com.soldelix.tonot.app.glassmanage;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.soldelix.tonot.uibase.dialog.ConfirmDialogFragment;
import com.soldelix.tonot.uibase.appfragment.BaseContentFragment;
import com.soldelix.tonotweishi.R;

import org.greenrobot.eventbus.EventBus;

/**
 * Screen that lists glasses. The list gets a layout manager here, but no adapter.
 */
public class GlassListFragment extends BaseContentFragment {

    /**
     * Both fields are assigned by GlassListFragment_ViewBinding and are null again after it
     * unbinds.
     */
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.glass_list_view)
    RecyclerView mGlassListView;

    public static class DeviceHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.textview_title)
        TextView tvTitle;
        @BindView(R.id.button_connect)
        Button btnConnect;

        protected DeviceHolder() {
            super(null);
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_glass_list;
    }

    @Override
    protected void onContentViewCreated(View contentView, Bundle savedInstanceState) {
    }

    @Override
    protected void onViewsBound() {
        super.onViewsBound();
        mTvTitle.setText(R.string.str_all_glass_title);

        // A RecyclerView lays out no items until it has a layout manager.
        mGlassListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mGlassListView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
    }

    @OnClick(R.id.iv_back)
    public void onClickBack() {
        finish();
    }

    /**
     * Asks the user for confirmation. The answer comes back to onFragmentFinish under
     * request_code_disconnect_glass.
     */
    @OnClick(R.id.btn_add_glass)
    public void onClickAddGlass() {
        ConfirmDialogFragment builder = new ConfirmDialogFragment();
        builder.setTitle(getString(R.string.str_connect_new_glass_tips));
        builder.setPositiveButton(getString(R.string.str_disconnect_glass_confirm), R.style.another_choice_no_shadow);
        builder.setNegativeButton(getString(R.string.str_cancel), R.style.first_choice_no_shadow);
        startFragmentForResult(R.id.request_code_disconnect_glass, builder);
    }

    @Override
    protected void onFragmentVisible() {
        super.onFragmentVisible();
        // Events reach this fragment from here until onDestroyView unregisters it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * No request code is handled here; every result goes to the superclass.
     */
    @Override
    public void onFragmentFinish(int requestCode, int resultCode, Bundle fromBundle, Bundle toBundle) {

        super.onFragmentFinish(requestCode, resultCode, fromBundle, toBundle);
    }


}
