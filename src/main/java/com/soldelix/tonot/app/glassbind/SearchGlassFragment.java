/*
 * Scans for nearby glasses over BLE, shows each device found in a list, and starts
 * BindGlassFragment for the one the user taps. The devices list is the only data behind the
 * adapter: onDeviceFound adds or replaces entries by address, removeStaleDevices prunes old ones,
 * and the adapter reads entries by position. Scanning and the timer run only while the fragment is
 * visible and Bluetooth is on. A state receiver watches for Bluetooth being switched off and then
 * asks the user to confirm before closing. Bind and dialog results come back through
 * onFragmentFinish, which decides whether this screen also closes.
 */
package com.soldelix.tonot.app.glassbind;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soldelix.tonot.ble.scan.BleScanner;
import com.soldelix.tonot.ble.scan.ScanListener;
import com.soldelix.tonot.ble.model.BluetoothLeDevice;
import com.soldelix.tonot.circularprogressbar.CircularProgressBar;
import com.soldelix.tonot.common.app.AppContext;
import com.soldelix.tonot.common.utils.DisplayUtils;
import com.soldelix.tonot.sdk.core.GlassCore;
import com.soldelix.tonot.sdk.timer.TimerHandler;
import com.soldelix.tonot.sdk.util.GlassUtils;
import com.soldelix.tonot.uibase.appfragment.AppFragment;
import com.soldelix.tonot.uibase.appfragment.BaseContentFragment;
import com.soldelix.tonot.uibase.dialog.ConfirmDialogFragment;
import com.soldelix.tonot.uibase.webview.WebViewFragment;
import com.soldelix.tonot.uibase.widget.WaveView;
import com.soldelix.tonotweishi.R;
import com.winom.olog.AppLogger;

import java.util.ArrayList;
import java.util.List;

public class SearchGlassFragment extends BaseContentFragment implements ScanListener, TimerHandler.TimerListener {
    @BindView(R.id.iv_back)
    protected ImageView mIvBack;
    @BindView(R.id.tv_title)
    protected TextView mTvTitle;
    @BindView(R.id.iv_search_status)
    protected ImageView mIvSearchStatus;
    @BindView(R.id.layout_waveview)
    protected WaveView mWaveView;
    @BindView(R.id.ll_searching_tips)
    protected LinearLayout mSearchingTipsLayout;
    @BindView(R.id.rv_device_list)
    public RecyclerView mDeviceRecyclerView;
    @BindView(R.id.circularProgress)
    protected CircularProgressBar mCpbBindProgress;

    /**
     * Holds at most one entry per device address, since onDeviceFound replaces a match instead of
     * appending.
     */
    private List<BluetoothLeDevice> devices = new ArrayList<>();
    /**
     * Created in onViewsBound, which must run before onFragmentVisible and onDeviceFound use it.
     */
    private DeviceAdapter adapter;

    /**
     * Delivers its callbacks on the main looper, the same thread that touches devices and the
     * adapter.
     */
    private TimerHandler scanTimer = new TimerHandler(Looper.getMainLooper(), this);
    private BroadcastReceiver bluetoothStateReceiver;

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_search_glass;
    }

    @Override
    protected void onContentViewCreated(View contentView, Bundle savedInstanceState) {

    }

    @Override
    protected void onViewsBound() {
        adapter = new DeviceAdapter(getActivity());
        mDeviceRecyclerView.setAdapter(adapter);
        mDeviceRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mDeviceRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Radius values are in dp and are converted to pixels for the current screen.
        mWaveView.setInitialRadius(DisplayUtils.dip2px(80.0F));
        mWaveView.setMaxRadius(DisplayUtils.dip2px(150.0F));
        mWaveView.setDuration(1800L);
        mWaveView.setStyle(Paint.Style.FILL);
        mWaveView.start();
    }

    @OnClick(R.id.iv_back)
    public void clickBack() {
        finish();
    }

    @OnClick(R.id.tv_search_failed_tips)
    public void clickHelpTips() {
        Bundle bundle = new Bundle();
        // The base URL comes from the tonot.docs.url system property when it is set, otherwise
        // from a built-in default, with the help page path appended.
        bundle.putString("web_url", System.getProperty("tonot.docs.url", "http://help.app.example") + "/#/help2");
        AppFragment fragment = new WebViewFragment();
        fragment.setArguments(bundle);
        startFragment(fragment);
    }

    @Override
    protected void onFragmentInvisible(AppFragment fragment) {
        // Stops the timer and the scan callback when hidden. The Bluetooth receiver stays
        // registered until Bluetooth turns off, a device is tapped or onDestroy runs.
        scanTimer.cancel();
        BleScanner.getInstance().removeCallback(this);
        super.onFragmentInvisible(fragment);
    }

    @Override
    protected void onFragmentVisible() {
        super.onFragmentVisible();
        // With Bluetooth off, the list is left as it was and no scan starts, but the receiver is
        // still registered below.
        if (GlassUtils.isBluetoothEnabled()) {
            // Each return to the screen starts from an empty list.
            devices.clear();
            adapter.notifyDataSetChanged();
            mIvSearchStatus.setImageResource(R.drawable.icon_glass_searching);
            BleScanner.getInstance().addCallback(this);
            // Starts immediately and repeats with a 1000 ms period.
            scanTimer.start(0L, 1000L);
        }
        registerBluetoothReceiver();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterBluetoothReceiver();
    }

    @Override
    public void onDeviceFound(BluetoothLeDevice device) {
        // Scan results that arrive after the fragment has left its activity are ignored.
        if (getActivity() == null) {
            return;
        }
        for (int i = 0; i < devices.size(); i++) {
            if (devices.get(i).getAddress().equals(device.getAddress())) {
                // A known address only refreshes the stored device, which keeps its timestamp
                // current for pruning; no row is redrawn here.
                devices.set(i, device);
                return;
            }
        }

        // The first new device swaps the searching tips for the list.
        if (mSearchingTipsLayout.getVisibility() == View.VISIBLE) {
            mSearchingTipsLayout.setVisibility(View.GONE);
            mDeviceRecyclerView.setVisibility(View.VISIBLE);
        }

        devices.add(device);
        adapter.notifyDataSetChanged();
        mIvSearchStatus.setImageResource(R.drawable.icon_glass_search_succeed);
    }

    @Override
    public void onFragmentFinish(int requestCode, int resultCode, Bundle resultExtras, Bundle sendingExtras) {
        if (requestCode == R.id.request_code_bind_glass) {
            // A successful bind closes this screen too and returns early without calling super.
            if (resultCode == Activity.RESULT_OK) {
                showBindSucceedToast();
                finish();
                return;
            } else if (resultCode == 3) {
                finish();
            }
        } else if (requestCode == R.id.request_code_bluetooth_off_confirm) {
            // Any answer to the Bluetooth-off dialog closes the search screen.
            finish();
        }
        super.onFragmentFinish(requestCode, resultCode, resultExtras, sendingExtras);
    }

    // Drops devices that have not been seen for more than 15 seconds.
    @Override
    public void removeStaleDevices() {
        // The index advances only when an entry is kept, because remove shifts the next entry into
        // slot i. For example, with entries last seen 16 s and 2 s ago, the first is removed, and
        // the second, now at i = 0, is checked next and kept.
        for (int i = 0; i < devices.size(); ) {
            long elapsedTimeSinceLastAdvertisement = System.currentTimeMillis() - devices.get(i).getTimestamp();
            if (elapsedTimeSinceLastAdvertisement > 15000L) {
                devices.remove(i);
                adapter.notifyItemRemoved(i);
                continue;
            }
            i++;
        }
    }

    private void showBindSucceedToast() {
        Toast.makeText(AppContext.getInstance().getAppContext(), R.string.str_bind_succeed_title, Toast.LENGTH_SHORT).show();
    }

    private void showBluetoothOffDialog() {
        ConfirmDialogFragment fragment = new ConfirmDialogFragment();
        fragment.setTitle(getString(R.string.str_bluetooth_disconnected_tips));
        fragment.setPositiveButton(getString(R.string.str_operate_confirm), R.style.first_choice_no_shadow);
        startFragmentForResult(R.id.request_code_bluetooth_off_confirm, fragment);
    }

    private void registerBluetoothReceiver() {
        if (null == bluetoothStateReceiver) {
            bluetoothStateReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON);
                    int preState = intent.getIntExtra(BluetoothAdapter.EXTRA_PREVIOUS_STATE, BluetoothAdapter.STATE_ON);
                    AppLogger.i("SearchGlassFragment", "previewState: %d, currentState: %d", preState, state);
                    // Bluetooth has just been switched off
                    if ((preState == BluetoothAdapter.STATE_ON || preState == BluetoothAdapter.STATE_TURNING_OFF)
                            && (state == BluetoothAdapter.STATE_OFF)){
                        // Unregisters before showing the dialog so repeated broadcasts cannot open
                        // it twice.
                        unregisterBluetoothReceiver();
                        showBluetoothOffDialog();
                    }
                }
            };
            IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
            getContext().registerReceiver(bluetoothStateReceiver, filter);
        }
    }

    private void unregisterBluetoothReceiver() {
        if (null != bluetoothStateReceiver) {
            // Android throws when unregistering a receiver that is not registered, so this field
            // doubles as the registration flag.
            getContext().unregisterReceiver(bluetoothStateReceiver);
            bluetoothStateReceiver = null;
        }
    }

    /**
     * Binds entries from devices to list rows and handles taps on both the row and its connect
     * button.
     */
    private class DeviceAdapter extends RecyclerView.Adapter implements View.OnClickListener {
        private LayoutInflater mLayoutInflater;

        public DeviceAdapter(Context context) {
            this.mLayoutInflater = LayoutInflater.from(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return onCreateDeviceHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            DeviceHolder deviceHolder = (DeviceHolder) holder;
            onBindDeviceHolder(deviceHolder, position);
        }

        public DeviceHolder onCreateDeviceHolder(ViewGroup parent, int viewType) {
            View row = mLayoutInflater.inflate(R.layout.layout_bind_item_content, parent, false);
            // The row listener is set here and again in onBindDeviceHolder; both routes lead to
            // onClick.
            row.setOnClickListener(this);
            return new DeviceHolder(row);
        }

        public void onBindDeviceHolder(DeviceHolder holder, int position) {
            BluetoothLeDevice device = devices.get(position);
            String alias = GlassCore.getInstance().getAlias(device.getAddress());
            // A stored alias wins over the advertised name when it is non-empty.
            holder.tvTitle.setText(TextUtils.isEmpty(alias)? device.getName() : alias);

            holder.btnConnect.setTag(R.id.holder, holder);
            // The connect button forwards to the row's click, so onClick finds the device in the
            // row's tag either way.
            holder.btnConnect.setOnClickListener(v -> onClick(holder.itemView));
            // onClick reads the device back from this tag.
            holder.itemView.setTag(device);
            holder.itemView.setOnClickListener(this);
        }

        @Override
        public int getItemCount() {
            return devices.size();
        }

        @Override
        public void onClick(View view) {
            // A tap with Bluetooth off shows the confirm dialog instead of starting a bind.
            if (!GlassUtils.isBluetoothEnabled()) {
                showBluetoothOffDialog();
                return;
            }
            BluetoothLeDevice device = (BluetoothLeDevice)view.getTag();
            if (null != device) {
                Bundle bundle = new Bundle();
                bundle.putParcelable("device_parcel", device);
                BindGlassFragment fragment = new BindGlassFragment();
                fragment.setArguments(bundle);
                // The device goes to the bind screen as the "device_parcel" argument, and the
                // answer arrives in onFragmentFinish under request_code_bind_glass.
                startFragmentForResult(R.id.request_code_bind_glass, BindGlassFragment.class, bundle);
                // The receiver is dropped while the bind screen is on top; it comes back only when
                // onFragmentVisible runs again.
                unregisterBluetoothReceiver();
            }
        }
    }

    static public class DeviceHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.textview_title)
        TextView tvTitle;
        @BindView(R.id.button_connect)
        Button btnConnect;

        public DeviceHolder(View itemView) {
            super(itemView);
            // Fills tvTitle and btnConnect from the row view.
            ButterKnife.bind(this, itemView);
        }
    }
}
