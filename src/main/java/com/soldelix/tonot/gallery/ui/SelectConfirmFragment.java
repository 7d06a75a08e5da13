/*
 * Bottom bar for a multi-select screen. It shows a tip with the selected count and enables the
 * delete icon only when something is selected. Select-all toggles and delete taps are forwarded to
 * the SelectConfirmListener set through setListener. setSelectedCount may be called before the
 * view exists: the count is stored and applied again in onCreateView once the views are found.
 */
package com.soldelix.tonot.gallery.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldelix.res.AppResourceIds;

public class SelectConfirmFragment extends Fragment {
    /**
     * Callbacks from the host screen; each is skipped without error when no listener has been set.
     */
    public interface SelectConfirmListener {
        void onSelectAllChanged(boolean selected);

        void onDeleteClick();
    }

    private ImageView deleteIcon;
    private CheckBox selectAllCheckBox;
    private TextView mTvTips;
    /**
     * Last value passed to setSelectedCount, kept so onCreateView can show it when the count was
     * set before inflation.
     */
    private int selectedCount;
    private SelectConfirmListener confirmListener;

    public SelectConfirmFragment() {
    }

    public void setListener(SelectConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @SuppressWarnings("ConstantConditions")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(AppResourceIds.LayoutRes.fragment_select_confirm, container, false);
        mTvTips = (TextView) view.findViewById(AppResourceIds.IdRes.tv_tips);
        deleteIcon = (ImageView) view.findViewById(AppResourceIds.IdRes.iv_delete);
        selectAllCheckBox = (CheckBox) view.findViewById(AppResourceIds.IdRes.cbx_all_select);
        // Taps go to the mask over the checkbox rather than to the checkbox itself, so flipping
        // the box and notifying the listener happen together in maskClickListener.
        FrameLayout mask = (FrameLayout) view.findViewById(AppResourceIds.IdRes.fl_cbx_mask);
        mask.setOnClickListener(maskClickListener);
        deleteIcon.setOnClickListener(deleteClickListener);
        // Applies the stored count now that mTvTips and deleteIcon exist; before inflation
        // setSelectedCount only records the value.
        setSelectedCount(selectedCount);
        return view;
    }

    private View.OnClickListener maskClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Flips the current state and reports the new value: an unchecked box becomes checked
            // and onSelectAllChanged(true) is called.
            boolean checked = selectAllCheckBox.isChecked();
            selectAllCheckBox.setChecked(!checked);
            if (null != confirmListener) {
                confirmListener.onSelectAllChanged(!checked);
            }
        }
    };

    private View.OnClickListener deleteClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (null != confirmListener) {
                confirmListener.onDeleteClick();
            }
        }
    };

    public void setSelectedCount(int count) {
        this.selectedCount = count;
        // The views are null until onCreateView has run, but the count is already saved above.
        // With 0 the tip is hidden and delete is disabled; with 3 the tip shows the formatted
        // string for 3 and delete is enabled.
        if (mTvTips != null) {
            mTvTips.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
            mTvTips.setText(this.getString(AppResourceIds.StringRes.str_media_select_confirm, count));
        }
        if (deleteIcon != null) {
            deleteIcon.setEnabled(count > 0);
        }
    }

    /**
     * Does not call onSelectAllChanged, and the call has no effect before onCreateView, unlike
     * setSelectedCount.
     */
    public void setAllSelected(boolean val) {
        if (selectAllCheckBox != null) {
            selectAllCheckBox.setChecked(val);
        }
    }
}
