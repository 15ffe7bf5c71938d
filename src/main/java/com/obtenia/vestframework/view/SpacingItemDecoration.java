/*
 * Gives each cell of a RecyclerView grid its spacing as item offsets and paints divider strips
 * into that spacing. On every getItemOffsets call the span count is re-read into the shared
 * spanCount field. computeGap then measures the width left over after the items across the
 * screen's shorter side, possibly rewriting the item view's width. That leftover is split into
 * left and right insets by column, while isFirstRow and isLastRow decide the top and bottom
 * insets. onDraw then fills a bottom and a right strip, spacing pixels thick, beside each visible
 * child.
 */
package com.obtenia.vestframework.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.ColorInt;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * GridLayoutManager添加Item间距
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Read by every PatchProxy.proxy call below; a supported patch result replaces the method
     * body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Top inset for first-row items, applied only when greater than 0.
     */
    private int firstRowOffset = 0;
    private boolean includeEdge = false;
    /**
     * When false, last-row items get no bottom inset; when true they keep the same bottom spacing
     * as the other rows.
     */
    private boolean skipLastRowSpacing = false;
    /**
     * Written by getItemOffsets before computeGap and computeItemWidth read it; 0 until the first
     * offsets pass.
     */
    int spanCount = 0;
    private int spacing;
    private Context context;
    private Paint paint;//分割线画笔

    public SpacingItemDecoration(Context paramContext, int paramInt1, int paramInt2, boolean paramBoolean) {
        this(paramContext, paramInt1, paramInt2, paramBoolean, false);
    }

    public SpacingItemDecoration(Context paramContext, int paramInt1, int paramInt2, boolean paramBoolean1, boolean paramBoolean2) {
        // Passes divider color 0, which is fully transparent, so the strips are drawn but not
        // visible; the four-argument constructor ends up here too.
        this(paramContext, paramInt1, paramInt2, paramBoolean1, paramBoolean2, 0);
    }

    /**
     * @param paramContext
     * @param paramInt1           分割线宽度像素
     * @param paramInt2           第一行的偏移量
     * @param paramBoolean1       是否包含两侧边距
     * @param paramBoolean2       最后一行是否也保留底部间距
     * @param dividerColor        分割线颜色
     */
    public SpacingItemDecoration(Context paramContext, int paramInt1, int paramInt2, boolean paramBoolean1, boolean paramBoolean2, @ColorInt int dividerColor) {
        this.spacing = paramInt1;
        this.includeEdge = paramBoolean1;
        this.context = paramContext;
        this.skipLastRowSpacing = paramBoolean2;
        this.firstRowOffset = paramInt2;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(dividerColor);
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * One flag sets both includeEdge and skipLastRowSpacing, with no first-row offset.
     */
    public SpacingItemDecoration(Context paramContext, int paramInt, boolean paramBoolean) {
        this(paramContext, paramInt, 0, paramBoolean, paramBoolean);
    }

    /**
     * Fallback item width from the screen's shorter side: with 1080 px, includeEdge, spacing 20
     * and 3 spans, (1080 - 40) / 3 - 40 = 306. A spanCount of 0 makes the division throw, which is
     * caught and gives 0.
     */
    private int computeItemWidth() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7650, new Class[0], Integer.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Integer) patchProxyResult.result).intValue();
        }
        try {
            int shorterSide = this.context.getResources().getDisplayMetrics().widthPixels > this.context.getResources().getDisplayMetrics().heightPixels ? this.context.getResources().getDisplayMetrics().heightPixels : this.context.getResources().getDisplayMetrics().widthPixels;
            int itemWidth = (shorterSide - (this.includeEdge ? this.spacing * 2 : 0)) / this.spanCount -40;
            return itemWidth;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Gives the span count of a GridLayoutManager or StaggeredGridLayoutManager, and -1 for any
     * other layout manager or none.
     */
    private int resolveSpanCount(RecyclerView parent) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{parent}, this, changeQuickRedirect, false, 7657, new Class[]{RecyclerView.class}, Integer.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Integer) patchProxyResult.result).intValue();
        } else {
            int spanCount = -1;
            RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
            if (layoutManager instanceof GridLayoutManager) {
                spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
            }
            return spanCount;
        }
    }

    /**
     * Leftover width across the shorter screen side once spanCount items of this view's width are
     * placed.
     */
    private int computeGap(View paramView) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{paramView}, this, changeQuickRedirect, false, 7649, new Class[]{View.class}, Integer.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Integer) patchProxyResult.result).intValue();
        }
        int width = paramView.getLayoutParams().width;
        int height = paramView.getLayoutParams().height;
        int shorterSide = context.getResources().getDisplayMetrics().widthPixels > context.getResources().getDisplayMetrics().heightPixels ? context.getResources().getDisplayMetrics().heightPixels : context.getResources().getDisplayMetrics().widthPixels;
        int gap = shorterSide - spanCount * width;
        // Negative sizes (MATCH_PARENT or WRAP_CONTENT), or with edges a gap no wider than the
        // inner spacing, overwrite the view's LayoutParams width with computeItemWidth. Example:
        // side 1080, 3 spans, width 350 gives gap 30, not above 2 * 20, so the width becomes 306
        // and the gap 162.
        if (height < 0 || width < 0 || (includeEdge && gap <= (spanCount - 1) * spacing)) {
            paramView.getLayoutParams().width = computeItemWidth();
            gap = shorterSide - paramView.getLayoutParams().width * spanCount;
        }
        return gap;
    }

    /**
     * Paints under each attached child a strip spacing tall and as wide as the child, below its
     * bottom margin. It also paints a strip spacing wide right of its right margin, running down
     * to bottom + spacing so the two strips meet at the corner.
     */
    private void drawSpacing(Canvas canvas, RecyclerView recyclerView) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{canvas, recyclerView}, this, changeQuickRedirect, false, 7652, new Class[]{Canvas.class, RecyclerView.class}, Void.TYPE);
        if (patchProxyResult.isSupported) return;
        int childCount = recyclerView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = recyclerView.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            //画底部分割线
            int left = child.getLeft();
            int right = child.getRight();
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + spacing;
            if (paint != null) {
                canvas.drawRect(left, top, right, bottom, paint);
            }
            //画右侧分割线
            int top1 = child.getTop();
            int bottom1 = child.getBottom() + spacing;
            int left1 = child.getRight() + params.rightMargin;
            int right1 = left1 + spacing;
            if (paint != null) {
                canvas.drawRect(left1, top1, right1, bottom1, paint);
            }
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.State state) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{canvas, recyclerView, state}, this, changeQuickRedirect, false, 7651, new Class[]{Canvas.class, RecyclerView.class, RecyclerView.State.class}, Void.TYPE);
        if (patchProxyResult.isSupported) return;
        super.onDraw(canvas, recyclerView, state);
        // ItemDecoration.onDraw runs before the item views draw, so the strips sit behind the
        // items and show in the offset space.
        drawSpacing(canvas, recyclerView);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{outRect, view, parent, state}, this, changeQuickRedirect, false, 7648, new Class[]{Rect.class, View.class, RecyclerView.class, RecyclerView.State.class}, Void.TYPE);
        if (patchProxyResult.isSupported) return;
        super.getItemOffsets(outRect, view, parent, state);
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        int position = layoutParams.getViewLayoutPosition();
        // Must be refreshed before computeGap, which reads spanCount.
        this.spanCount = resolveSpanCount(parent);
        int itemCount = parent.getAdapter().getItemCount();
        // May rewrite the view's width as a side effect.
        int gap = computeGap(view);
        int edgeSpacing = this.includeEdge ? this.spacing : 0;
        // Each item's share of the leftover gap; its left and right insets always add up to this
        // share.
        int itemWidth = gap / this.spanCount;
        // Space wanted between neighbouring columns once the two outer edges are taken out of the
        // gap.
        int horizontal = (gap - edgeSpacing * 2) / (this.spanCount - 1);
        // Column is position % spanCount. Example: gap 162, 3 spans, edge 20 give share 54 and
        // horizontal 61, so columns 0, 1, 2 get left 20, 27, 34 and right 34, 27, 20. Neighbours
        // then sum to 61 and both outer edges are 20.
        int left = position % this.spanCount * (horizontal - itemWidth) + edgeSpacing;
        int spacing = this.spacing;
        // Top is firstRowOffset for first-row items when positive, else 0; bottom is spacing
        // except on the last row when skipLastRowSpacing is false.
        outRect.set(left, (this.firstRowOffset > 0 && isFirstRow(parent, position, this.spanCount, itemCount)) ? this.firstRowOffset : 0, itemWidth - left,
                !this.skipLastRowSpacing && isLastRow(parent, position, this.spanCount, itemCount) ? 0 : spacing);
    }

    /**
     * True for column 0 of a GridLayoutManager or of a vertical StaggeredGridLayoutManager, taking
     * the column as pos % spanCount.
     */
    private boolean isFirstColumn(RecyclerView parent, int pos, int spanCount, int childCount) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{parent, Integer.valueOf(pos), Integer.valueOf(spanCount), Integer.valueOf(childCount)}, this, changeQuickRedirect, false, 7653, new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Boolean.TYPE);
        if (patchProxyResult.isSupported) return ((Boolean) patchProxyResult.result).booleanValue();
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {

            if (pos % spanCount == 0) {
                return true;
            }
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                if (pos % spanCount == 0) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Same test for the last column: pos 5 with 3 spans gives (5 + 1) % 3 == 0.
     */
    private boolean isLastColumn(RecyclerView parent, int pos, int spanCount, int
            childCount) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{parent, Integer.valueOf(pos), Integer.valueOf(spanCount), Integer.valueOf(childCount)}, this, changeQuickRedirect, false, 7654, new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Boolean.TYPE);
        if (patchProxyResult.isSupported) return ((Boolean) patchProxyResult.result).booleanValue();
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {

            if ((pos + 1) % spanCount == 0) {
                return true;
            }
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {

                if ((pos + 1) % spanCount == 0) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean isLastRow(RecyclerView parent, int pos, int spanCount, int childCount) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{parent, Integer.valueOf(pos), Integer.valueOf(spanCount), Integer.valueOf(childCount)}, this, changeQuickRedirect, false, 7655, new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Boolean.TYPE);
        if (patchProxyResult.isSupported) return ((Boolean) patchProxyResult.result).booleanValue();
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {

            // Row count is childCount / spanCount, plus one when there is a partial row; 7 items
            // over 3 spans give 3 rows, so pos 6 (row 3) is last and pos 5 (row 2) is not.
            return childCount % spanCount == 0 ?
                    (childCount / spanCount) == pos / spanCount + 1 :
                    (childCount / spanCount + 1) == (pos / spanCount + 1);
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {

        }
        // StaggeredGridLayoutManager and other managers report false, so their items keep the
        // bottom spacing.
        return false;
    }

    private boolean isFirstRow(RecyclerView parent, int pos, int spanCount, int childCount) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{parent, Integer.valueOf(pos), Integer.valueOf(spanCount), Integer.valueOf(childCount)}, this, changeQuickRedirect, false, 7656, new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Boolean.TYPE);
        if (patchProxyResult.isSupported)
            return ((Boolean) patchProxyResult.result).booleanValue();
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            // Only positions below spanCount count as the first row; other layout managers report
            // false.
            return (pos / spanCount + 1) == 1;
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
        }
        return false;
    }
}
