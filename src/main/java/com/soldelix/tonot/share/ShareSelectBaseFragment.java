/*
 * A full-screen share picker on a transparent background that shows a three-column grid of share
 * targets, built by pairing two resource arrays by index. Tapping a grid item stores its title
 * resource and reports it to onShareTargetSelected. The confirm button later passes that stored
 * title resource, with the typed text, to onShareConfirmed. Subclasses can switch the same panel
 * to a text input or to an upload progress view. Finishing first plays popup-out and fade-out
 * animations, then calls the base finish from a delayed handler post.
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
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldelix.tonot.common.utils.DisplayUtils;
import com.soldelix.tonotweishi.R;
import com.soldelix.tonot.uibase.frags.BaseFragment;
import com.soldelix.tonot.uibase.frags.FullScreenFragment;

import java.util.ArrayList;
import java.util.List;

public abstract class ShareSelectBaseFragment extends FullScreenFragment {

    private RecyclerView mRecyclerView;
    private AppCompatSeekBar uploadSeekBar;
    private TextView uploadTipsView;
    private IconAdapter iconAdapter;
    private List<IconItem> iconItems = new ArrayList<>();
    private LinearLayout contentLayout;
    private Button cancelButton;
    private LinearLayout inputLayout;
    private EditText shareInput;
    private ImageView confirmButton;
    private View rootView;

    private int[] iconResIds;
    private int[] titleResIds;
    /**
     * Title resource of the last tapped grid item; stays 0 until an item is tapped.
     */
    private int selectedTitleRes;
    /**
     * Gates both the entry animation and the animated dismiss; the first finish clears it, so the
     * delayed second call to finish takes the plain path.
     */
    private boolean animateOnFinish = true;

    @Override
    protected int getContentLayoutId() {
        return R.layout.layout_share_select_fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getActivity() == null) {
            return;
        }
        Window window = getActivity().getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
    }

    @Override
    protected boolean isTransparentBackground() {
        return true;
    }

    @Override
    protected void onContentViewCreated(View contentView, Bundle savedInstanceState) {
        super.onContentViewCreated(contentView, savedInstanceState);
        // Both arrays hold resource ids; setupIconList pairs entry i of one with entry i of the
        // other.
        iconResIds = loadResourceIds(R.array.share_icon_res);
        titleResIds = loadResourceIds(R.array.share_title_res);
        contentLayout = contentView.findViewById(R.id.ll_share_select_content);
        cancelButton = contentView.findViewById(R.id.btn_cancel);
        mRecyclerView = contentView.findViewById(R.id.icon_list_view);
        uploadSeekBar = contentView.findViewById(R.id.sb_upload);
        uploadTipsView = contentView.findViewById(R.id.tv_upload_tips);
        inputLayout = contentView.findViewById(R.id.ll_input);
        shareInput = contentView.findViewById(R.id.edt_share_input);
        confirmButton = contentView.findViewById(R.id.iv_share_confirm);
        cancelButton.setOnClickListener(cancelClickListener);
        confirmButton.setOnClickListener(confirmClickListener);
        // A span count of 3 lays out the share targets three per row.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        setupIconList();
        rootView = contentView;

        // The entry animation runs only while no finish has started, because finish clears this
        // flag.
        if (animateOnFinish) {
            contentLayout.setAnimation(AnimationUtils.loadAnimation(contentView.getContext(), R.anim.anim_dialog_popup_in));
            rootView.startAnimation(AnimationUtils.loadAnimation(contentView.getContext(), R.anim.fast_faded_in));
        }
    }

    /**
     * Reads each entry of a typed-array resource as a resource id, storing 0 for entries that are
     * not references. The TypedArray is recycled before the ids are returned.
     */
    private int[] loadResourceIds(int id) {
        TypedArray typedArray = getResources().obtainTypedArray(id);
        int[] ids = new int[typedArray.length()];
        for (int i = 0; i < ids.length; ++i) {
            ids[i] = typedArray.getResourceId(i, 0);
        }
        typedArray.recycle();
        return ids;
    }

    @Override
    protected void onPrevFragmentTransit(BaseFragment prev) {
        // Hides the keyboard attached to the share input before handing control back to the
        // previous fragment.
        DisplayUtils.hideSoftInput(getActivity(), shareInput);
        super.onPrevFragmentTransit(prev);
    }

    @Override
    public void finish(boolean result) {
        if (animateOnFinish) {
            animateOnFinish = false;
            // dismiss with animation
            Context context = rootView.getContext();
            Animation backward = AnimationUtils.loadAnimation(context, R.anim.anim_dialog_popup_out);
            contentLayout.startAnimation(backward);
            Animation fadeAnim = AnimationUtils.loadAnimation(context, R.anim.fast_faded_out);
            rootView.startAnimation(fadeAnim);
            mHandler.postDelayed(() -> finishDelayed(result), Math.max(backward.getDuration(), fadeAnim.getDuration()));
        } else {
            super.finish(result);
        }
    }

    private void finishDelayed(boolean result) {
        finish(result);
    }

    private void setupIconList() {
        // Builds no grid when either array is empty or their lengths differ, so the RecyclerView
        // gets no adapter and shows nothing.
        if (iconResIds.length == 0 || titleResIds.length == 0 || iconResIds.length != titleResIds.length) {
            return;
        }
        iconItems.clear();
        int respResCount = iconResIds.length;
        for (int i = 0; i < respResCount; i++) {
            IconItem item = new IconItem(iconResIds[i], titleResIds[i]);
            iconItems.add(item);
        }
        iconAdapter = new IconAdapter(getContext());
        iconAdapter.setItems(iconItems);
        mRecyclerView.setAdapter(iconAdapter);
    }

    protected abstract void onCancelled();

    protected abstract void onShareTargetSelected(int shareTargetTitleRes);

    /**
     * shareTargetRes is the title resource of the last tapped item, or 0 if none was tapped.
     */
    protected abstract void onShareConfirmed(int shareTargetRes, String message);

    View.OnClickListener cancelClickListener = this::onCancelClicked;

    View.OnClickListener confirmClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Sends the text exactly as typed, which may be an empty string.
            onShareConfirmed(selectedTitleRes, shareInput.getText().toString());
        }
    };

    /**
     * Hides the grid and upload views, shows the input row, then focuses it and asks for the soft
     * keyboard.
     */
    public void showInputPanel() {
        inputLayout.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
        uploadSeekBar.setVisibility(View.GONE);
        uploadTipsView.setVisibility(View.GONE);
        inputLayout.requestFocus();
        DisplayUtils.showSoftInput(getActivity(), inputLayout);
    }

    public void showUploadProgress() {
        // Switches views only while the seek bar is hidden, so repeated calls during an upload
        // leave the layout unchanged.
        if (uploadSeekBar.getVisibility() == View.GONE) {
            inputLayout.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.GONE);
            uploadSeekBar.setVisibility(View.VISIBLE);
            uploadTipsView.setVisibility(View.VISIBLE);
        }
    }

    public void setUploadTips(String text, boolean isError) {
        // The null check covers calls made before onContentViewCreated has bound the view; in that
        // case the tip is dropped.
        if (uploadTipsView != null) {
            uploadTipsView.setText(text);
            if (isError) {
                // Error tips use the warning color, and all other tips use the hint color.
                uploadTipsView.setTextColor(getResources().getColor(R.color.color_warning));
            } else {
                uploadTipsView.setTextColor(getResources().getColor(R.color.app_text_hint));
            }
        }
    }

    public void setUploadProgress(int progress) {
        if (uploadSeekBar != null) {
            uploadSeekBar.setProgress(progress);
        }
    }

    public int getUploadProgress() {
        // Returns 0 while the seek bar is not yet bound.
        if (uploadSeekBar != null) {
            return uploadSeekBar.getProgress();
        }
        return 0;
    }

    private void onCancelClicked(View view) {
        onCancelled();
    }

    /**
     * One grid entry, holding an icon resource and the title resource that identifies the share
     * target.
     */
    class IconItem {
        private int iconResId;
        private int titleResId;

        public IconItem(int iconRes, int titleRes) {
            this.iconResId = iconRes;
            this.titleResId = titleRes;
        }
    }

    class IconAdapter extends RecyclerView.Adapter {

        private Context mContext;
        private ArrayList<IconItem> items = new ArrayList<>();

        class IconViewHolder extends RecyclerView.ViewHolder {

            public ImageView iconView;
            public TextView titleView;

            public IconViewHolder(View view) {
                super(view);
                iconView = view.findViewById(R.id.iv_icon);
                titleView = view.findViewById(R.id.tv_title);
            }
        }

        public IconAdapter(Context context) {
            mContext = context;
        }

        /**
         * Replaces the contents with a copy only when the list is non-empty; a null or empty list
         * keeps the current items.
         */
        public void setItems(List<IconItem> data) {
            if (data != null && data.size() > 0) {
                items.clear();
                items.addAll(data);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((IconViewHolder) holder, position);
        }

        public IconViewHolder createItemHolder(ViewGroup parent, int viewType) {
            // Inflates without attaching to the parent, which lets the RecyclerView add the row
            // view itself.
            View containerView = LayoutInflater.from(mContext).inflate(R.layout.layout_share_item, parent, false);
            return new IconViewHolder(containerView);
        }

        public void bindItem(IconViewHolder holder, int position) {
            // Positions outside the item list leave the holder unbound.
            if (position >= items.size() || position < 0) {
                return;
            }
            IconItem item = items.get(position);
            holder.iconView.setImageResource(item.iconResId);
            holder.titleView.setText(item.titleResId);
            holder.itemView.setTag(holder);

            // The listener captures this position's item, so a recycled holder gets a new listener
            // on every bind.
            holder.itemView.setOnClickListener(v -> onItemClicked(item, v));
        }

        private void onItemClicked(IconItem item, View view) {
            // Stores the title resource, which the confirm button later sends as the share target.
            selectedTitleRes = item.titleResId;
            onShareTargetSelected(selectedTitleRes);
        }

        @Override
        public int getItemCount() {
            return items != null ? items.size() : 0;
        }

    }
}
