/*
 * Draws group-member section headers over a RecyclerView, using labels from
 * GroupMemberListAdapter. getItemOffsets reserves space the height of a header above the first row
 * of each section. onDrawOver then draws a freshly built header into that space and, for the first
 * visible row, keeps one pinned at the top. getHeaderOffset pushes the pinned header upward as the
 * next section's header approaches, so the two do not overlap.
 */
package com.evmebex.android.regroup.adapter;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * 黏性effect
 */
public class StickyItemDecoration extends RecyclerView.ItemDecoration {

  private GroupMemberListAdapter adapter;

  public StickyItemDecoration(GroupMemberListAdapter adapter) {
    this.adapter = adapter;
  }

  @Override public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
    int childCount = parent.getChildCount();
    for (int i = 0; i < childCount; i++) {//循环所有可见的itemview
      View child = parent.getChildAt(i);
      int position = parent.getChildAdapterPosition(child);
      if (position == RecyclerView.NO_POSITION) {
        continue;
      }
      // The first visible child always gets a header, even in the middle of a section, which keeps
      // the current section's label stuck at the top.
      if (i == 0 || isHeaderPosition(position)) {//每个区块的第一个child view肯定会调用到此处
        RecyclerView.ViewHolder holder = createAndLayoutHeader(parent, position);//根据headerview 创建holder
        int left = child.getLeft();
        int top = getHeaderOffset(parent, child, holder.itemView, position, i);//移动头部偏移
        canvas.save();
        canvas.translate(left, top);//这时这个canvas的(0，0)坐标已经移动到(left,top)位置，后面的draw操作都是基于这个位置，所以偏移的是原点位置
        holder.itemView.setTranslationX(left);//加上和RecycleView一样的偏移
        holder.itemView.setTranslationY(top);
        holder.itemView.draw(canvas);
        canvas.restore();
      }
    }
  }

  @Override public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
    super.getItemOffsets(outRect, view, parent, state);
    int pos = parent.getChildAdapterPosition(view);
    if (pos != RecyclerView.NO_POSITION && isHeaderPosition(pos)) {
      RecyclerView.ViewHolder holder = createAndLayoutHeader(parent, pos);
      // Reserves the header's measured height above the row; all other rows get no offset.
      outRect.set(0, holder.itemView.getHeight(), 0, 0);//偏移itemview区域
    } else {
      outRect.set(0, 0, 0, 0);
    }
  }

  /**
   * A row starts a section at position 0, or when its section name differs from the previous
   * row's.
   */
  private boolean isHeaderPosition(int pos) {
    if (pos == 0) return true;
    boolean differentSectionName = !adapter.getSectionName(pos).equals(adapter.getSectionName(pos - 1));
    return differentSectionName;
  }

  /**
   * A new header is inflated, bound and measured on every call. Its width comes from the parent's
   * width less padding and the header's layout params; its height is unconstrained.
   */
  private RecyclerView.ViewHolder createAndLayoutHeader(RecyclerView parent, int position) {
    GroupMemberListAdapter.HeaderHolder holder = adapter.createHeaderHolder(parent);
    View header = holder.itemView;
    adapter.bindHeaderView(holder, position);
    int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY);
    int heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.UNSPECIFIED);
    int childWidth = ViewGroup.getChildMeasureSpec(widthSpec, parent.getPaddingLeft() + parent.getPaddingRight(), header.getLayoutParams().width);
    int childHeight = ViewGroup.getChildMeasureSpec(heightSpec, parent.getPaddingTop() + parent.getPaddingBottom(), header.getLayoutParams().height);
    header.measure(childWidth, childHeight);
    header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
    return holder;
  }

  //区块头部和下一个区块头部碰撞时的偏移
  private int getHeaderOffset(RecyclerView parent, View child, View header, int pos, int childIndex) {
    // By default the header sits just above the row, in the space that getItemOffsets reserved.
    int topOffset = (int) child.getY() - header.getHeight();
    if (childIndex == 0) {//第一个可见的View
      int count = parent.getChildCount();
      String currentTitle = adapter.getSectionName(pos);
      for (int j = 1; j < count; j++) {
        View nextChild = parent.getChildAt(j);
        int position = parent.getChildAdapterPosition(nextChild);
        if (position == RecyclerView.NO_POSITION) continue;
        String nextTitle = adapter.getSectionName(position);
        if (!nextTitle.equals(currentTitle)) {
          // With 40 px headers, a next-section row at y 60 gives 60 - 80 = -20, so the pinned
          // header is drawn 20 px above the top. At y 200 the result is positive and the loop
          // stops.
          int next = (int) parent.getChildAt(j).getY() - (header.getHeight() + createAndLayoutHeader(parent, position).itemView.getHeight());//防止同时显示两个header
          if (next < 0) {//当前区块快和下一个区块的头部碰撞了
            return next;
          }
          break;
        }
      }
      // With no collision the pinned header is clamped to the top; for example, a first row at y
      // -10 gives -50, which is raised to 0.
      topOffset = Math.max(0, topOffset);
    }
    return topOffset;
  }
}
