/*
 * Shows several GroupSection objects as one RecyclerView list by stacking their rows in list
 * order. Each adapter position is mapped to a section and a local position by walking the sections
 * and summing their item counts, and getItemViewType and onBindViewHolder use the same walk.
 * Holder creation instead asks each section whether it claims the view type. None of the methods
 * that change the section list notify the RecyclerView, so callers must do that after a change.
 */
package com.obtenia.ydlcommon.adapter.grouped;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.welreno.common.tools.LogUtils;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * section adapter.
 */
public class GroupedAdapter extends RecyclerView.Adapter {
  public static ChangeQuickRedirect patchRedirect;
  private final int startIndex = 0;
  private final int middleIndex = 1;
  private final int endIndex = 2;
  /**
   * The order here is the display order, and a section's rows start after the combined count of
   * every section before it.
   */
  private ArrayList<GroupSection> sections = new ArrayList();


  @Override
  public int getItemCount() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 8381, new Class[0], Integer.TYPE);
    if (proxyResult.isSupported) {
      return (Integer)proxyResult.result;
    } else {
      int count = 0;
      GroupSection section;
      // The loop update adds each section's count after reading it, giving the total number of
      // rows, or 0 when there are no sections.
      for(Iterator iterator = this.sections.iterator(); iterator.hasNext(); count += section.getItemCount()) {
        section = (GroupSection)iterator.next();
      }

      return count;
    }
  }

  @Override
  public int getItemViewType(int realPosition) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(realPosition)}, this, patchRedirect, false, 8382, new Class[]{Integer.TYPE}, Integer.TYPE);
    if (proxyResult.isSupported) {
      return (Integer)proxyResult.result;
    } else {
      int downPosition = 0;
      Iterator iterator = this.sections.iterator();
      while(iterator.hasNext()) {
        GroupSection section = (GroupSection)iterator.next();
        final int sectionItemCount = section.getItemCount();
        // A section with count n covers downPosition through downPosition+n-1. For example, with
        // counts 3 and 2 and realPosition 4, position 4 is past 0..2, so downPosition becomes 3;
        // then 3..4 matches and the local position is 1. A section with a count of 0 has an empty
        // range and is skipped.
        if (downPosition <= realPosition && realPosition <= downPosition + sectionItemCount - 1) {
          int sectionPosition = realPosition - downPosition;
          return section.getViewType(sectionPosition);
        }
        downPosition += sectionItemCount;
      }
      // This is reached for a position past the total count, or when there are no sections.
      LogUtils.error("error return -1");
      return -1;
    }
  }


  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int realPosition) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{viewHolder, new Integer(realPosition)}, this, patchRedirect, false, 8380, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE);
    if (proxyResult.isSupported) {
      return;
    }
    int downPosition = 0;
    Iterator iterator = this.sections.iterator();

    while(iterator.hasNext()) {
      GroupSection section = (GroupSection)iterator.next();
      int sectionItemCount = section.getItemCount();
      // This uses the same mapping as getItemViewType, so the section that chose a row's type also
      // binds it; a position with no match binds nothing.
      if (downPosition <= realPosition && realPosition <= downPosition + sectionItemCount - 1) {
        int sectionPosition = realPosition - downPosition;
        section.onBindItemViewHolder(viewHolder, sectionPosition);
        return;
      }

      downPosition += sectionItemCount;
    }

  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int realViewType) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{viewGroup, new Integer(realViewType)}, this, patchRedirect, false, 8379, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
    if (proxyResult.isSupported) {
      return (RecyclerView.ViewHolder)proxyResult.result;
    } else {
      RecyclerView.ViewHolder holder = null;
      Iterator iterator = this.sections.iterator();
      while(iterator.hasNext()) {
        GroupSection sectionItem = (GroupSection)iterator.next();
        // View types carry no section tag, so the first section whose matchesViewType accepts the
        // type creates the holder. Null is returned when no section accepts it.
        if (sectionItem.matchesViewType(realViewType)) {
          holder = sectionItem.onCreateItemViewHolder(viewGroup, realViewType);
          break;
        }
      }
      return holder;
    }
  }

  public ArrayList<GroupSection> getSections() {
    // This returns the live list, so edits made through it change the adapter directly.
    return sections;
  }

  public void addSection(GroupSection section) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{section}, this, patchRedirect, false, 8378, new Class[]{GroupSection.class}, Void.TYPE);
    if (proxyResult.isSupported) {
      return;
    }
    sections.add(section);
  }

  public void setSections(ArrayList<GroupSection> data) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{data}, this, patchRedirect, false, 8383, new Class[]{ArrayList.class}, Void.TYPE);
    if (proxyResult.isSupported) {
      return;
    }
    // Copying first keeps the data when the caller passes getSections() itself, which clear would
    // otherwise empty. A null argument throws NullPointerException here.
    ArrayList<GroupSection> copy = new ArrayList(data);
    if (this.sections == null){
      sections = new ArrayList();
    } else{
      sections.clear();
    }
    sections.addAll(copy);
  }

  public void clearSections() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 8384, new Class[0], Void.TYPE);
    if (proxyResult.isSupported) {
      return;
    }
    if (this.sections != null){
      sections.clear();
    }
  }
}
