package com.tencent.oscar.module.selector;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.soldelix.tonotweishi.R;
import com.tencent.oscar.app.BaseActivity;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The local album picker: hosts LocalClusterPhotoListFragment and keeps the ordered selection
 * the fragment's grid and strip both show.
 */
public class LocalAlbumActivity extends BaseActivity {
    /** How photos are grouped in the grid (read by the fragment). */
    public int mClusterTimeMin = 300;
    public int mClusterTimeMax = 3600;
    public int mClusterMinSize = 2;

    private final ArrayList<TinLocalImageInfo> selected = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_album);
        if (savedInstanceState == null) {
            Fragment fragment = new LocalClusterPhotoListFragment();
            fragment.setArguments(getIntent().getExtras() != null ? new Bundle(getIntent().getExtras()) : new Bundle());
            getSupportFragmentManager().beginTransaction().add(R.id.local_album_container, fragment).commitNow();
        }
        // The two tabs switch the grid between the phone's videos (media type 3) and photos (1).
        markTab(getIntent().getIntExtra("EXTRA_MEDIA_TYPE", 3));
        findViewById(R.id.album_tab_videos).setOnClickListener(v -> showTab(3));
        findViewById(R.id.album_tab_photos).setOnClickListener(v -> showTab(1));
    }

    private void showTab(int mediaType) {
        markTab(mediaType);
        ((LocalClusterPhotoListFragment) getSupportFragmentManager().findFragmentById(R.id.local_album_container)).setMediaType(mediaType);
    }

    /** The chosen tab's word takes the music library's chosen-tab colour. */
    private void markTab(int mediaType) {
        ((TextView) findViewById(R.id.album_tab_videos)).setTextColor(getResources().getColor(mediaType == 3 ? R.color.s1 : R.color.a1));
        ((TextView) findViewById(R.id.album_tab_photos)).setTextColor(getResources().getColor(mediaType == 1 ? R.color.s1 : R.color.a1));
    }

    public ArrayList<TinLocalImageInfo> getSelectedImages() {
        return selected;
    }

    public boolean isSelected(TinLocalImageInfo info) {
        return info != null && selected.contains(info);
    }

    public int getSelectSize() {
        return selected.size();
    }

    /** The item's place in the selection counting from 1, or -1 when it is not selected. */
    public int getSelectIdx(TinLocalImageInfo info) {
        int i = selected.indexOf(info);
        return i < 0 ? -1 : i + 1;
    }

    /** The selected instance equal to info, or null. */
    public TinLocalImageInfo getRealImageInfo(TinLocalImageInfo info) {
        int i = selected.indexOf(info);
        return i < 0 ? null : selected.get(i);
    }

    /** Adds or removes the item; true when the selection changed. */
    public boolean setImageInfoSelected(TinLocalImageInfo info, boolean value) {
        if (info == null) return false;
        if (value) {
            if (selected.contains(info)) return false;
            return selected.add(info);
        }
        return selected.remove(info);
    }

    public void swapSelectedItem(int from, int to) {
        if (from >= 0 && to >= 0 && from < selected.size() && to < selected.size()) {
            Collections.swap(selected, from, to);
        }
    }
}
