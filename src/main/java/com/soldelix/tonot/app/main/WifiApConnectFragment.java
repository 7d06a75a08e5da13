/*
 * Drives a screen where the user enters a hotspot name and password so a connected device can join
 * the phone's hotspot. Several things feed refreshConnectState: edits to the fields, hotspot
 * broadcasts, Bluetooth state events and onStart. It sets the buttons and tip line from the device
 * link, the hotspot state and the connecting flag. A connect runs WifiConnectScene on an I/O
 * thread, and onConnectResult on the main thread either returns a result bundle and finishes, or
 * shows a tip and unlocks the form. Two tip panels can replace the input area, and the back key
 * closes them before leaving.
 */
package com.soldelix.tonot.app.main;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.ColorRes;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.soldelix.tonot.common.app.AppContext;
import com.soldelix.tonot.common.utils.DisplayUtils;
import com.soldelix.tonot.common.utils.WifiUtils;
import com.soldelix.tonot.common.events.WifiApStateEvent;
import com.soldelix.tonot.common.events.glass.GattStateEvent;
import com.soldelix.tonot.common.events.media.WifiApConnectFragVisibilityRequest;
import com.soldelix.tonot.sdk.bluetooth.BluetoothHelper;
import com.soldelix.tonot.sdk.event.GlassWifiConnectStateEvent;
import com.soldelix.tonot.sdk.event.LocalServiceManager;
import com.soldelix.tonot.sdk.event.Request;
import com.soldelix.tonot.sdk.event.RequestHandler;
import com.soldelix.tonot.sdk.framework.DeviceManager;
import com.soldelix.tonot.sdk.sync.WifiConnectScene;
import com.soldelix.tonot.uibase.appfragment.AppFragment;
import com.soldelix.tonot.uibase.appfragment.BaseContentFragment;
import com.soldelix.tonotweishi.R;
import com.winom.olog.AppLogger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Also acts as the TextWatcher for both input fields, so every edit re-checks whether Connect can
 * be enabled.
 */
public class WifiApConnectFragment extends BaseContentFragment implements TextWatcher {


    @Override
    protected boolean isKeepStatusBar() {
        return true;
    }


    @Override
    public void onStart() {
        super.onStart();
        refreshConnectState();
    }

    private WifiManager wifiManager;

    @BindView(R.id.tv_title) TextView mTvTitle;
    @BindView(R.id.ll_input_area) LinearLayout mInputLayout;
    @BindView(R.id.ll_open_ap_tips) LinearLayout mOpenApTipsLayout;
    @BindView(R.id.ll_close_wifi_tips) LinearLayout mCloseWifiTipsLayout;
    @BindView(R.id.tv_tips) TextView mTvTips;
    @BindView(R.id.btn_positive) Button mBtnConnect;
    @BindView(R.id.btn_negative) Button mBtnCheckAp;
    @BindView(R.id.first_input_edittext) EditText mFirstEditText;
    @BindView(R.id.second_input_edittext) EditText mSecondEditText;
    @BindView(R.id.password_visibility_switcher) ImageView mIvPasswordVisibilitySwitcher;

    /**
     * True from a started connect until onConnectResult or cancelConnect. While it is set, text
     * edits and the check-AP button do nothing, and refreshConnectState keeps Connect disabled.
     */
    private boolean connecting = false;
    /**
     * The first finish call sets this to false. It also gates the fade-in, so a view rebuilt after
     * that point appears without animation.
     */
    private boolean animationPending = true;

    /**
     * Makes the receiver drop the first hotspot-state broadcast after each registration; it is
     * reset to true whenever a new receiver is created.
     */
    private boolean ignoreNextWifiState = true;
    private BroadcastReceiver wifiStateReceiver;

    /**
     * Holds the last values taken from the fields or arguments; onConnectResult copies them into
     * the success bundle.
     */
    private String ssid;
    private String password;

    /**
     * Supplies only the initial visibility. After that, the current state lives in the password
     * field's is_password_showed tag.
     */
    private boolean passwordVisible = false;

    @Override
    protected int getContentLayoutId() {
        return R.layout.layout_ap_connect_fragment;
    }

    @Override
    protected void onContentViewCreated(View view, Bundle savedInstanceState) {
        // The receiver is also registered from onAttach, and its null check keeps a single
        // instance. This call creates it again when onDestroyView removed it before the view was
        // rebuilt.
        super.onContentViewCreated(view, savedInstanceState);
        if (animationPending) {
            mContentView.startAnimation(AnimationUtils.loadAnimation(view.getContext(), R.anim.fast_faded_in));
        }
        wifiManager = (WifiManager) getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        registerWifiReceiver();
    }

    @Override
    protected void onViewsBound() {
        // Order matters here. The tag must be set before the toggle listener can read it. The text
        // watchers are attached before restoreArguments fills the fields, so the Connect button
        // follows the restored text.
        initTitle();
        refreshConnectState();
        mSecondEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        mSecondEditText.setTag(R.id.is_password_showed, passwordVisible);
        mIvPasswordVisibilitySwitcher.setOnClickListener(passwordToggleListener);
        setPasswordVisible(passwordVisible);
        setupEditorActions();
        mFirstEditText.addTextChangedListener(this);
        mSecondEditText.addTextChangedListener(this);
        restoreArguments();
    }

    private void initTitle() {
        // Arguments are required; a fragment created without them fails on this call because
        // getArguments returns null.
        String title = getArguments().getString("title");
        if (!TextUtils.isEmpty(title)) {
            mTvTitle.setText(title);
            mTvTitle.setVisibility(View.VISIBLE);
        } else {
            mTvTitle.setVisibility(View.GONE);
        }
    }

    private void restoreArguments() {
        ssid = WifiUtils.getApSsid((WifiManager) getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE));
        Bundle args = getArguments();
        ssid = args.getString("ssid");
        password = args.getString("password");

        // A missing or empty argument leaves its field untouched.
        if (!TextUtils.isEmpty(ssid)) {
            mFirstEditText.setText(ssid);
        }

        if (!TextUtils.isEmpty(password)) {
            mSecondEditText.setText(password);
        }

        focusEmptyInput();

        // With both values supplied, the connect starts at once without a tap. Otherwise the
        // keyboard opens on the name field.
        if (!TextUtils.isEmpty(ssid) && !TextUtils.isEmpty(password)) {
            onClickConnect();
        } else {
            DisplayUtils.showSoftInput(getActivity(), mFirstEditText);
        }
    }

    private void setupEditorActions() {
        mFirstEditText.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        // Next on the keyboard moves to the password field and puts the cursor at its end.
        mFirstEditText.setOnEditorActionListener((TextView v, int actionId, KeyEvent event) -> {
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                mSecondEditText.requestFocus();
                mSecondEditText.setSelection(mSecondEditText.getText().length());
                return true;
            }
            return false;
        });

        mSecondEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // Done submits only while Connect is enabled, so the same validity rules apply as for a
        // tap.
        mSecondEditText.setOnEditorActionListener((TextView v, int actionId, KeyEvent event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE && mBtnConnect.isEnabled()) {
                onClickConnect();
                return true;
            }
            return false;
        });

    }

    private View.OnClickListener passwordToggleListener = (View view) -> {
        // Flips the state kept in the view tag rather than the passwordVisible field, then moves
        // the cursor to the end of the text.
        boolean showPassword = !(Boolean) mSecondEditText.getTag(R.id.is_password_showed);
        setPasswordVisible(showPassword);
        mSecondEditText.setTag(R.id.is_password_showed, showPassword);
        mSecondEditText.setSelection(mSecondEditText.getText().toString().length());
    };

    private void setPasswordVisible(boolean visible) {
        if (visible) {
            mSecondEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            mIvPasswordVisibilitySwitcher.setImageResource(R.drawable.show_password);
        } else {
            mSecondEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            mIvPasswordVisibilitySwitcher.setImageResource(R.drawable.hide_password);
        }
    }

    private void refreshConnectState() {
        // Covers three cases. With no device link, Connect is disabled and a warning shows. With
        // the hotspot on, the form stays busy while connecting, or else Connect follows
        // isInputValid and the second button offers hotspot info. With the hotspot off, any
        // connect is cancelled and the second button offers settings. The null check skips all of
        // this before binding and after unbind.
        if (mBtnConnect != null && mBtnCheckAp != null) {
            if (!DeviceManager.getInstance().isConnected()) {
                // Losing the link drops any connect in flight and re-enables the fields.
                cancelConnect();
                mBtnConnect.setEnabled(false);
                mBtnCheckAp.setVisibility(View.VISIBLE);
                setConnectButtonText(getString(R.string.str_network_connect));
                showTips(getString(R.string.str_bluetooth_disconnect_tips), R.color.color_warning);
            } else if (WifiUtils.isApEnabled(getContext())) {
                if (connecting) {
                    mBtnConnect.setEnabled(false);
                    mBtnCheckAp.setVisibility(View.GONE);
                } else {
                    mBtnCheckAp.setVisibility(View.VISIBLE);
                    mBtnCheckAp.setText(R.string.str_check_ap_info);
                    mBtnConnect.setEnabled(isInputValid());
                }
                showTips(null, R.color.app_text);
            } else {
                cancelConnect();
                mBtnConnect.setEnabled(false);
                mBtnCheckAp.setVisibility(View.VISIBLE);
                mBtnCheckAp.setText(R.string.str_open_ap_setting);
                setConnectButtonText(getString(R.string.str_network_connect));
                showTips(getString(R.string.str_ap_close_tips), R.color.color_warning);
            }
        }
    }

    /**
     * A null or empty tip hides the view and leaves its old text and color in place.
     */
    private void showTips(String tips, @ColorRes int colorId) {
        if (mTvTips != null) {
            if (!TextUtils.isEmpty(tips)) {
                mTvTips.setText(tips);
                mTvTips.setTextColor(getResources().getColor(colorId));
            }
            mTvTips.setVisibility(TextUtils.isEmpty(tips) ? View.GONE : View.VISIBLE);
        }
    }

    private void setConnectButtonText(String text) {
        if (mBtnConnect != null && !TextUtils.isEmpty(text)) {
            mBtnConnect.setText(text);
        }
    }

    /**
     * Replaces the name field only when the hotspot name can be read and is non-empty, which can
     * overwrite text the user typed.
     */
    private void restoreSsidFromWifi() {
        if (!TextUtils.isEmpty(WifiUtils.getApSsid(wifiManager))) {
            ssid = WifiUtils.getApSsid(wifiManager);
            mFirstEditText.setText(ssid);
        }
    }

    /**
     * An empty name field takes focus whatever the password holds. Otherwise the password field
     * takes focus, with the cursor at its end.
     */
    private void focusEmptyInput() {
        if (mFirstEditText != null && mSecondEditText != null) {
            String wifi = mFirstEditText.getText().toString();
            String pwd = mSecondEditText.getText().toString();
            if (TextUtils.isEmpty(wifi) && TextUtils.isEmpty(pwd)) {
                mFirstEditText.requestFocus();
                mFirstEditText.setSelection(wifi.length());
            } else if (TextUtils.isEmpty(wifi) && !TextUtils.isEmpty(pwd)) {
                mFirstEditText.requestFocus();
                mFirstEditText.setSelection(wifi.length());
            } else {
                mSecondEditText.requestFocus();
                mSecondEditText.setSelection(pwd.length());
            }
        }
    }

    /**
     * On each kept hotspot change, the receiver refills the name, moves focus, refreshes the
     * buttons and posts WifiApStateEvent with the current hotspot state.
     */
    private void registerWifiReceiver() {
        if (wifiStateReceiver == null) {
            ignoreNextWifiState = true;
            wifiStateReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // A missing extra reads as 0, which the check below ignores.
                    int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0);
                    // 11 and 13: hotspot disabled and enabled
                    if (wifiState == 11 || wifiState == 13) {
                        if (ignoreNextWifiState) {
                            ignoreNextWifiState = false;
                            return;
                        }
                        restoreSsidFromWifi();
                        focusEmptyInput();
                        refreshConnectState();
                        EventBus.getDefault().post(new WifiApStateEvent(WifiUtils.isApEnabled(getContext())));
                    }
                }
            };
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.net.wifi.WIFI_AP_STATE_CHANGED");
            getContext().registerReceiver(wifiStateReceiver, filter);
        }
    }

    private void unregisterWifiReceiver() {
        if (wifiStateReceiver != null) {
            getContext().unregisterReceiver(wifiStateReceiver);
            wifiStateReceiver = null;
        }
    }

    /**
     * True while the open-hotspot panel replaces the input area. Each toggle swaps the two layouts
     * and flips this flag.
     */
    private boolean openApTipsShown = false;

    private void toggleOpenApTips() {
        if (mOpenApTipsLayout != null && mInputLayout != null) {
            if (openApTipsShown) {
                mInputLayout.setVisibility(View.VISIBLE);
                mOpenApTipsLayout.setVisibility(View.GONE);
            } else {
                mInputLayout.setVisibility(View.GONE);
                mOpenApTipsLayout.setVisibility(View.VISIBLE);
            }
            openApTipsShown = !openApTipsShown;
        }
    }

    /**
     * Same scheme as openApTipsShown, for the close-Wi-Fi panel. The two flags are tracked
     * separately, and the back key closes the open-hotspot panel first.
     */
    private boolean closeWifiTipsShown = false;

    private void toggleCloseWifiTips() {
        if (mCloseWifiTipsLayout != null && mInputLayout != null) {
            if (closeWifiTipsShown) {
                mInputLayout.setVisibility(View.VISIBLE);
                mCloseWifiTipsLayout.setVisibility(View.GONE);
            } else {
                mInputLayout.setVisibility(View.GONE);
                mCloseWifiTipsLayout.setVisibility(View.VISIBLE);
            }
            closeWifiTipsShown = !closeWifiTipsShown;
        }
    }

    @OnClick(R.id.btn_positive)
    public void onClickConnect() {
        // Reads both fields and refreshes the buttons before connecting. When
        // DisplayUtils.isApWifiExclusive() holds and Wi-Fi is connected to a network whose name
        // has the prefix checked here, it shows the close-Wi-Fi panel instead.
        ssid = mFirstEditText.getText().toString();
        password = mSecondEditText.getText().toString();
        refreshConnectState();
        if (DisplayUtils.isApWifiExclusive() && WifiUtils.isWifiConnected(getContext())) {
            String currentSsid = WifiUtils.getConnectedSsid(this.wifiManager);
            if (currentSsid != null && currentSsid.startsWith("TONOT")) {
                AppLogger.i("WifiApConnectFragment", "mobile wifi is available，request close first!");
                toggleCloseWifiTips();
                return;
            }
        }
        startConnect(ssid, password);
    }

    @OnClick(R.id.btn_negative)
    public void onClickCheckAp() {
        // Ignored while connecting. With the hotspot off, it opens the tether settings; with it
        // on, it toggles the open-hotspot panel and hides the keyboard.
        if (!connecting) {
            if (!WifiUtils.isApEnabled(getContext())) {
                openApSettings(true);
            } else {
                toggleOpenApTips();
                DisplayUtils.hideSoftInput(getContext(), getView());
            }
        }
    }

    @OnClick(R.id.tv_cancel)
    public void onClickBack() {
        // Both the cancel view and the back key end here: any connect is dropped and the caller
        // gets RESULT_CANCELED.
        cancelConnect();
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    @OnClick(R.id.btn_open_ap_setting)
    public void onClickOpenApSetting() {
        openApSettings(false);
    }

    @OnClick(R.id.btn_open_wifi_setting)
    public void onClickOpenWifiSetting() {
        openWifiSettings();
    }

    @OnClick(R.id.btn_cancel_close_wifi)
    public void onClickCancelCloseWifi() {
        // Only hides the close-Wi-Fi panel, so a tap while the panel is hidden has no effect.
        if (closeWifiTipsShown) {
            toggleCloseWifiTips();
        }
    }

    private void openApSettings(boolean showOpenApTips) {
        // Opens the system tether settings by explicit component. The panel is toggled afterwards
        // only for a false argument; the check-AP button and the retry link pass true.
        Intent intent = new Intent("/");
        intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.TetherSettings"));
        intent.setAction(Intent.ACTION_VIEW);
        startActivity(intent);
        if (!showOpenApTips) {
            toggleOpenApTips();
        }
    }

    private void openWifiSettings() {
        // Opens system Wi-Fi settings and toggles the close-Wi-Fi panel, which hides it when it
        // was shown.
        Intent wifiSettingsIntent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        startActivity(wifiSettingsIntent);
        toggleCloseWifiTips();
    }

    private void startConnect(String wifiName, String password) {

        // Does nothing when the hotspot is off. Without a device link, it only disables Connect
        // and warns. Otherwise it locks the form, relabels the button and subscribes.
        DisplayUtils.hideSoftInput(getContext(), getView());
        if (WifiUtils.isApEnabled(getContext())) {
            if (!DeviceManager.getInstance().isConnected()) {
                mBtnConnect.setEnabled(false);
                showTips(getString(R.string.str_bluetooth_disconnect_tips), R.color.color_warning);
            } else {
                connecting = true;
                mFirstEditText.setEnabled(false);
                mSecondEditText.setEnabled(false);
                mBtnConnect.setEnabled(false);
                mBtnCheckAp.setVisibility(View.GONE);
                showTips(null, R.color.app_text);
                setConnectButtonText(getString(R.string.tips_network_connecting));
                subscribeConnect(wifiName, password);
            }
        }
    }

    private Subscription connectSubscription;

    private void subscribeConnect(String wifiName, String password) {
        AppLogger.i("WifiApConnectFragment", "start connect mobile hotspot");
        // WifiConnectScene runs on the io scheduler and its event arrives on the main thread. Any
        // error is logged and passed on as a null result, which onConnectResult shows as a general
        // failure. The subscription is kept so cancelConnect can stop delivery.
        connectSubscription = Observable.fromCallable(new WifiConnectScene(wifiName, password))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(
                    (GlassWifiConnectStateEvent result) -> onConnectResult(result),
                    (Throwable t) -> {
                        AppLogger.e("WifiApConnectFragment", "glass connect mobile hotspot throws exception. ", t);
                        onConnectResult(null);
                    });
    }

    private void cancelConnect() {
        // connecting is cleared only when a subscription exists; the fields are re-enabled
        // whenever they are bound.
        if (connectSubscription != null) {
            connectSubscription.unsubscribe();
            connecting = false;
        }
        if (mFirstEditText != null && mSecondEditText != null) {
            mFirstEditText.setEnabled(true);
            mSecondEditText.setEnabled(true);
        }
    }

    private void onConnectResult(GlassWifiConnectStateEvent glassWifiConnectStateEvent) {
        // Acts only while connecting and attached to an activity, so a result arriving after a
        // cancel or detach is dropped.
        if (getActivity() != null && connecting) {
            connecting = false;
            // Success means the event's password field is non-empty. That value goes back under
            // ip_address and the event state under tcp_channel_port, along with the entered name
            // and password.
            if (glassWifiConnectStateEvent != null
                    && !TextUtils.isEmpty(glassWifiConnectStateEvent.password)) {
                AppLogger.i("WifiApConnectFragment", "connect mobile hotspot succeed");
                Bundle resultBundle = new Bundle();
                resultBundle.putString("ssid", ssid);
                resultBundle.putString("password", password);
                resultBundle.putString("ip_address", glassWifiConnectStateEvent.password);
                resultBundle.putInt("tcp_channel_port", glassWifiConnectStateEvent.state);
                setResult(Activity.RESULT_OK, resultBundle);
                finish();
            } else {
                // Failure picks the tip and the field to focus. Null or an unlisted reason shows
                // the general failure on the password field. Reason 2 shows the not-found tip on
                // the name field, and reason 1 the password-error tip on the password field. Only
                // those two add the retry link.
                if (glassWifiConnectStateEvent == null) {
                    showTips(getString(R.string.str_ap_connect_failed), R.color.color_warning);
                    mSecondEditText.requestFocus();
                    mSecondEditText.setSelection(mSecondEditText.getText().length());
                } else if (glassWifiConnectStateEvent.reason == 2) {
                    showTips(getString(R.string.str_ap_no_found), R.color.color_warning);
                    showRetryLink();
                    mFirstEditText.requestFocus();
                    mFirstEditText.setSelection(mFirstEditText.getText().length());
                } else if (glassWifiConnectStateEvent.reason == 1) {
                    showTips(getString(R.string.tips_ap_password_error), R.color.color_warning);
                    showRetryLink();
                    mSecondEditText.requestFocus();
                    mSecondEditText.setSelection(mSecondEditText.getText().length());
                } else {
                    showTips(getString(R.string.str_ap_connect_failed), R.color.color_warning);
                    mSecondEditText.requestFocus();
                    mSecondEditText.setSelection(mSecondEditText.getText().length());
                }

                // A null event logs -1 as the reason.
                AppLogger.i("WifiApConnectFragment", "connect mobile hotspot failed with reason: %s", glassWifiConnectStateEvent != null ? glassWifiConnectStateEvent.reason : -1);

                // The form is unlocked here directly because connecting was already cleared above.
                mFirstEditText.setEnabled(true);
                mSecondEditText.setEnabled(true);
                mBtnConnect.setEnabled(true);
                mBtnCheckAp.setVisibility(View.VISIBLE);
                setConnectButtonText(getString(R.string.str_network_connect));
            }
        }
    }

    /**
     * Link used in the retry tip. A click opens tether settings without toggling the panel. The
     * text takes app_color, and skipping the super call also leaves out the default underline.
     */
    private class HotspotSettingsSpan extends ClickableSpan {

        @Override
        public void onClick(View widget) {
            openApSettings(true);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(AppContext.getInstance().getAppContext().getColor(R.color.app_color));
        }
    }

    /**
     * Turns the part of the current tip after the first full-width comma into a link. For a tip of
     * 7 characters with the comma at index 3, the span covers 4 to 7. A tip without that comma
     * stays plain, and LinkMovementMethod lets the span receive clicks.
     */
    private void showRetryLink() {
        if (mTvTips != null) {
            String tipsText = mTvTips.getText().toString();
            if (tipsText.contains("，")) {
                SpannableStringBuilder spannableString = new SpannableStringBuilder(tipsText);
                spannableString.setSpan(new HotspotSettingsSpan(), tipsText.indexOf("，") + 1, tipsText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mTvTips.setMovementMethod(LinkMovementMethod.getInstance());
                mTvTips.setText(spannableString);
            }
        }
    }

    /**
     * Needs a non-empty name and a password that is either empty or 8 to 63 characters long.
     * Lengths 0, 8 and 63 pass; 7 and 64 fail.
     */
    private boolean isInputValid() {
        boolean InputValid = false;
        if (!TextUtils.isEmpty(mFirstEditText.getText())) {
            int length = mSecondEditText.getText().toString().length();
            if ((length >= 8 && length <= 63) || length == 0) {
                InputValid = true;
            }
        }
        return InputValid;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGattStateChanged(GattStateEvent event) {
        // Refreshes only on the idle-to-connected transition; other Gatt changes are ignored here.
        if (event.newState == BluetoothHelper.BluetoothState.STATE_CONNECTED
                && event.oldState == BluetoothHelper.BluetoothState.STATE_IDLE) {
            refreshConnectState();
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // With the hotspot off, a full refresh runs; with it on, only the Connect button is
        // re-evaluated.
        if (!connecting) {
            if (!WifiUtils.isApEnabled(getContext())) {
                refreshConnectState();
            } else {
                mBtnConnect.setEnabled(isInputValid());
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onAttach(Context context) {
        // Both registrations are released in onDestroyView, so attaching again afterwards
        // registers them anew.
        super.onAttach(context);
        registerWifiReceiver();
        LocalServiceManager.getInstance().registerService("WifiApConnectFragVisibilityRequest", visibilityRequestHandler);
    }

    @Override
    protected void onFragmentVisible() {
        // Each time the screen is shown again, the name is refilled from the hotspot and focus
        // moves to the first empty field.
        super.onFragmentVisible();
        restoreSsidFromWifi();
        focusEmptyInput();
    }

    @Override
    protected void onFragmentInvisible(AppFragment showingFragment) {
        super.onFragmentInvisible(showingFragment);
        DisplayUtils.hideSoftInput(getContext(), getView());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        cancelConnect();
        LocalServiceManager.getInstance().unregisterService("WifiApConnectFragVisibilityRequest", visibilityRequestHandler);
        unregisterWifiReceiver();
    }

    /**
     * While registered, this answers every WifiApConnectFragVisibilityRequest by setting visible
     * to true, and returns false.
     */
    private RequestHandler visibilityRequestHandler = (Request request) -> {
        ((WifiApConnectFragVisibilityRequest)request).visible = true;
        return false;
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed. It closes the open-hotspot panel first, then the close-Wi-Fi
        // panel, and only then cancels and leaves. Other keys go to the base class.
        boolean intercepted = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (openApTipsShown) {
                toggleOpenApTips();
            } else if (closeWifiTipsShown) {
                toggleCloseWifiTips();
            } else {
                onClickBack();
            }
        } else {
            intercepted = super.onKeyDown(keyCode, event);
        }
        return intercepted;
    }

    @Override
    public void finish(boolean animated) {
        // The first call starts the fade-out and schedules itself again after the animation's
        // duration. That second call sees animationPending false and performs the real finish.
        // Calls made while the fade runs also finish at once.
        if (animationPending) {
            animationPending = false;
            Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.fast_faded_out);
            mContentView.startAnimation(animation);
            mainHandler.postDelayed(() -> finish(animated), animation.getDuration());
        } else {
            super.finish(animated);
        }
    }
}
