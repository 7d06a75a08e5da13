/*
 * FrameLayout that hosts a horizontal filter list plus ok and cancel buttons and forwards user
 * actions to one FilterModule.FilterModuleListener. Every constructor runs init, which inflates
 * and wires the views before attaching listeners to them. Item clicks become onFilterSelected, and
 * ok and cancel become onConfirm(true) and onConfirm(false). The filter data and the selection are
 * pushed in from outside and passed straight to the FilterAdapter.
 */
package com.tencent.MicroVisionDemo.editor.filter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.soldelix.tonotweishi.R;
import com.tencent.xffects.model.FilterDesc;

import java.util.List;

public class FilterListView extends FrameLayout {
  private FilterAdapter filterAdapter;
  private RecyclerView filterRecyclerView;

  /**
   * May be null; every callback checks it, so taps before setFilterModuleListener do nothing.
   */
  private FilterModule.FilterModuleListener moduleListener;

  private View filterLayoutView;
  private View okButton;
  private View cancelButton;

  public FilterListView(Context context) {
    super(context);
    init();
  }

  public FilterListView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }

  public FilterListView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  /**
   * initViews must run first because initListeners uses okButton, cancelButton and filterAdapter,
   * which initViews creates.
   */
  private void init() {
    initViews();
    initListeners();
  }

  private void initViews() {
    // inflate 滤镜列表
    View view = LayoutInflater.from(getContext()).inflate(R.layout.view_filter_list, this);
    filterRecyclerView = (RecyclerView) view.findViewById(R.id.filter_list);
    // new layout manager
    LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
    filterRecyclerView.setLayoutManager(mLayoutManager);
    // new adapter
    filterAdapter = new FilterAdapter(getContext());
    // 设置adapter
    filterRecyclerView.setAdapter(filterAdapter);

    okButton = view.findViewById(R.id.filter_btn_ok);
    cancelButton = view.findViewById(R.id.filter_btn_cancel);
    filterLayoutView = view.findViewById(R.id.filter_layout_view);
    filterLayoutView.setVisibility(View.VISIBLE);
  }

  private void initListeners() {
    okButton.setOnClickListener(v -> {
      if (moduleListener != null) {
        moduleListener.onConfirm(true);
      }
    });

    cancelButton.setOnClickListener(v -> {
      if (moduleListener != null) {
        moduleListener.onConfirm(false);
      }
    });

    // Returning false, which also happens when no module listener is set, keeps the adapter's
    // highlighted item unchanged.
    filterAdapter.setOnItemClickListener(new FilterAdapter.OnFilterItemClickListener() {
      @Override
      public boolean onItemClick(int position, FilterDesc filter) {
        boolean result = false;
        // Position 0 is always forwarded with a null filter, whatever list entry it shows.
        if (position == 0) {
          if (moduleListener != null) {
            result = moduleListener.onFilterSelected(0, null);
          }
        } else {
          if (moduleListener != null) {
            result = moduleListener.onFilterSelected(position, filter);
          }
        }
        return result;
      }
    });
  }

  public void setFilterModuleListener(FilterModule.FilterModuleListener listener) {
    this.moduleListener = listener;
  }

  public void setFilters(List<FilterDesc> filters, int selectedPosition) {
    filterAdapter.setFilters(filters, selectedPosition);
  }

  /**
   * The selection is updated even when out of range, so -1 clears it. Scrolling happens only for
   * 0..itemCount-1; position 7 with 5 items only updates the selection.
   */
  public void setSelectedFilterPosition(int position) {
    filterAdapter.setSelectedPosition(position);
    if (position >= 0 && !(position >= filterAdapter.getItemCount())) {
      filterRecyclerView.scrollToPosition(position);
    }
  }

  public void onDestroy() {

  }
}
