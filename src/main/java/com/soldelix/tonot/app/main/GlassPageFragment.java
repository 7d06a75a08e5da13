/*
 * Shows one of three child pages in the glass page container, chosen from DeviceManager. The
 * function page is used when a bound device is connected, the disconnected page when one is bound
 * but not connected, and the search page when none is bound. When this page becomes visible it
 * picks the child, subscribes to GattStateEvent on the main thread so each GATT change picks
 * again, and may start one automatic connect per instance. When it becomes invisible it hides
 * whichever child is visible and unsubscribes.
 */
package com.soldelix.tonot.app.main;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.soldelix.tonot.app.glassbind.SearchEnterFragment;
import com.soldelix.tonot.app.glassmanage.GlassDisconnectedFragment;
import com.soldelix.tonot.app.glassmanage.GlassFunctionFragment;
import com.soldelix.tonot.common.events.glass.GattStateEvent;
import com.soldelix.tonot.sdk.util.GlassUtils;
import com.soldelix.tonot.sdk.framework.DeviceManager;
import com.soldelix.tonotweishi.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GlassPageFragment extends BasePageFragment {

    private Unbinder unbinder;
    private GlassDisconnectedFragment disconnectedFragment;
    private SearchEnterFragment searchEnterFragment;
    private GlassFunctionFragment functionFragment;
    /**
     * Cleared after the first automatic connect, so later visibility changes on this instance do
     * not connect again.
     */
    private boolean autoConnectPending = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_glass_page, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 页面被重构时, 复用已存在的子页面
        Fragment fragment = getChildFragmentManager().findFragmentById(R.id.rl_glass_page_container);
        if (fragment instanceof SearchEnterFragment) {
            searchEnterFragment = (SearchEnterFragment) fragment;
        } else if (fragment instanceof GlassFunctionFragment) {
            functionFragment = (GlassFunctionFragment) fragment;
        } else {
            disconnectedFragment = (GlassDisconnectedFragment) fragment;
        }
    }

    private boolean shouldAutoConnect() {
        // All four must hold: no automatic connect done yet, GlassUtils reports connectable, a
        // bound device is stored, and that device is not already connected.
        return autoConnectPending && GlassUtils.isConnectable() && !TextUtils.isEmpty(DeviceManager.getInstance().getBoundDevice()) && !DeviceManager.getInstance().isConnected();
    }

    private void updateChildFragment() {
        // GATT events can arrive while the fragment is not attached; without an activity no child
        // transaction is attempted.
        if (getActivity() == null) {
            return;
        }

        BasePageFragment fragment;

        // Children are cached in fields, so switching back and forth reuses the same instance for
        // each state.
        if (!TextUtils.isEmpty(DeviceManager.getInstance().getBoundDevice())) {
            if (DeviceManager.getInstance().isConnected()){
                if (functionFragment == null) {
                    functionFragment = new GlassFunctionFragment();
                }
                fragment = functionFragment;
            } else {
                if (disconnectedFragment == null) {
                    disconnectedFragment = new GlassDisconnectedFragment();
                }
                fragment = disconnectedFragment;
            }
        } else {
            if (searchEnterFragment == null) {
                searchEnterFragment = new SearchEnterFragment();
            }
            fragment = searchEnterFragment;
        }

        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.rl_glass_page_container, fragment);
        transaction.commit();
        // The new child is shown only while this page itself is visible; otherwise it stays hidden
        // until onBecomeVisible calls this method again.
        if (isFragmentVisible() && !fragment.isFragmentVisible()) {
            fragment.setFragmentVisible();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGattStateChanged(GattStateEvent event) {
        updateChildFragment();
    }

    @Override
    public void onBecomeVisible() {
        super.onBecomeVisible();
        updateChildFragment();
        // EventBus throws when the same subscriber registers twice, so the check keeps repeated
        // visible callbacks from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (shouldAutoConnect()) {
            DeviceManager.getInstance().connect();
            autoConnectPending = false;
        }
    }

    @Override
    public void onBecomeInvisible() {
        // Each cached child is checked on its own, since any of them may be the one that is
        // currently visible.
        if (functionFragment != null && functionFragment.isFragmentVisible()) {
            functionFragment.setFragmentInvisible();
        }
        if (searchEnterFragment != null && searchEnterFragment.isFragmentVisible()) {
            searchEnterFragment.setFragmentInvisible();
        }
        if (disconnectedFragment != null && disconnectedFragment.isFragmentVisible()) {
            disconnectedFragment.setFragmentInvisible();
        }
        EventBus.getDefault().unregister(this);
        super.onBecomeInvisible();
    }

    @Override
    public void onDestroyView() {
        unbinder.unbind();
        super.onDestroyView();
    }
}
