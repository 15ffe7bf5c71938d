/*
 * One block of rows that GroupedAdapter lays out after the sections before it. The section reports
 * its row count, gives a view type for each local position, and creates and binds its own holders,
 * while span, header and footer counts are only stored and read back here.
 */
package com.obtenia.ydlcommon.adapter.grouped;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 一个section，由 GroupedAdapter 按顺序拼接展示.
 */
public abstract class GroupSection<V extends RecyclerView.ViewHolder> {

  /**
   * While a hot patch for a method is installed, PatchProxy reports isSupported and its result
   * replaces the method body.
   */
  public static ChangeQuickRedirect patchRedirect;
  protected int spanCount;
  protected int headerCount;
  protected int footerCount;
  protected final int headerType = 0;
  protected final int contentType = 1;
  protected final int footerType = 2;
  protected final int emptyType = 100001;
  protected final int errorType = 100002;
  protected final int loadingType = 100003;
  protected final int noMoreType = 100004;
  protected final int retryType = 100005;
  protected final int placeholderType = 100006;

  // 把两个数字按十进制拼接成一个类型值
  public int combineTypes(int sectionSpanType, int leafType) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(sectionSpanType), new Integer(leafType)}, this, patchRedirect, false, 8377, new Class[]{Integer.TYPE, Integer.TYPE}, Integer.TYPE);
    if (proxyResult.isSupported) {
      return (Integer)proxyResult.result;
    } else {
      // The decimal texts are joined and then parsed, so combineTypes(3, 1) is 31. A negative
      // leafType (giving "3-1") or a result above Integer.MAX_VALUE makes Integer.valueOf throw
      // NumberFormatException.
      return Integer.valueOf(String.valueOf(sectionSpanType) + String.valueOf(leafType));
    }
  }

  public int getNoneType() {
    // This is the same -1 that GroupedAdapter.getItemViewType returns for a position no section
    // covers.
    return -1;
  }

  public GroupSection(int spanCount) {
    this.spanCount = spanCount;
  }

  /**
   * The arguments run footer count, then header count, then span count.
   */
  public GroupSection(int footerCount, int headerCount, int spanCount) {
    this.spanCount = spanCount;
    this.headerCount = headerCount;
    this.footerCount = footerCount;
  }

  public void setSpanCount(int spanCount) {
    this.spanCount = spanCount;
  }

  public void setHeaderCount(int headerCount) {
    this.headerCount = headerCount;
  }

  public void setFooterCount(int footerCount) {
    this.footerCount = footerCount;
  }

  public int getSpanCount() {
    return this.spanCount;
  }

  public int getHeaderCount() {
    return this.headerCount;
  }

  public int getFooterCount() {
    return this.footerCount;
  }

  public boolean hasHeader() {
    return this.headerCount != 0;
  }

  public boolean hasFooter() {
    return this.footerCount != 0;
  }

  /**
   * The adapter adds these counts to find where each section starts, so a count of 0 means the
   * section holds no rows.
   */
  public abstract int getItemCount();

  public abstract boolean hasItemAt(int position);

  public abstract int getViewType(int position);

  /**
   * The adapter lets the first section, in list order, whose match succeeds create the holder.
   */
  public abstract boolean matchesViewType(int viewType);

  public abstract boolean supportsViewType(int viewType);

  public RecyclerView.ViewHolder createHeaderViewHolder(View headerView) {
    return null;
  }

  public RecyclerView.ViewHolder createFooterViewHolder(View footerView) {
    return null;
  }

  public RecyclerView.ViewHolder createEmptyViewHolder(View emptyView) {
    return null;
  }

  public abstract V onCreateItemViewHolder(ViewGroup parent, int viewType);

  public abstract void onBindItemViewHolder(V holder, int position);

}
