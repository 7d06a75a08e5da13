/*
 * Shows a list of at most one row for the bound glasses; the row's title and connect button are
 * read from the DeviceManager singleton each time the row is bound. The list redraws whenever a
 * GattStateEvent arrives on the main thread. That happens while the fragment is registered on the
 * default EventBus, from when it becomes visible until its view is destroyed. Adding glasses goes
 * through a confirm dialog, and a positive answer disconnects the current glasses and opens the
 * search screen.
 */
package com.soldelix.tonot.app.glassmanage;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soldelix.tonot.app.glassbind.SearchGlassFragment;
import com.soldelix.tonot.common.events.glass.GattStateEvent;
import com.soldelix.tonot.sdk.bluetooth.BluetoothHelper.BluetoothState;
import com.soldelix.tonot.sdk.framework.DeviceManager;
import com.soldelix.tonot.uibase.dialog.ConfirmDialogFragment;
import com.soldelix.tonot.uibase.appfragment.BaseContentFragment;
import com.soldelix.tonotweishi.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Screen that lists the bound glasses, each with a button that connects them and shows their
 * connection state.
 */
public class GlassListFragment extends BaseContentFragment {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.glass_list_view)
    RecyclerView mGlassListView;

    /**
     * Binds tvTitle and btnConnect from the row view as soon as the holder is built, so the row
     * layout must contain both ids.
     */
    public static class DeviceHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.textview_title)
        TextView tvTitle;
        @BindView(R.id.button_connect)
        Button btnConnect;

        protected DeviceHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * One row for the bound glasses, none when no glasses are bound.
     */
    private class DeviceAdapter extends RecyclerView.Adapter<DeviceHolder> {
        @Override
        public DeviceHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because the RecyclerView attaches the row itself; parent only
            // supplies the layout params.
            return new DeviceHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_bind_item_content, parent, false));
        }

        @Override
        public void onBindViewHolder(DeviceHolder holder, int position) {
            // All row data comes from the singleton rather than from position, since the list
            // holds at most one row.
            DeviceManager manager = DeviceManager.getInstance();
            holder.tvTitle.setText(manager.getDeviceName());
            // Only glasses that are neither connected nor connecting can be tapped to connect.
            BluetoothState state = manager.getState();
            holder.btnConnect.setEnabled(state == BluetoothState.STATE_IDLE);
            // Example: STATE_CONNECTED shows the connected text on a disabled button, STATE_IDLE
            // shows the connect text on an enabled button, and any other state shows the
            // connecting text on a disabled button.
            holder.btnConnect.setText(state == BluetoothState.STATE_CONNECTED ? R.string.str_glass_connected
                    : state == BluetoothState.STATE_IDLE ? R.string.str_connect : R.string.tips_network_connecting);
            // Every bind sets a new listener, which replaces the one left from the holder's
            // earlier use.
            holder.btnConnect.setOnClickListener(v -> manager.connect());
        }

        @Override
        public int getItemCount() {
            // The count is 1 when glasses are bound and 0 otherwise, so an unbound state shows an
            // empty list.
            return DeviceManager.getInstance().isGlassBound() ? 1 : 0;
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

        mGlassListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mGlassListView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        // The adapter keeps no data of its own, so notifyDataSetChanged alone is enough to make it
        // re-read DeviceManager.
        mGlassListView.setAdapter(new DeviceAdapter());
    }

    @OnClick(R.id.iv_back)
    public void onClickBack() {
        finish();
    }

    @OnClick(R.id.btn_add_glass)
    public void onClickAddGlass() {
        // The dialog's answer comes back to onFragmentFinish under request_code_disconnect_glass.
        ConfirmDialogFragment builder = new ConfirmDialogFragment();
        builder.setTitle(getString(R.string.str_connect_new_glass_tips));
        builder.setPositiveButton(getString(R.string.str_disconnect_glass_confirm), R.style.another_choice_no_shadow);
        builder.setNegativeButton(getString(R.string.str_cancel), R.style.first_choice_no_shadow);
        startFragmentForResult(R.id.request_code_disconnect_glass, builder);
    }

    @Override
    protected void onFragmentVisible() {
        super.onFragmentVisible();
        // Events reach this fragment from here until onDestroyView unregisters it. It shows again
        // when a screen over it closes, and EventBus throws on a second register.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGattStateChanged(GattStateEvent event) {
        // Rebinds the row so the button text and enabled state follow the new connection state;
        // the event's contents are not read.
        mGlassListView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onFragmentVisible, so no event reaches a list whose view
        // has been destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Confirming "connect other glasses" disconnects these glasses and opens the search.
     */
    @Override
    public void onFragmentFinish(int requestCode, int resultCode, Bundle fromBundle, Bundle toBundle) {
        // Any other request code, and a cancelled dialog, only reach the superclass call below.
        if (requestCode == R.id.request_code_disconnect_glass && resultCode == Activity.RESULT_OK) {
            DeviceManager.getInstance().disconnect();
            startFragment(new SearchGlassFragment());
        }
        // The superclass is called for every result, including the one handled above.
        super.onFragmentFinish(requestCode, resultCode, fromBundle, toBundle);
    }


}
