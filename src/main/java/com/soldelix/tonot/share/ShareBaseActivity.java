/*
 * Hosts the share screens; a result code of 0 from a child fragment or from a launched activity
 * closes this activity.
 */
package com.soldelix.tonot.share;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.soldelix.tonot.uibase.activities.AppActivity;

public class ShareBaseActivity extends AppActivity {
    @Override
    protected int getLayoutId() {
        return AppResIds.LayoutIds.activity_share_base;
    }

    @Override
    protected void onCreateContent(FrameLayout frameLayout, Bundle savedInstanceState) {
        showStatusBar();
    }

    @Override
    public void onFragmentFinish(int id, int resultCode, Bundle requestData, Bundle resultData) {
        if (resultCode == 0) {
            finish();
        }
        super.onFragmentFinish(id, resultCode, requestData, resultData);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 0 is Activity.RESULT_CANCELED, so a cancelled sub-activity closes this one; finish()
        // only schedules the close, so super still receives the result.
        if (resultCode == 0) {
            finish();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }
}
