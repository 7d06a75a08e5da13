/*
 * Shows the glass device's media gallery in three tabs and drives the import of new media from the
 * glass to the phone through a tips panel laid over the gallery. A ThumbPreviewFragment child
 * shows the thumbnails, and a GlassApConnectFragment child connects to the glass hotspot and
 * reports back through the ApConnectCallback methods. EventBus events, BLE media-change callbacks,
 * file-list callbacks and sync progress move SyncStateController through prepare, sync, finish,
 * interrupt or switch, and each step redraws the panel. The transfer runs over the glass hotspot
 * or the phone hotspot, and the user can switch between them during an import. EventBus is
 * registered in onAttach and unregistered in onDestroy, while the BLE and progress listeners live
 * only between onStart and onStop.
 */
package com.soldelix.tonot.app.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.soldelix.tonot.app.apconnect.ApConnectFragment;
import com.soldelix.tonot.app.apconnect.GlassApConnectFragment;
import com.soldelix.tonot.common.app.AppContext;
import com.soldelix.tonot.common.utils.WifiUtils;
import com.soldelix.tonot.common.report.ReportManager;
import com.soldelix.tonot.common.events.WifiApStateEvent;
import com.soldelix.tonot.common.events.glass.GattStateEvent;
import com.soldelix.tonot.common.events.device.MediaCountEvent;
import com.soldelix.tonot.common.events.glass.SyncResetEvent;
import com.soldelix.tonot.common.events.glass.WifiApInfoEvent;
import com.soldelix.tonot.common.events.editor.EditorStateEvent;
import com.soldelix.tonot.common.events.editor.OpenEditorEvent;
import com.soldelix.tonot.common.events.media.AllSyncFinishedEvent;
import com.soldelix.tonot.common.events.media.MediaSyncEvent;
import com.soldelix.tonot.common.events.media.MediaSyncFinishedEvent;
import com.soldelix.tonot.common.events.media.WifiApConnectFragVisibilityRequest;
import com.soldelix.tonot.common.util.IOUtils;
import com.soldelix.tonot.common.util.MiscUtils;
import com.soldelix.tonot.gallery.model.GalleryContext;
import com.soldelix.tonot.gallery.model.GalleryExecutors;
import com.soldelix.tonot.gallery.ui.ChildFragmentListener;
import com.soldelix.tonot.gallery.ui.ThumbPreviewFragment;
import com.soldelix.tonot.gallery.util.GalleryQueryParams;
import com.soldelix.tonot.sdk.bluetooth.BluetoothHelper;
import com.soldelix.tonot.sdk.core.GlassCore;
import com.soldelix.tonot.sdk.media.GlassConnectListener;
import com.soldelix.tonot.sdk.media.MediaFile;
import com.soldelix.tonot.sdk.event.GlassWifiConnectStateEvent;
import com.soldelix.tonot.sdk.event.LocalServiceManager;
import com.soldelix.tonot.sdk.event.Size;
import com.soldelix.tonot.sdk.util.GlassUtils;
import com.soldelix.tonot.sdk.util.HotspotModes;
import com.soldelix.tonot.sdk.framework.DeviceManager;
import com.soldelix.tonot.sdk.sync.ListFilesScene;
import com.soldelix.tonot.sdk.sync.MediaCountScene;
import com.soldelix.tonot.sdk.sync.MediaFileSyncManager;
import com.soldelix.tonot.uibase.dialog.ConfirmDialogFragment;
import com.soldelix.tonot.uibase.widget.StaticCircleProgressBar;
import com.soldelix.tonotweishi.R;
import com.winom.olog.AppLogger;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public final class GalleryPageFragment extends BasePageFragment implements GlassApConnectFragment.ApConnectCallback, ChildFragmentListener, GlassConnectListener.MediaChangeListener, ListFilesScene.FileListListener {
    /**
     * Pending five-second auto-hide started by scheduleHideImportTips. cancelHideTimer
     * unsubscribes it and sets it to null when the panel is dismissed by force.
     */
    private Subscription importTipsTimer = null;

    /**
     * Child fragment that handles the glass hotspot connection, found or created in onStart.
     * Several methods call it without a null check, so they rely on onStart having run first.
     */
    private GlassApConnectFragment glassApConnectFragment;

    private WifiManager wifiManager;

    private ViewGroup rootView;
    private TabLayout tabLayout;
    private TextView cancelButton;
    private ImageView multiChoiceButton;
    private FrameLayout multiChoiceContainer;
    private TextView editorEntry;

    private View importTipsView;
    private ImageView tipsImage;
    private StaticCircleProgressBar circularProgress;
    private TextView syncCountText;
    private TextView mainTipsText;
    private TextView subTipsText;
    private TextView operationButton;

    /**
     * Snapshot of the pending files taken when an import starts. Its size is the total that the
     * count methods subtract from, and updateFileState copies status changes into its entries. It
     * stays null until the first sync.
     */
    private List<MediaFile> syncFileList;

    /**
     * Set in onStop and cleared in onStart, so file-list callbacks that arrive while the fragment
     * is stopped are dropped.
     */
    private boolean stopped = false;
    /**
     * Set when the phone hotspot screen is opened. handleSyncInterrupt and finishSync read it to
     * turn a failure into the switch state instead of an error, and clear it when they do.
     */
    private boolean waitingWifiApConnect = false;

    /**
     * Current gallery query. loadQueryInfo fills it, tab selection changes its mediaType, and the
     * same object is handed to the gallery child on every refresh.
     */
    private GalleryQueryParams queryInfo;

    /**
     * Set only when the parent is a MainFragment. Child attach and detach callbacks are forwarded
     * to it.
     */
    private ChildFragmentListener parentCallback;
    private ThumbPreviewFragment galleryFragment;

    /**
     * Holds the import state. Almost every handler checks it before touching the tips panel, so it
     * decides which event may change the UI.
     */
    private SyncStateController syncState = new SyncStateController();

    /**
     * Bound to the main looper so the progress listener can redraw the ring on the main thread
     * whichever thread calls it.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set when a transfer starts, used for the duration report after a successful finish, and
     * reset to 0 in dismissImportTips.
     */
    private long syncStartTime;

    /**
     * The order of these titles matches the tab positions, and so the position to media type
     * mapping in the tab listener.
     */
    private int[] tabTitles = new int[]{
            R.string.str_all_medias,
            R.string.str_media_type_picture,
            R.string.str_media_type_video,
    };

    private TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // Restyles the tab first, so the look changes even when the media type stays the same.
            updateTabStyle(tab, true);
            // tab position -> media type of the query: 0 -> 3, 1 -> 1, 2 -> 2
            int newType = 3;
            switch (tab.getPosition()) {
                case 1:
                    newType = 1;
                    break;
                case 2:
                    newType = 2;
                    break;
                default:
                    break;
            }
            // Selecting a tab with the same type does nothing. A new type reloads the child's
            // query and leaves multi-choice mode. During an import setMultiChoiceMode returns at
            // once, so only the query changes.
            if (newType != queryInfo.mediaType) {
                queryInfo.mediaType = newType;
                galleryFragment.changeQuery(queryInfo);
                setMultiChoiceMode(false);
            }
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            updateTabStyle(tab, false);
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
            // do nothing
        }
    };

    private View.OnClickListener multiChoiceListener = v -> setMultiChoiceMode(true);

    private View.OnClickListener cancelListener = v -> setMultiChoiceMode(false);

    /**
     * Sets only the Context on the event. Whatever subscribes to OpenEditorEvent does the opening.
     */
    private void openEditor(View view) {
        OpenEditorEvent event = new OpenEditorEvent();
        event.context = getContext();
        EventBus.getDefault().post(event);
    }

    /**
     * editorEntry is looked up only when the editor is enabled, so the null check covers the
     * disabled case.
     */
    private void setEditorEntryVisible(boolean visible) {
        if (editorEntry != null) {
            editorEntry.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Does nothing while syncing, so selection can't be switched on or off during an import. The
     * two buttons change only when the gallery child exists, but the editor entry is hidden
     * whenever selection is on.
     */
    private void setMultiChoiceMode(boolean enable) {
        if (syncState.isSyncing()) {
            return;
        }
        if (galleryFragment != null) {
            multiChoiceButton.setVisibility(enable ? View.INVISIBLE : View.VISIBLE);
            cancelButton.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
            galleryFragment.setSelectMode(enable);
        }
        setEditorEntryVisible(!enable);
    }

    /**
     * A selected tab gets a visible indicator and 22dip bold text. Other tabs get 14dip plain
     * text, the same look initTabs gives tab 0 at start.
     */
    private void updateTabStyle(TabLayout.Tab tab, boolean selected) {
        if (tab == null) {
            return;
        }
        View v = tab.getCustomView();
        if (v == null) {
            return;
        }
        View indicator = v.findViewById(R.id.v_indicator);
        TextView title = (TextView) v.findViewById(R.id.tv_title);
        indicator.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
        title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, selected ? 22 : 14);
        title.getPaint().setFakeBoldText(selected);
    }

    /**
     * Registering here, with unregistering in onDestroy, means events still arrive while the
     * fragment is stopped or hidden.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        EventBus.getDefault().register(this);
        Fragment parent = getParentFragment();
        if (parent instanceof MainFragment) {
            // The cast relies on MainFragment implementing ChildFragmentListener.
            parentCallback = (ChildFragmentListener) parent;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = (ViewGroup) inflater.inflate(R.layout.fragment_gallery_page, container, false);

        wifiManager = (WifiManager) getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // The gallery singletons must be set up before loadQueryInfo reads cached params from the
        // task queue.
        GalleryContext.initialize(getContext());
        GalleryExecutors.initialize();

        loadQueryInfo();
        initViews();
        // Reconnects the glass only when it can connect, a previous address is known and it is not
        // already connected.
        if (GlassUtils.isConnectable()
                && !TextUtils.isEmpty(DeviceManager.getInstance().getLastAddress())
                && !DeviceManager.getInstance().isConnected()) {
            DeviceManager.getInstance().connect();
        }
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        // Runs after initViews because it may set the state to sync, which the views and later
        // callbacks depend on.
        resumeSyncOrSwitchMode();
        return rootView;
    }

    private void initViews() {
        tabLayout = (TabLayout) rootView.findViewById(R.id.tl_folder_container);
        tabLayout.addOnTabSelectedListener(tabSelectedListener);
        initTabs();

        multiChoiceContainer = (FrameLayout) rootView.findViewById(R.id.fl_multi_choice);
        multiChoiceButton = (ImageView) rootView.findViewById(R.id.iv_multi_choice);
        multiChoiceButton.setOnClickListener(multiChoiceListener);

        // enabled is read right after post, so the code relies on a subscriber filling the field
        // during delivery. If none does, editorEntry stays null and the entry stays hidden.
        EditorStateEvent event = new EditorStateEvent();
        EventBus.getDefault().post(event);
        if (event.enabled) {
            editorEntry = (TextView) rootView.findViewById(R.id.iv_weishi_editor);
            editorEntry.setOnClickListener(v -> openEditor(v));
            editorEntry.setVisibility(View.VISIBLE);
        }

        cancelButton = (TextView) rootView.findViewById(R.id.tv_cancel);
        cancelButton.setOnClickListener(cancelListener);

        importTipsView = rootView.findViewById(R.id.vs_import_tips);
        // Inflates the stub only if it is still a ViewStub. The panel then starts hidden until a
        // tips method shows it.
        if (importTipsView instanceof ViewStub) {
            importTipsView = ((ViewStub) importTipsView).inflate();
        }
        tipsImage = (ImageView) importTipsView.findViewById(R.id.iv_remind);
        mainTipsText = (TextView) importTipsView.findViewById(R.id.tv_main_tips);
        subTipsText = (TextView) importTipsView.findViewById(R.id.tv_sub_tips);
        operationButton = (TextView) importTipsView.findViewById(R.id.tv_operation);
        syncCountText = (TextView) importTipsView.findViewById(R.id.tv_sync_count);
        circularProgress = (StaticCircleProgressBar) importTipsView.findViewById(R.id.circularProgress);
        importTipsView.setVisibility(View.GONE);
    }

    /**
     * If files are still pending from an earlier session, the fragment goes straight to the sync
     * state with them as the list, so onBecomeVisible can recover that import. Otherwise the
     * connect mode is reset to the glass hotspot.
     */
    private void resumeSyncOrSwitchMode() {
        List<MediaFile> list = GlassCore.getBleCore().getPendingFiles();
        if (!list.isEmpty()) {
            syncFileList = list;
            syncState.setState(SyncStateController.SyncState.STATE_UNDER_SYNC);
        } else {
            GlassCore.getClientManager().setConnectMode(HotspotModes.HotspotMode.MODE_GLASS_HOTSPOT);
        }
    }

    /**
     * Gives each existing tab the custom layout and title. Positions the TabLayout does not have
     * are skipped. Only tab 0 starts in the selected style.
     */
    private void initTabs() {
        if (tabLayout == null) {
            return;
        }
        int size = tabTitles.length;
        for (int i = 0; i < size; ++i) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab == null) {
                continue;
            }
            tab.setCustomView(R.layout.layout_folder_tab_item);
            View v = tab.getCustomView();
            if (v != null) {
                TextView title = (TextView) v.findViewById(R.id.tv_title);
                View indicator = v.findViewById(R.id.v_indicator);
                title.setText(tabTitles[i]);
                if (i == 0) {
                    indicator.setVisibility(View.VISIBLE);
                    title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
                    title.getPaint().setFakeBoldText(true);
                }
            }
        }
    }

    /**
     * Lets the parent ask whether an import is running, for example before it changes page.
     */
    public boolean isSyncing() {
        return syncState.isSyncing();
    }

    /**
     * Passes the flag straight to the state controller; this class never reads it.
     */
    public void setSyncStateFlag(boolean flag) {
        syncState.setForceTransmit(flag);
    }

    /**
     * The answer comes from whichever responder fills visible during the request.
     */
    private boolean isWifiApConnectFragVisible() {
        final WifiApConnectFragVisibilityRequest event = new WifiApConnectFragVisibilityRequest();
        LocalServiceManager.getInstance().request(event);
        return event.visible;
    }

    /**
     * A null event counts as zero. A positive count shows the new-media tips. Zero hides a visible
     * panel only in the default state, so a running import's panel is not removed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveMediaCount(@Nullable MediaCountEvent event) {
        int count = 0;
        if (event != null) {
            count = event.imageCount + event.videoCount;
        }
        AppLogger.i("GalleryPageFragment", "glass has %d new medias", count);
        if (count > 0) {
            showNewMediaTips(count);
        } else if (importTipsView != null && importTipsView.getVisibility() == View.VISIBLE) {
            if (syncState.isState(SyncStateController.SyncState.STATE_DEFAULT)) {
                dismissImportTips(true);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGlassWifiStateChanged(GlassWifiConnectStateEvent event) {
        // An empty password is taken as the glass network going away. It interrupts only during
        // sync while the progress ring is shown, that is after startSyncProgress has run.
        if (MiscUtils.isEmptyString(event.password)) {
            if (syncState.isState(SyncStateController.SyncState.STATE_UNDER_SYNC) && circularProgress.getVisibility() == View.VISIBLE) {
                AppLogger.i("GalleryPageFragment", "glass network disconnected under sync");
                handleSyncInterrupt();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGattStateChanged(GattStateEvent event) {
        // On a GATT disconnect, a running import is interrupted. Otherwise the tips are dismissed
        // by force, since nothing can be imported without the link.
        if (BluetoothHelper.isDisconnectedState(event.newState, event.status)) {
            AppLogger.i("GalleryPageFragment", "glass disconnected");
            if (syncState.isSyncing()) {
                handleSyncInterrupt();
            } else {
                dismissImportTips(true);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWifiApStateChanged(WifiApStateEvent event) {
        // In glass hotspot mode, the phone's own hotspot turning on interrupts the import.
        // handleSyncInterrupt returns at once when nothing is syncing.
        HotspotModes.HotspotMode mode = GlassCore.getClientManager().getConnectMode();
        if (mode == HotspotModes.HotspotMode.MODE_GLASS_HOTSPOT) {
            if (event.enabled) {
                AppLogger.i("GalleryPageFragment", "wifi ap is available");
                handleSyncInterrupt();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRegularCancelSync(MediaSyncEvent event) {
        cancelSyncImmediately();
    }

    /**
     * Locks the screen on and the gallery selection, hides the multi-choice bar and shows the
     * panel with the prepare message and no button.
     */
    private void showPrepareState() {
        setKeepScreenOn(true);
        galleryFragment.setSelectable(false);
        syncState.setState(SyncStateController.SyncState.STATE_UNDER_PREPARE);
        multiChoiceContainer.setVisibility(View.GONE);
        mainTipsText.setText(R.string.str_import_prepare);
        operationButton.setVisibility(View.GONE);
        importTipsView.setVisibility(View.VISIBLE);
    }

    /**
     * The imported count is taken before cancelling because it is derived from the pending list.
     * Example: 10 files listed and 4 still pending gives 6 in the subtitle.
     */
    private void handleSyncInterrupt() {
        if (!syncState.isSyncing()) {
            return;
        }
        AppLogger.i("GalleryPageFragment", "deal with sync interrupt");
        final int successCount = countImportedMedias();
        // Only an import already in transfer is cancelled and its unused media cleared. In prepare
        // nothing has been transferred yet.
        if (syncState.isState(SyncStateController.SyncState.STATE_UNDER_SYNC)) {
            GlassCore.getClientManager().cancelSync();
            galleryFragment.clearUnusedMedia();
        }
        // When the phone hotspot screen is open in glass mode and the phone's hotspot is still
        // off, the interrupt becomes the switch state and the rest is skipped.
        if (waitingWifiApConnect && isWifiApConnectFragVisible()) {
            HotspotModes.HotspotMode mode = GlassCore.getClientManager().getConnectMode();
            if (mode == HotspotModes.HotspotMode.MODE_GLASS_HOTSPOT && !WifiUtils.isWifiApEnabled(getContext())) {
                AppLogger.i("GalleryPageFragment", "WifiApConnectFragment is show, transform to switch state");
                waitingWifiApConnect = false;
                showSwitchState();
                return;
            }
        }
        setKeepScreenOn(false);
        galleryFragment.setSelectable(true);
        syncState.setState(SyncStateController.SyncState.STATE_UNDER_INTERRUPT);
        multiChoiceContainer.setVisibility(View.VISIBLE);
        tipsImage.setImageResource(R.drawable.tips_new_meids_error);
        // The message and the error report depend on whether bluetooth is still connected.
        if (!DeviceManager.getInstance().isConnected()) {
            mainTipsText.setText(getString(R.string.str_sync_disconnect_tips));
            ReportManager.getInstance().report(ReportManager.ErrorType.BLUETOOTH_DISCONNECTED);
        } else {
            mainTipsText.setText(getString(R.string.str_sync_interrupt_tips));
            ReportManager.getInstance().report(ReportManager.ErrorType.NETWORK_ERROR);
        }
        subTipsText.setVisibility(View.VISIBLE);
        subTipsText.setText(getString(R.string.str_medias_import_already, successCount));
        circularProgress.setVisibility(View.GONE);
        syncCountText.setVisibility(View.GONE);
        // While still connected, the state goes back to default right after being set to
        // interrupt, and the retry button restarts prepare in the current mode. When disconnected,
        // the panel is left to the five-second timer, which hides it because the state is not
        // default.
        if (DeviceManager.getInstance().isConnected()) {
            stopTcpChannel();
            syncState.reset();
            glassApConnectFragment.stopNetworkWatch();
            operationButton.setVisibility(View.VISIBLE);
            operationButton.setText(getString(R.string.str_retry));
            operationButton.setOnClickListener(view -> prepareSyncMode(GlassCore.getClientManager().getConnectMode()));
        } else {
            operationButton.setVisibility(View.GONE);
            dismissImportTips(false);
        }
    }

    /**
     * Runs on the gallery worker thread. Sync is cancelled only if it is in the sync state. The
     * message depends on bluetooth. The panel then hides after five seconds, or at once if the
     * user presses confirm.
     */
    private void forceCancelSync() {
        AppLogger.i("GalleryPageFragment", "force cancel sync");
        GalleryExecutors.getWorkerThread().execute(() -> {
            if (syncState.isState(SyncStateController.SyncState.STATE_UNDER_SYNC)) {
                if (galleryFragment != null) {
                    galleryFragment.clearUnusedMedia();
                    GlassCore.getClientManager().cancelSync();
                }
            }
            String text = getString(R.string.str_sync_failed_tips);
            if (!DeviceManager.getInstance().isConnected()) {
                text = getString(R.string.str_bluetooth_disconnect_tips);
            }
            tipsImage.setImageResource(R.drawable.tips_new_meids_error);
            mainTipsText.setText(text);
            circularProgress.setVisibility(View.GONE);
            syncCountText.setVisibility(View.GONE);
            operationButton.setText(R.string.str_operate_confirm);
            operationButton.setVisibility(View.VISIBLE);
            operationButton.setOnClickListener(view -> dismissImportTips(true));
            dismissImportTips(false);
        });
    }

    /**
     * Does nothing unless syncing. Otherwise, on the worker thread, it cancels an active transfer,
     * dismisses the panel by force and cancels all pending work in the hotspot child.
     */
    private void cancelSyncImmediately() {
        if (!syncState.isSyncing()) {
            return;
        }
        AppLogger.i("GalleryPageFragment", "sync cancel immediately");
        GalleryExecutors.getWorkerThread().execute(() -> {
            if (syncState.isState(SyncStateController.SyncState.STATE_UNDER_SYNC)) {
                if (galleryFragment != null) {
                    galleryFragment.clearUnusedMedia();
                    GlassCore.getClientManager().cancelSync();
                }
            }
            dismissImportTips(true);
            glassApConnectFragment.cancelAll();
        });
    }

    /**
     * An empty list with a count of 0 is logged as a failed fetch. An empty list with a positive
     * count is logged as every file being a repeat. A non-empty list starts the progress view only
     * once, because later callbacks in the sync state are ignored.
     */
    @Override
    public void onFileListLoaded(List<MediaFile> list, int count) {
        if (stopped) {
            return;
        }
        if (list == null || list.size() == 0) {
            if (count == 0) {
                AppLogger.i("GalleryPageFragment", "get file list by %s failed", GlassCore.getClientManager().getConnectMode());
            } else {
                AppLogger.i("GalleryPageFragment", "all file is repetitive, cancel sync");
            }
            showFileListFailure(count);
        } else if (!syncState.isState(SyncStateController.SyncState.STATE_UNDER_SYNC)) {
            AppLogger.i("GalleryPageFragment", "get file list by %s success", GlassCore.getClientManager().getConnectMode());
            startSyncProgress();
        }
    }

    /**
     * The count picks both the report type and the message. 0 gives a generic error and the
     * get-file-failed text. Any positive count gives the all-repeated report and text.
     */
    private void showFileListFailure(int count) {
        GalleryExecutors.getWorkerThread().execute(() -> {
            ReportManager.ErrorType type = ReportManager.ErrorType.OTHER_ERROR;
            if (count > 0) {
                type = ReportManager.ErrorType.ALL_FILE_REPEATED;
            }
            ReportManager.getInstance().report(type);
            String text;
            if (count == 0) {
                text = getString(R.string.str_get_file_failed_tips);
            } else {
                text = getString(R.string.str_filter_repeat_all_tips);
            }
            tipsImage.setImageResource(R.drawable.tips_new_meids_error);
            mainTipsText.setText(text);
            operationButton.setText(R.string.str_operate_confirm);
            operationButton.setVisibility(View.VISIBLE);
            operationButton.setOnClickListener(view -> dismissImportTips(true));
            dismissImportTips(false);
        });
    }

    /**
     * Reads the pending files again on the worker thread. If none are left, nothing changes and
     * the state stays in prepare. The counter starts at 1 for the first file, and
     * MediaSyncFinishedEvent is posted before the transfer resumes.
     */
    private void startSyncProgress() {
        GalleryExecutors.getWorkerThread().execute(new Runnable() {
            @Override
            public void run() {
                syncFileList = GlassCore.getBleCore().getPendingFiles();
                if (syncFileList.size() > 0) {
                    syncState.setState(SyncStateController.SyncState.STATE_UNDER_SYNC);
                    galleryFragment.setSelectable(false);
                    syncCountText.setVisibility(View.VISIBLE);
                    circularProgress.setVisibility(View.VISIBLE);
                    operationButton.setVisibility(View.GONE);
                    circularProgress.setProgress(0);
                    syncCountText.setText("1");
                    showSwitchModeHint();
                    mainTipsText.setText(getString(R.string.str_medias_count_need_import, syncFileList.size()));

                    MediaSyncFinishedEvent event = new MediaSyncFinishedEvent();
                    EventBus.getDefault().post(event);

                    GlassCore.getClientManager().resumeSync();
                }
            }
        });
    }

    /**
     * The movement method is needed for taps on the span to reach onClick. Example: a 20-character
     * hint makes characters 16 to 19 clickable.
     */
    private void showSwitchModeHint() {
        if (subTipsText != null) {
            subTipsText.setVisibility(View.VISIBLE);
            String msg = getString(R.string.str_import_method_switch_tips);
            SpannableStringBuilder spannable = new SpannableStringBuilder(msg);
            // the last four characters of the hint act as a clickable link
            spannable.setSpan(new SwitchModeSpan(), msg.length() - 4, msg.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            subTipsText.setMovementMethod(LinkMovementMethod.getInstance());
            subTipsText.setText(spannable);
        }
    }

    /**
     * Acts only during sync. In phone hotspot mode it asks for confirmation first, and
     * onFragmentFinish handles the answer. In glass mode it switches at once.
     */
    private class SwitchModeSpan extends ClickableSpan {
        @Override
        public void onClick(View widget) {
            if (syncState.isState(SyncStateController.SyncState.STATE_UNDER_SYNC)) {
                HotspotModes.HotspotMode mode = GlassCore.getClientManager().getConnectMode();
                if (mode == HotspotModes.HotspotMode.MODE_MOBILE_HOTSPOT) {
                    showSwitchModeDialog();
                } else {
                    switchSyncMode();
                }
            }
        }

        /**
         * Not calling super skips the default link colour and underline, so the span only takes
         * the app colour.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            final int color = AppContext.getInstance().getColor(R.color.app_color);
            ds.setColor(color);
        }
    }


    /**
     * 设置屏幕是否常亮
     *
     * @param keepOn true 常亮 false 清除常亮
     */
    private void setKeepScreenOn(boolean keepOn) {
        // Does nothing when the fragment is not attached to an activity.
        if (getActivity() != null) {
            if (keepOn) {
                AppLogger.i("GalleryPageFragment", "set keep screen on");
                // 设置不锁屏
                getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            } else {
                AppLogger.i("GalleryPageFragment", "cancel keep screen on");
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        }
    }

    /**
     * The children are looked up by container first, so fragments restored by the manager are
     * reused. New ones are created only when missing.
     */
    @Override
    public void onStart() {
        super.onStart();
        stopped = false;
        GlassCore.getBleCore().registerListener(2, this);
        GlassCore.getClientManager().addProgressListener(syncProgressListener);
        galleryFragment = (ThumbPreviewFragment) getChildFragmentManager().findFragmentById(R.id.rl_gallery_root_container);
        glassApConnectFragment = (GlassApConnectFragment) getChildFragmentManager().findFragmentById(R.id.fl_glass_ap_connect_container);

        if (galleryFragment == null) {
            // Copies selected arguments for the gallery child, so getArguments must not be null
            // here. max_select_count defaults to 100000.
            Bundle arguments = getArguments();
            Bundle bundle = new Bundle();
            bundle.putBoolean("crop_mode", arguments.getBoolean("crop_mode", false));
            bundle.putString("send_bin_string", arguments.getString("send_bin_string"));
            bundle.putInt("max_select_count", arguments.getInt("max_select_count", 100_000));
            bundle.putBoolean("send_raw_image", arguments.getBoolean("send_raw_image", false));
            // The query params go into the same bundle, so the child starts with the tab's current
            // media type.
            GalleryQueryParams.toBundle(queryInfo, bundle);
            bundle.putInt("query_biz_type", arguments.getInt("query_biz_type", 0));
            if (arguments.containsKey("crop_save_folder")) {
                bundle.putString("crop_save_folder", arguments.getString("crop_save_folder"));
            }
            galleryFragment = new ThumbPreviewFragment();
            galleryFragment.setArguments(bundle);
            FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.rl_gallery_root_container, galleryFragment);
            fragmentTransaction.commit();
        }

        if (glassApConnectFragment == null) {
            glassApConnectFragment = new GlassApConnectFragment();
            FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.fl_glass_ap_connect_container, glassApConnectFragment);
            fragmentTransaction.commit();
        }
    }

    /**
     * A prepare is given up by force, but a running sync keeps its state so onBecomeVisible can
     * recover it later.
     */
    @Override
    public void onStop() {
        stopped = true;
        GlassCore.getBleCore().unregisterListener(2, this);
        GlassCore.getClientManager().removeProgressListener(syncProgressListener);
        if (syncState.isState(SyncStateController.SyncState.STATE_UNDER_PREPARE)) {
            dismissImportTips(true);
        }
        super.onStop();
    }

    @Override
    public void onBecomeVisible() {
        super.onBecomeVisible();
        // With bluetooth connected, a running sync is recovered and otherwise the gallery is
        // refreshed. Without it, handleSyncInterrupt is called, which does nothing when idle.
        if (DeviceManager.getInstance().isConnected()) {
            if (syncState.isState(SyncStateController.SyncState.STATE_UNDER_SYNC)) {
                AppLogger.i("GalleryPageFragment", "sync recover");
                recoverSync();
            } else if (galleryFragment != null) {
                AppLogger.i("GalleryPageFragment", "refresh whole gallery");
                galleryFragment.changeQuery(queryInfo);
            }
        } else {
            handleSyncInterrupt();
        }
        // Tells subscribers that no import is active whenever the page shows in the default state.
        if (syncState.isState(SyncStateController.SyncState.STATE_DEFAULT)) {
            EventBus.getDefault().post(new SyncResetEvent());
        }
    }

    @Override
    public void onBecomeInvisible() {
        super.onBecomeInvisible();
        // Leaves selection mode when the page is hidden, unless a delete dialog is open, so that
        // dialog's selection is kept.
        if (galleryFragment != null && !galleryFragment.isDeleteDialogShowing()) {
            setMultiChoiceMode(false);
        }
    }

    /**
     * If no pending file has status 1, or none are pending at all, the import is finished.
     * Otherwise the screen is kept on, the counter shows countSyncSuccess, and the child fetches
     * media again.
     */
    private void recoverSync() {
        List<MediaFile> undoList = GlassCore.getBleCore().getPendingFiles();
        if (undoList.size() > 0) {
            boolean isSyncCompleted = true;
            for (MediaFile mediaFile : undoList) {
                if (mediaFile.getStatus() == 1) {
                    isSyncCompleted = false;
                }
            }
            AppLogger.d("GalleryPageFragment", "isSyncCompleted: %b", isSyncCompleted);
            if (isSyncCompleted) {
                finishSync();
            } else {
                setKeepScreenOn(true);
                syncCountText.setText(String.valueOf(countSyncSuccess()));
                if (galleryFragment != null) {
                    galleryFragment.fetchMedia(null);
                }
            }
        } else {
            finishSync();
        }
    }

    /**
     * Runs on the worker thread. It moves to the switch state and leaves only the icon and the
     * switching message.
     */
    private void showSwitchState() {
        GalleryExecutors.getWorkerThread().execute(() -> {
            syncState.setState(SyncStateController.SyncState.STATE_UNDER_SWITCH);
            circularProgress.setVisibility(View.GONE);
            syncCountText.setVisibility(View.GONE);
            subTipsText.setVisibility(View.GONE);
            operationButton.setVisibility(View.GONE);
            tipsImage.setImageResource(R.drawable.tips_new_medias);
            mainTipsText.setText(R.string.str_under_switch_mode);
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean consumed = false;
        // Back first leaves selection mode and counts as handled. Only an unhandled key goes to
        // the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (galleryFragment != null && galleryFragment.isSelectMode()) {
                setMultiChoiceMode(false);
                consumed = true;
            }
        }
        if (!consumed) {
            consumed |= super.onKeyDown(keyCode, event);
        }
        return consumed;
    }

    /**
     * Shown only in the default state and outside selection mode. Storage is checked first: a full
     * phone shows an error with no button. WifiApInfoEvent, like EditorStateEvent, is read right
     * after post, and the subtitle names the network only when both ssid and password are set.
     */
    private void showNewMediaTips(int count) {
        if (syncState.isState(SyncStateController.SyncState.STATE_DEFAULT) && !galleryFragment.isSelectMode()) {
            String name = DeviceManager.getInstance().getDeviceName();
            syncCountText.setVisibility(View.GONE);
            circularProgress.setVisibility(View.GONE);
            if (!IOUtils.hasFreeExternalStorage()) {
                tipsImage.setImageResource(R.drawable.tips_new_meids_error);
                mainTipsText.setText(R.string.str_mobile_storage_empty_tips);
                operationButton.setVisibility(View.GONE);
                subTipsText.setVisibility(View.GONE);
            } else {
                tipsImage.setImageResource(R.drawable.tips_new_medias);
                mainTipsText.setText(getString(R.string.str_medias_need_import, name));

                final WifiApInfoEvent event = new WifiApInfoEvent();
                EventBus.getDefault().post(event);

                if (!TextUtils.isEmpty(event.password) && !TextUtils.isEmpty(event.ssid)) {
                    subTipsText.setVisibility(View.VISIBLE);
                    subTipsText.setText(getString(R.string.str_current_network_tips, event.ssid));
                } else {
                    subTipsText.setVisibility(View.GONE);
                }

                operationButton.setVisibility(View.VISIBLE);
                operationButton.setText(R.string.str_import_immediately);
                operationButton.setOnClickListener(view -> prepareSyncMode(GlassCore.getClientManager().getConnectMode()));
            }
            importTipsView.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * A forced dismiss hides the panel and resets the state at once. Otherwise both are left to
     * the five-second timer. Both paths unlock selection, stop the TCP channel and hotspot work,
     * and clear the start time.
     */
    private void dismissImportTips(boolean force) {
        AppLogger.i("GalleryPageFragment", "dismissImportMediaTips (%s)", force);
        if (force) {
            cancelHideTimer();
            syncState.reset();
            importTipsView.setVisibility(View.GONE);
            setKeepScreenOn(false);
        } else {
            scheduleHideImportTips();
        }
        galleryFragment.setSelectable(true);
        multiChoiceContainer.setVisibility(View.VISIBLE);
        String ssid = GlassCore.getClientManager().getDeviceName();
        // If the phone is still on the glass network saved by onTransferStart, that hotspot is
        // removed and the saved name cleared. Example: saved name and current SSID both "G1"
        // removes G1.
        if (wifiManager != null) {
            if (!TextUtils.isEmpty(ssid) && ssid.equals(WifiUtils.getCurrentSsid(wifiManager))) {
                WifiAssignManager.removeHotspot(ssid);
                GlassCore.getClientManager().setDeviceName("");
            }
        }
        stopTcpChannel();
        WifiAssignManager.cancelAll();
        glassApConnectFragment.stopNetworkWatch();
        syncStartTime = 0;
    }

    /**
     * After five seconds the panel is hidden and the state reset, but only if the state has not
     * already gone back to default.
     */
    private void scheduleHideImportTips() {
        importTipsTimer = Observable.timer(5, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    if (!syncState.isState(SyncStateController.SyncState.STATE_DEFAULT)) {
                        syncState.reset();
                        importTipsView.setVisibility(View.GONE);
                        setKeepScreenOn(false);
                    }
                });
    }

    private void cancelHideTimer() {
        if (importTipsTimer != null) {
            importTipsTimer.unsubscribe();
            importTipsTimer = null;
        }
    }

    /**
     * In prepare it flips the mode and prepares again. During sync in glass mode it drops the TCP
     * channel and opens the phone hotspot screen without cancelling. In phone mode it cancels,
     * clears unused media and prepares glass mode.
     */
    private void switchSyncMode() {
        AppLogger.i("GalleryPageFragment", "request switch sync mode, current state is %s", syncState.getState());
        if (syncState.isState(SyncStateController.SyncState.STATE_UNDER_PREPARE)) {
            HotspotModes.HotspotMode to;
            if (GlassCore.getClientManager().getConnectMode() == HotspotModes.HotspotMode.MODE_GLASS_HOTSPOT) {
                to = HotspotModes.HotspotMode.MODE_MOBILE_HOTSPOT;
            } else {
                to = HotspotModes.HotspotMode.MODE_GLASS_HOTSPOT;
            }
            prepareSyncMode(to);
        } else if (syncState.isState(SyncStateController.SyncState.STATE_UNDER_SYNC) && galleryFragment != null) {
            if (GlassCore.getClientManager().getConnectMode() == HotspotModes.HotspotMode.MODE_GLASS_HOTSPOT) {
                stopTcpChannel();
                glassApConnectFragment.stopNetworkWatch();
                startMobileHotspotSync();
            } else {
                stopTcpChannel();
                GlassCore.getClientManager().cancelSync();
                galleryFragment.clearUnusedMedia();
                prepareSyncMode(HotspotModes.HotspotMode.MODE_GLASS_HOTSPOT);
            }
        }
    }

    private void prepareSyncMode(HotspotModes.HotspotMode to) {
        // An import needs the bluetooth link, so without it only a toast is shown and the state is
        // unchanged.
        if (!DeviceManager.getInstance().isConnected()) {
            Toast.makeText(getContext(), getString(R.string.str_is_not_connected), Toast.LENGTH_SHORT).show();
            return;
        }
        setKeepScreenOn(true);
        galleryFragment.setSelectable(false);
        syncState.setState(SyncStateController.SyncState.STATE_UNDER_PREPARE);
        subTipsText.setVisibility(View.GONE);
        operationButton.setVisibility(View.GONE);
        circularProgress.setVisibility(View.GONE);
        syncCountText.setVisibility(View.GONE);
        mainTipsText.setText(R.string.str_import_prepare);
        tipsImage.setImageResource(R.drawable.tips_new_medias);
        multiChoiceContainer.setVisibility(View.GONE);

        // The mode is stored before onSyncModeReady, because later callbacks read it back from the
        // client manager.
        GlassCore.getClientManager().setConnectMode(to);
        onSyncModeReady(to);
    }

    /**
     * Any mode other than the two hotspot modes starts nothing and leaves the state in prepare.
     */
    private void onSyncModeReady(HotspotModes.HotspotMode mode) {
        if (mode == HotspotModes.HotspotMode.MODE_GLASS_HOTSPOT) {
            AppLogger.i("GalleryPageFragment", "current sync mode: sync by glass hotspot");
            startGlassHotspotSync();
        } else if (mode == HotspotModes.HotspotMode.MODE_MOBILE_HOTSPOT) {
            AppLogger.i("GalleryPageFragment", "current sync mode: sync by mobile hotspot");
            startMobileHotspotSync();
        }
    }

    private void startGlassHotspotSync() {
        if (glassApConnectFragment != null) {
            glassApConnectFragment.connectAp();
        }
    }

    /**
     * The result comes back in onFragmentFinish under request_code_connect_mobile_ap.
     */
    private void startMobileHotspotSync() {
        waitingWifiApConnect = true;
        Bundle data = new Bundle();
        data.putString("title", getString(R.string.str_use_mobile_ap_title));
        data.putBoolean("fragment_disable_transit_anim", true);
        startFragmentForResult(this, R.id.request_code_connect_mobile_ap, ApConnectFragment.class, data);
    }

    /**
     * Returns without change when detached or when the address is empty. Otherwise it enters
     * prepare, starts the sync and then sets the TCP channel. The file list comes back through
     * onFileListLoaded.
     */
    private void startSyncByMobileHotspot(String ssid, String address, int port) {
        if (getActivity() == null) {
            return;
        }
        if (MiscUtils.isEmptyString(address)) {
            return;
        }
        AppLogger.i("GalleryPageFragment", "start sync by mobile hotspot");
        setKeepScreenOn(true);
        syncStartTime = System.currentTimeMillis();
        galleryFragment.setSelectable(false);
        multiChoiceContainer.setVisibility(View.GONE);
        syncState.setState(SyncStateController.SyncState.STATE_UNDER_PREPARE);
        importTipsView.setVisibility(View.VISIBLE);
        operationButton.setVisibility(View.GONE);
        subTipsText.setVisibility(View.VISIBLE);
        mainTipsText.setText(R.string.str_import_prepare);
        subTipsText.setText(getString(R.string.str_current_network_tips, ssid));
        tipsImage.setImageResource(R.drawable.tips_new_medias);

        GlassCore.getClientManager().startSync(this);
        useTcpChannel(address, port);
    }

    /**
     * A failure is only logged, and the sync that was already started carries on.
     */
    private void useTcpChannel(String address, int port) {
        AppLogger.i("GalleryPageFragment", "start using tcp channel of %s:%d", address, port);
        try {
            DeviceManager.getInstance().setTcpChannel(address, port);
        } catch (RemoteException e) {
            AppLogger.e("GalleryPageFragment", "use tcp channel failed. " + e.getMessage());
        }
    }

    private void stopTcpChannel() {
        AppLogger.i("GalleryPageFragment", "stop using tcp channel");
        try {
            // A null address with port 0 clears the channel.
            DeviceManager.getInstance().setTcpChannel(null, 0);
        } catch (RemoteException e) {
            AppLogger.e("GalleryPageFragment", "stop using tcp channel");
        }
    }

    /**
     * The answer comes back in onFragmentFinish under request_code_switch_sync_mode. Only the
     * positive button leads to a switch.
     */
    private void showSwitchModeDialog() {
        if (getActivity() != null) {
            ConfirmDialogFragment fragment = new ConfirmDialogFragment();
            fragment.setTitle(getString(R.string.str_switch_sync_mode_tips));
            fragment.setPositiveButton(getString(R.string.str_continue), R.style.first_choice_no_shadow);
            fragment.setNegativeButton(getString(R.string.str_cancel), R.style.another_choice_no_shadow);
            startFragmentForResult(this, R.id.request_code_switch_sync_mode, fragment);
        }
    }

    /**
     * Has only a confirm button. onFragmentFinish does nothing for its request code beyond calling
     * super.
     */
    private void showWifiChangedDialog() {
        ConfirmDialogFragment fragment = new ConfirmDialogFragment();
        fragment.setTitle(getString(R.string.str_sync_wifi_changed));
        fragment.setPositiveButton(getString(R.string.str_operate_confirm), R.style.first_choice_no_shadow);
        startFragmentForResult(this, R.id.request_code_wifi_changed_confirm, fragment);
    }

    /**
     * On a first load, the object built from the arguments is itself cached, so later tab changes
     * also change the cached params.
     */
    private void loadQueryInfo() {
        GalleryQueryParams cached = GalleryExecutors.getTaskQueue().getCachedQueryParams();
        if (cached != null) {
            Bundle bundle = new Bundle();
            GalleryQueryParams.toBundle(cached, bundle); //保证获取的是一个新的queryinfo
            queryInfo = GalleryQueryParams.fromBundle(bundle);
        } else {
            queryInfo = GalleryQueryParams.fromBundle(getArguments());
            AppLogger.i("GalleryPageFragment", "query info: %s", queryInfo);
            GalleryExecutors.getTaskQueue().cacheQueryParams(queryInfo);
        }
    }

    /**
     * MediaCountScene runs on the io scheduler and its result is handled on the main thread. Any
     * error force-cancels the import. The Subscription is not kept, hence the lint suppression.
     */
    @SuppressLint("CheckResult")
    private void checkGlassHotspotSyncThenStart(final String ssid, final String address, final int port) {
        Observable.fromCallable(new MediaCountScene())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(countEvent -> {
                    // only start the sync if the glass still has new medias
                    if (countEvent != null && (countEvent.height > 0 || countEvent.width > 0)) {
                        startSyncByMobileHotspot(ssid, address, port);
                    }
                }, throwable -> {
                    forceCancelSync();
                });
    }

    @Override
    public void onSwitchToMobileAp() {
        // The hotspot child asks for phone hotspot mode. switchSyncMode decides from the current
        // state.
        AppLogger.i("GalleryPageFragment", "GlassApConnectFragment onSwitchMode");
        switchSyncMode();
    }

    @Override
    public void onEnableWifiByUser(boolean enabled) {
        AppLogger.i("GalleryPageFragment", "GlassApConnectFragment onWifiEnabled");
        if (getActivity() == null) {
            return;
        }
        // Only turning Wi-Fi on moves to prepare. Turning it off changes nothing here.
        if (enabled) {
            showPrepareState();
        }
    }

    @Override
    public void onHotspotReady() {
        AppLogger.i("GalleryPageFragment", "GlassApConnectFragment onGlassApConnected, current state is %s", syncState.getState());
        if (getActivity() == null) {
            return;
        }
        // Ignored during sync, so a late hotspot callback can't undo the progress view.
        if (syncState.isState(SyncStateController.SyncState.STATE_UNDER_SYNC)) {
            return;
        }
        showPrepareState();
    }

    @Override
    public void onTransferStart(final String ssid, final String address, final int port) {
        AppLogger.i("GalleryPageFragment", "GlassApConnectFragment onGlassApPingSucceed, current state is %s", syncState.getState());
        if (getActivity() == null) {
            return;
        }
        if (syncState.isState(SyncStateController.SyncState.STATE_UNDER_SYNC)) {
            return;
        }
        // Shows prepare only when it is not already shown, to avoid redrawing it.
        if (!syncState.isState(SyncStateController.SyncState.STATE_UNDER_PREPARE)) {
            showPrepareState();
        }
        AppLogger.i("GalleryPageFragment", "read data succeed, start to get file list");
        syncStartTime = System.currentTimeMillis();
        // Saving the SSID as the device name lets dismissImportTips later remove that hotspot.
        GlassCore.getClientManager().setDeviceName(ssid);
        GlassCore.getClientManager().startSyncWithAddress(address, this);
        useTcpChannel(address, port);
    }

    @Override
    public void onConnectCancelled(boolean errorOccur) {
        AppLogger.i("GalleryPageFragment", "GlassApConnectFragment onGlassApConnectCancel(%s), current state is %s", errorOccur, syncState.getState());
        // An error force-cancels. A plain cancel outside sync unlocks the gallery, resets the
        // state and tells subscribers.
        if (errorOccur) {
            forceCancelSync();
        } else if (!syncState.isState(SyncStateController.SyncState.STATE_UNDER_SYNC)) {
            galleryFragment.setSelectable(true);
            multiChoiceContainer.setVisibility(View.VISIBLE);
            syncState.reset();
            EventBus.getDefault().post(new SyncResetEvent());
        }
    }

    @Override
    public void onSsidChanged(String ssid) {
        // Only a change during sync counts. The import is interrupted and the user is told the
        // Wi-Fi changed.
        if (syncState.isState(SyncStateController.SyncState.STATE_UNDER_SYNC)) {
            AppLogger.i("GalleryPageFragment", "wifi changed, sync interrupt. new ssid is %s", ssid);
            handleSyncInterrupt();
            showWifiChangedDialog();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the gallery executors created in onCreateView, then stops event delivery.
        GalleryExecutors.release(false);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onChildAttached(Fragment fragment) {
        // Child screens are passed up to MainFragment, and the panel is dismissed by force.
        // Without a parent callback, only the editor entry is hidden.
        if (parentCallback != null) {
            parentCallback.onChildAttached(fragment);
            multiChoiceButton.setVisibility(View.INVISIBLE);
            cancelButton.setVisibility(View.VISIBLE);
            dismissImportTips(true);
        }
        setEditorEntryVisible(false);
    }

    @Override
    public void onChildDetached(Fragment fragment) {
        if (parentCallback != null) {
            parentCallback.onChildDetached(fragment);
            multiChoiceButton.setVisibility(View.VISIBLE);
            cancelButton.setVisibility(View.INVISIBLE);
        }
        setEditorEntryVisible(true);
    }

    @Override
    public void onFragmentFinish(int requestCode, int result, Bundle extra, Bundle data) {
        // A cancelled phone hotspot screen outside sync unlocks the gallery, sets default and
        // posts a reset. During sync the import carries on.
        if (requestCode == R.id.request_code_connect_mobile_ap) {
            if (result == Activity.RESULT_OK) {
                onMobileApConnected(data);
            } else if (!syncState.isState(SyncStateController.SyncState.STATE_UNDER_SYNC)) {
                galleryFragment.setSelectable(true);
                multiChoiceContainer.setVisibility(View.VISIBLE);
                syncState.setState(SyncStateController.SyncState.STATE_DEFAULT);
                EventBus.getDefault().post(new SyncResetEvent());
            }
        } else if (requestCode == R.id.request_code_switch_sync_mode) {
            if (result == Activity.RESULT_OK) {
                switchSyncMode();
            }
        }
        super.onFragmentFinish(requestCode, result, extra, data);
    }

    /**
     * Reads the keys returned by the phone hotspot screen. The import needs both bluetooth and
     * Wi-Fi. From prepare it starts at once. From any other state, such as a switch during sync,
     * it first checks the glass through checkGlassHotspotSyncThenStart.
     */
    private void onMobileApConnected(Bundle data) {
        GlassCore.getClientManager().setConnectMode(HotspotModes.HotspotMode.MODE_MOBILE_HOTSPOT);
        String ssid = data.getString("ssid");
        String address = data.getString("ip_address");
        int port = data.getInt("tcp_channel_port");
        if (!DeviceManager.getInstance().isConnected() || !WifiUtils.isWifiConnected(getContext())) {
            forceCancelSync();
        } else {
            if (syncState.isState(SyncStateController.SyncState.STATE_UNDER_PREPARE)) {
                startSyncByMobileHotspot(ssid, address, port);
            } else {
                checkGlassHotspotSyncThenStart(ssid, address, port);
            }
        }
    }

    /**
     * Counts the listed files minus the pending files with status 0. Example: 10 listed and 3
     * pending with status 0 gives 7. A negative result becomes 0.
     */
    private int countSyncSuccess() {
        int statusZeroCount = 0;
        int successCount = 0;
        if (syncFileList != null && syncFileList.size() > 0) {
            List<MediaFile> list = GlassCore.getBleCore().getPendingFiles();
            int listSize = list.size();
            for (int i = 0; i < listSize; ++i) {
                if (list.get(i) != null && list.get(i).getStatus() == 0) {
                    ++statusZeroCount;
                }
            }
            successCount = syncFileList.size() - statusZeroCount;
        }
        return successCount > 0 ? successCount : 0;
    }

    /**
     * Counts the listed files minus all pending files. Example: 10 listed and 4 pending gives 6. A
     * negative result becomes 0, and no list gives 0.
     */
    private int countImportedMedias() {
        int count = 0;
        if (syncFileList != null && syncFileList.size() > 0) {
            List<MediaFile> list = GlassCore.getBleCore().getPendingFiles();
            count = syncFileList.size() - list.size();
        }
        return count > 0 ? count : 0;
    }

    /**
     * True only when no file is pending.
     */
    private boolean isAllSyncSuccess() {
        boolean ok = false;
        List<MediaFile> list = GlassCore.getBleCore().getPendingFiles();
        if (list.isEmpty()) {
            ok = true;
        }
        return ok;
    }

    /**
     * Ignored unless syncing with the ring shown. Progress is scaled to a whole percent and
     * anything from 99 up is drawn full. Example: 0.987 gives 98, and 0.995 gives 99, drawn as
     * 100.
     */
    private MediaFileSyncManager.ProgressListener syncProgressListener = (mediaFile, progress) -> {
        if (syncState.isState(SyncStateController.SyncState.STATE_UNDER_SYNC)) {
            if (circularProgress == null || circularProgress.getVisibility() != View.VISIBLE) {
                return;
            }
            handler.post(() -> {
                int rawProgress = (int) (progress * 100f);
                float drawProgress = (rawProgress < 99 ? rawProgress : 100f);
                circularProgress.setProgress(drawProgress);
            });
        }
    };

    /**
     * Matches entries by id and copies the new status. Status 1 resets the ring and shows the
     * one-based position, for example 3 for the third entry. Status 2 reports the file. The import
     * finishes only when the last listed entry reaches status 2 or 3.
     */
    private void updateFileState(MediaFile mediaFile) {
        if (syncFileList.isEmpty()) {
            return;
        }
        int position = -1;
        for (MediaFile file : syncFileList) {
            ++position;
            if (file == null) {
                continue;
            }
            if (file.getId() != mediaFile.getId()) {
                continue;
            }
            int status = mediaFile.getStatus();
            file.setStatus(status);
            if (status == 1) {
                circularProgress.setProgress(0);
                syncCountText.setText(String.valueOf(position + 1));
            }
            if (status == 2) {
                ReportManager.getInstance().reportFile(mediaFile.getFilePath(), mediaFile.getCreationTime(), mediaFile.getFileSize());
            }
        }

        int lastStatus = syncFileList.get(syncFileList.size() - 1).getStatus();
        if (lastStatus == 2 || lastStatus == 3) {
            finishSync();
        }
    }

    /**
     * Runs only in sync. The TCP channel is stopped on the calling thread before the worker
     * counts, cancels and redraws.
     */
    private void finishSync() {
        if (!syncState.isState(SyncStateController.SyncState.STATE_UNDER_SYNC)) {
            return;
        }
        stopTcpChannel();
        GalleryExecutors.getWorkerThread().execute(() -> {
            AppLogger.i("GalleryPageFragment", "deal with sync finished");
            final int successCount = countImportedMedias();
            final boolean isAllSyncSuccess = isAllSyncSuccess();
            AppLogger.i("GalleryPageFragment", "syncSuccessCount: %d, isAllSyncSuccess: %b", successCount, isAllSyncSuccess);
            if (galleryFragment != null) {
                GlassCore.getClientManager().cancelSync();
                galleryFragment.clearUnusedMedia();
            }
            // Uses the same switch-state rule as handleSyncInterrupt, but only when some files are
            // still pending.
            if (waitingWifiApConnect && isWifiApConnectFragVisible() && !isAllSyncSuccess
                    && GlassCore.getClientManager().getConnectMode() == HotspotModes.HotspotMode.MODE_GLASS_HOTSPOT
                    && !WifiUtils.isWifiApEnabled(getContext())) {
                AppLogger.i("GalleryPageFragment", "WifiApConnectFragment is show, transform to switch state");
                waitingWifiApConnect = false;
                showSwitchState();
                return;
            }
            if (isAllSyncSuccess) {
                EventBus.getDefault().post(new AllSyncFinishedEvent());
            }
            // Leaving sync here stops progress and media callbacks from acting. The state is not
            // default, so the timer will still hide the panel.
            syncState.setState(SyncStateController.SyncState.STATE_BEING_FINISH);
            circularProgress.setVisibility(View.GONE);
            syncCountText.setVisibility(View.GONE);
            subTipsText.setVisibility(View.GONE);
            operationButton.setVisibility(View.VISIBLE);
            syncCountText.setText("");
            // Zero imported files shows the failure text. Otherwise the panel shows the count and
            // the sync duration is reported.
            if (successCount == 0) {
                tipsImage.setImageResource(R.drawable.tips_new_meids_error);
                mainTipsText.setText(R.string.str_sync_failed_tips);
                operationButton.setText(R.string.str_operate_confirm);
            } else {
                tipsImage.setImageResource(R.drawable.tips_new_medias);
                mainTipsText.setText(getString(R.string.str_medias_import_complete, successCount));
                operationButton.setText(R.string.str_complete);
                ReportManager.getInstance().reportSyncDuration(syncStartTime, System.currentTimeMillis());
            }
            operationButton.setOnClickListener(view -> {
                dismissImportTips(true);
            });
            dismissImportTips(false);
        });
    }

    @Override
    public void onMediaChanged(int listener, long fileId, int state) {
        // The file is looked up by id from the BLE core. It is handled only during sync with a
        // list, and the update runs on the worker thread.
        final MediaFile mediaFile = GlassCore.getBleCore().findFile(fileId);
        if (mediaFile != null && syncFileList != null && syncState.isState(SyncStateController.SyncState.STATE_UNDER_SYNC)) {
            GalleryExecutors.getWorkerThread().execute(new Runnable() {
                @Override
                public void run() {
                    updateFileState(mediaFile);
                }
            });
        }
    }
}
