/*
 * Abstract share picker fragment that shows a three-column grid of share targets built from two
 * parallel resource arrays, and can switch to a text input row or to an upload progress view.
 * Subclasses react through three callbacks: tapping a grid item records its title resource and
 * reports it, the confirm button reports that title with the typed text, and the cancel button
 * reports cancellation. Callers drive mode changes, tips and progress through the public methods.
 * Entry and exit are animated, and finish delays the real close until the exit animations have
 * run.
 */
package com.soldelix.tonot.share;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v7.widget.AppCompatSeekBar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldelix.tonot.common.utils.DisplayUtils;
import com.soldelix.tonot.uibase.appfragment.AppFragment;
import com.soldelix.tonot.uibase.appfragment.BaseContentFragment;

import java.util.ArrayList;
import java.util.List;

public abstract class ShareSelectFragment extends BaseContentFragment {
    protected abstract void onItemSelected(int titleId);

    protected abstract void onConfirm(int selectId, String text);

    protected abstract void onCancel();

    /**
     * Cleared by the first finish call, so the delayed re-entry into finish skips the animation
     * and really closes.
     */
    private boolean animated = true;
    private View mRootView;
    private LinearLayout contentLayout;
    private RecyclerView mRecyclerView;
    private ShareItemAdapter itemAdapter;
    private List<ShareItem> items = new ArrayList<>();
    private int[] iconResIds;
    private int[] titleResIds;
    private Button cancelButton;
    private AppCompatSeekBar uploadProgressBar;
    private TextView uploadTipView;
    private LinearLayout inputLayout;
    private EditText shareInputEdit;
    private ImageView confirmButton;

    /**
     * Title resource of the last tapped grid item. It stays 0 until a tap, and that 0 is what
     * confirm reports if nothing was picked.
     */
    private int selectedTitleRes;

    /**
     * One grid cell: an icon drawable resource paired with the title string resource at the same
     * index of the other array.
     */
    class ShareItem {
        private int iconRes;
        private int titleRes;

        public ShareItem(int iconId, int titleId) {
            iconRes = iconId;
            titleRes = titleId;
        }
    }

    @Override
    protected boolean isKeepStatusBar() {
        return true;
    }

    @Override
    protected int getContentLayoutId() {
        return AppResIds.LayoutIds.layout_share_select_fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getActivity() != null) {
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN); //显示状态栏
            // FORCE_NOT_FULLSCREEN keeps the status bar shown even if fullscreen is requested
            // again while this fragment is attached.
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        }
    }

    @Override
    protected void onContentViewCreated(View contentView, Bundle savedState) {
        super.onContentViewCreated(contentView, savedState);
        // Both arrays must be loaded before setupItems below, which pairs them by index.
        iconResIds = loadResourceIds(AppResIds.ShareResIds.share_icon_res);
        titleResIds = loadResourceIds(AppResIds.ShareResIds.share_title_res);
        this.contentLayout = (LinearLayout) contentView.findViewById(AppResIds.ViewIds.ll_share_select_content);
        this.cancelButton = (Button) contentView.findViewById(AppResIds.ViewIds.btn_cancel);
        this.mRecyclerView = (RecyclerView) contentView.findViewById(AppResIds.ViewIds.icon_list_view);
        this.uploadProgressBar = (AppCompatSeekBar) contentView.findViewById(AppResIds.ViewIds.sb_upload);
        this.uploadTipView = (TextView) contentView.findViewById(AppResIds.ViewIds.tv_upload_tips);
        this.inputLayout = (LinearLayout) contentView.findViewById(AppResIds.ViewIds.ll_input);
        this.shareInputEdit = (EditText) contentView.findViewById(AppResIds.ViewIds.edt_share_input);
        confirmButton = (ImageView) contentView.findViewById(AppResIds.ViewIds.iv_share_confirm);
        cancelButton.setOnClickListener(cancelClickListener);
        confirmButton.setOnClickListener(confirmClickListener);
        // Three columns; for example, seven targets lay out as rows of 3, 3 and 1.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        setupItems();
        mRootView = contentView;
        if (animated) {
            // setAnimation attaches the pop-in to the content panel to run when it is next drawn,
            // while the root starts its fade-in immediately.
            contentLayout.setAnimation(AnimationUtils.loadAnimation(contentView.getContext(), AppResIds.AnimIds.anim_dialog_popup_in));
            mRootView.startAnimation(AnimationUtils.loadAnimation(contentView.getContext(), AppResIds.AnimIds.fast_faded_in));
        }
    }

    /**
     * Copies an array resource into plain ids. An entry that is not a resource reference becomes
     * 0, and the TypedArray is recycled only after all entries are copied.
     */
    private int[] loadResourceIds(int res) {
        TypedArray ta = getResources().obtainTypedArray(res);
        int size = ta.length();
        int[] ids = new int[size];
        for (int i = 0; i < size; i++) {
            ids[i] = ta.getResourceId(i, 0);
        }
        ta.recycle();
        return ids;
    }

    @Override
    protected void onFragmentInvisible(AppFragment fragment) {
        // Closes the keyboard that showInputMode opened whenever this fragment stops being
        // visible.
        DisplayUtils.hideSoftInput(getActivity(), shareInputEdit);
        super.onFragmentInvisible(fragment);
    }

    @Override
    public void finish(boolean immediate) {
        // Two-pass close. The first call plays the pop-out and fade-out, clears animated, and
        // reposts itself after the longer of the two durations; e.g. 300 ms and 200 ms wait 300
        // ms. The second call takes the else branch to the base finish.
        if (animated) {
            animated = false;
            Context context = mRootView.getContext();
            Animation dialogAnimation = AnimationUtils.loadAnimation(context, AppResIds.AnimIds.anim_dialog_popup_out);
            contentLayout.startAnimation(dialogAnimation);
            Animation fadeAnimation = AnimationUtils.loadAnimation(context, AppResIds.AnimIds.fast_faded_out);
            mRootView.startAnimation(fadeAnimation);
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish(immediate);
                }
            }, Math.max(dialogAnimation.getDuration(), fadeAnimation.getDuration()));
        } else {
            super.finish(immediate);
        }
    }

    View.OnClickListener cancelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onCancel();
        }
    };

    View.OnClickListener confirmClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onConfirm(selectedTitleRes, shareInputEdit.getText().toString());
        }
    };

    private void setupItems() {
        // Both arrays must be non-empty and of equal length; otherwise no adapter is set and the
        // grid shows nothing.
        if (iconResIds.length == 0 || titleResIds.length == 0 || iconResIds.length != titleResIds.length) {
            return;
        }
        // Convert icon resource id and title resource to item object
        items.clear();
        int size = iconResIds.length;
        for (int i = 0; i < size; i++) {
            ShareItem item = new ShareItem(iconResIds[i], titleResIds[i]);
            items.add(item);
        }
        // The adapter copies the list into its own, so later changes to items reach the grid only
        // through another setItems call.
        itemAdapter = new ShareItemAdapter(getContext());
        itemAdapter.setItems(items);
        mRecyclerView.setAdapter(itemAdapter);
    }

    /**
     * Binds each ShareItem into a layout_share_item view and routes taps back to the enclosing
     * fragment.
     */
    class ShareItemAdapter extends RecyclerView.Adapter {

        private Context mContext;

        private ArrayList<ShareItem> items = new ArrayList<ShareItem>();

        public ShareItemAdapter(Context context) {
            super();
            mContext = context;
        }

        public void setItems(List<ShareItem> list) {
            // A null or empty list is ignored, and the previous items stay in place.
            if (list == null || list.size() <= 0) {
                return;
            }
            items.clear();
            items.addAll(list);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ShareItemViewHolder shareItemViewHolder = (ShareItemViewHolder) holder;
            bindItem(shareItemViewHolder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemHolder(parent, viewType);
        }

        public ShareItemViewHolder createItemHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            View itemView = inflater.inflate(AppResIds.LayoutIds.layout_share_item, parent, false);
            return new ShareItemViewHolder(itemView);
        }

        public void bindItem(final ShareItemViewHolder holder, int position) {
            // Positions outside the copied list are skipped, so such a holder keeps whatever it
            // showed before.
            if (position >= items.size() || position < 0) {
                return;
            }

            final ShareItem item = items.get(position);
            holder.iconView.setImageResource(item.iconRes);
            holder.tvTitle.setText(item.titleRes);
            holder.itemView.setTag(holder);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stored on the fragment before the callback runs, so a later confirm reports
                    // this choice.
                    selectedTitleRes = item.titleRes;
                    onItemSelected(selectedTitleRes);
                }
            });
        }

        @Override
        public int getItemCount() {
            return items != null ? items.size() : 0;
        }

        class ShareItemViewHolder extends RecyclerView.ViewHolder {

            public ImageView iconView;
            public TextView tvTitle;

            public ShareItemViewHolder(View itemView) {
                super(itemView);

                iconView = (ImageView) itemView.findViewById(AppResIds.ViewIds.iv_icon);
                tvTitle = (TextView) itemView.findViewById(AppResIds.ViewIds.tv_title);
            }
        }
    }

    /**
     * Shows the text input in place of the grid and upload views, then focuses it and opens the
     * keyboard; onFragmentInvisible closes the keyboard again.
     */
    public void showInputMode() {
        inputLayout.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
        uploadProgressBar.setVisibility(View.GONE);
        uploadTipView.setVisibility(View.GONE);
        inputLayout.requestFocus();
        DisplayUtils.showSoftInput(getActivity(), inputLayout);
    }

    public void showUploadMode() {
        // Switches only while the progress bar is still hidden, so repeated calls during an upload
        // leave the views alone.
        if (uploadProgressBar.getVisibility() == View.GONE) {
            inputLayout.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.GONE);
            uploadProgressBar.setVisibility(View.VISIBLE);
            uploadTipView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Does nothing before the content view is bound. The text is warning-coloured when isWarnning
     * is true and hint-coloured otherwise.
     */
    public void setTipMessage(String msg, boolean isWarnning) {
        if (uploadTipView != null) {
            uploadTipView.setText(msg);
            if (isWarnning) {
                uploadTipView.setTextColor(getResources().getColor(AppResIds.ColorIds.color_warning));
            } else {
                uploadTipView.setTextColor(getResources().getColor(AppResIds.ColorIds.app_text_hint));
            }
        }
    }

    /**
     * Ignored before the views are bound. The SeekBar itself clamps values outside its range.
     */
    public void setUploadProgress(int progress) {
        if (uploadProgressBar != null) {
            uploadProgressBar.setProgress(progress);
        }
    }

    /**
     * Reports 0 before the progress bar is bound.
     */
    public int getUploadProgress() {
        return uploadProgressBar != null ? uploadProgressBar.getProgress() : 0;
    }
}
