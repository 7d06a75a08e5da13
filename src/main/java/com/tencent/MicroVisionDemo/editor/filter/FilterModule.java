/*
 * Editor module that shows the filter list, previews the chosen filter through the editor
 * controller, and on close either keeps the change or rolls it back. attach builds the list view,
 * wires its listener and loads filters from FilterLookup, highlighting the controller's last
 * index. Each activate snapshots the last index, filterId and EditorFacade's filter script.
 * Selecting a filter clears the script and previews the filter. Cancelling, or deactivating
 * without confirming, restores the snapshot, and done reports filterId as a string.
 */
package com.tencent.MicroVisionDemo.editor.filter;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.MicrovisionSDK.filter.FilterLookup;
import com.tencent.MicrovisionSDK.media.EditorFacade;
import com.soldelix.tonotweishi.R;
import com.tencent.ttpic.qzcamera.camerasdk.utils.LogUtils;
import com.tencent.ttpic.qzcamera.editor.EditorModule;
import com.tencent.xffects.model.FilterClip;
import com.tencent.xffects.model.FilterDesc;

import java.util.ArrayList;
import java.util.List;

public class FilterModule extends EditorModule {

  private Context mContext;
  private FilterListView filterListView;
  private FrameLayout container;

  /**
   * Loaded from the controller in loadFilters and forwarded to the list.
   */
  private int selectedPosition = 0;
  /**
   * Type of the chosen FilterDesc, or 0 for position 0; done reports it.
   */
  private int filterId = 0;
  /**
   * filterId as it was at activation, restored by the index rollback path.
   */
  private int savedFilterId;

  /**
   * The controller's last index at activation; -1 disables the index rollback path.
   */
  private int lastSelectedIndex = -1;
  /**
   * Script snapshot re-applied on rollback or when the replace dialog is declined.
   */
  private ArrayList<FilterClip> filterScript= new ArrayList<>();
  /**
   * Set by a successful selection in this session and reset in activate.
   */
  private boolean filterChanged = false;
  private boolean confirmed = false;
  /**
   * Position of the last successful selection, re-previewed when the user agrees to replace.
   */
  private int filterIndex = 0;

  /**
   * True when activate found a non-empty script, which selects the script branch of
   * restoreFilterState.
   */
  private boolean scriptPending;

  public FilterModule(){
    super("Filter");
  }

  @Override
  public void attach(FragmentActivity activity, View view, Bundle data) {
    mContext = view.getContext();
    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT);
    container = (FrameLayout) view.findViewById(R.id.filter_module_container);
    filterListView = new FilterListView(mContext);
    container.addView(filterListView, params);
    restoreState(data);
    initListener();

    loadFilters();
  }

  @Override
  public void activate(Bundle data) {
    super.activate(data);
    // Reset so that closing without onConfirm rolls the changes back in deactivate.
    confirmed = false;
    container.setVisibility(View.VISIBLE);
    mEditorController.showBottomBar(false,false);
    mEditorController.showTopBar(false,false);

    lastSelectedIndex = mEditorController.getLastSelectedFilterIndex();
    savedFilterId = filterId;
    // The list returned here is the one later cleared by the replace dialog.
    filterScript = EditorFacade.getFilterScript();
    scriptPending = false;
    if (!filterScript.isEmpty()) {
      scriptPending = true;
    }
    filterChanged = false;
  }

  @Override
  public void deactivate() {
    super.deactivate();
    // onConfirm already restored on cancel and set confirmed, so this avoids restoring twice.
    if (!confirmed) {
      restoreFilterState();
    }
    container.setVisibility(View.GONE);
    mEditorController.showBottomBar(true,true);
    mEditorController.showTopBar(true,true);
  }

  @Override
  public void onModuleActivated(EditorModule child) {

  }

  @Override
  public void onVideoUpdate(int width, String filePath, int index) {

  }

  @Override
  public void onVideoSwitched(int index) {

  }

  @Override
  public void onVideoProgress(int progress, int total) {

  }

  @Override
  public boolean hasEdit() {
    return false;
  }

  @Override
  public Bundle done() {
    // For example, filterId 3 is stored as "3".
    Bundle bundle = new Bundle();
    bundle.putString("filter_id", String.valueOf(filterId));
    return bundle;
  }

  @Override
  public void setPreviewData(Bundle data) {

  }

  @Override
  public void setPreviewMode(boolean testing) {

  }

  @Override
  public void onPause() {
    LogUtils.d("FilterModule", "onPause");
  }

  @Override
  public void onResume() {
    LogUtils.d("FilterModule", "onResume");
  }

  @Override
  public void onDestroy() {
    if (filterListView != null) {
      filterListView.setFilterModuleListener(null);
      filterListView.onDestroy();
      filterListView = null;
    }

    if (container != null) {
      container.removeAllViews();
      container = null;
    }
    mContext = null;
    setEditorController(null);
  }

  private void restoreState(Bundle data) {
  }

  public void setFilterId(int filterId) {
    this.filterId = filterId;
  }

  /**
   * "Yes" drops the script snapshot and re-previews filterIndex without a script. "No" re-applies
   * the snapshot, zeroes filterId and clears the list selection. onConfirm deactivates the module
   * right after showing the dialog, so these handlers run after deactivation.
   */
  private void showReplaceDialog() {
    AlertDialog.Builder dialog = new AlertDialog.Builder(mContext);
    dialog.setMessage("是否替换当前全部滤镜？");
    dialog.setPositiveButton("是",
            new DialogInterface.OnClickListener() {
              public void onClick(DialogInterface d, int arg) {
                filterScript.clear();
                EditorFacade.setFilterScripts(null);
                // 准备预览
                mEditorController.setFilter(filterIndex, false);
                d.dismiss();
              }
            });
    dialog.setNegativeButton("否",
            new DialogInterface.OnClickListener() {
              public void onClick(DialogInterface d, int arg) {
                EditorFacade.setFilterScripts(filterScript);
                filterId = 0;
                filterListView.setSelectedFilterPosition(-1);
                d.dismiss();
              }
            });
    AlertDialog alert = dialog.create();
    alert.show();
  }

  private void initListener() {
    filterListView.setFilterModuleListener(new FilterModuleListener() {
      @Override
      public boolean onFilterSelected(int position, FilterDesc filter) {
        // Picking any filter first drops the current filter script; the snapshot is kept for restore.
        EditorFacade.setFilterScripts(null);
        // 准备预览
        boolean result = mEditorController.setFilter(position, EditorFacade.hasFilterScript());
        if (result) {
          // Only position 0 or a non-null filter records the change; for position 0, filterId
          // becomes 0.
          if ((position == 0) || (null != filter)) {
            filterId = (null != filter) ? filter.type : 0;
            filterIndex = position;
            filterChanged = true;
          }
        }
        return result;
      }

      @Override
      public void onConfirm(boolean ok) {
        // confirmed is set on both paths, so deactivate does not roll back again.
        if (!ok) {
          restoreFilterState();
        } else {
          // The dialog appears only when a filter changed and EditorFacade still reports a script.
          if (EditorFacade.hasFilterScript() && filterChanged) {
            showReplaceDialog();
          }
        }
        confirmed = true;
        mEditorController.deactivateModule(FilterModule.this);
      }
    });
  }

  /**
   * Without a script and with a known last index, it re-previews that index and restores filterId.
   * With a script, it re-applies the script, hides the pager and clears the list highlight.
   * Without a script and with index -1, it does nothing.
   */
  private void restoreFilterState() {
    if (!scriptPending && (lastSelectedIndex != -1)) {
      // 准备预览
      mEditorController.setFilter(lastSelectedIndex, false);
      this.filterId = savedFilterId;
    } else {
      if (scriptPending) {
        EditorFacade.setFilterScripts(filterScript);
        // 处理有滤镜脚本的情况
        mEditorController.hideFilterViewPager(true);
        filterListView.setSelectedFilterPosition(-1);
      }
    }
  }

  private void loadFilters() {
    List<FilterDesc> filters = FilterLookup.getFilters();

    // Highlights the filter the controller last applied.
    selectedPosition = mEditorController.getLastSelectedFilterIndex();

    if (filterListView != null) {
      filterListView.setFilters(filters, selectedPosition);
    }
  }

  public void setSelectedFilterPosition(int position) {
    this.selectedPosition = position;
    // filterListView is null after onDestroy, so the call is skipped then.
    if (filterListView != null) {
      filterListView.setSelectedFilterPosition(selectedPosition);
    }
  }

  /**
   * onFilterSelected returns whether the preview succeeded, which gates the list's highlight;
   * onConfirm gets true for ok and false for cancel.
   */
  public interface FilterModuleListener {
    boolean onFilterSelected(int position, FilterDesc filter);
    void onConfirm(boolean ok);
  }
}
