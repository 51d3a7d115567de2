/*
 * Keeps a RecyclerView adapter's items in a list that may be null and gives bounds-checked edits
 * that report failure through a false or null result instead of throwing. Each edit that adds to
 * the list first creates an empty ArrayList if there is none, so a later edit always has a list to
 * work on. Each notify wrapper makes its edit first and raises the matching RecyclerView
 * notification only when that edit succeeded, so the view is never told about a change that did
 * not happen. Subclasses create and bind the view holders.
 */
package com.evmebex.android.lib.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerViewAdapter<T,VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected Context mContext;

    protected LayoutInflater mInflater;

    /**
     * Null until set. The list passed to the constructor or setDatas is held by reference, so
     * outside changes to it show in the adapter.
     */
    private List<T> mDatas;
    
    public BaseRecyclerViewAdapter(Context context) {
        this(context, null);
    }

    public BaseRecyclerViewAdapter(Context context, List<T> datas) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(this.mContext);
        this.mDatas = datas;
    }

    public List<T> getDatas() {
        return mDatas;
    }

    /**
     * Positions at or past the current size give null, as does a null list.
     */
    public T getData(int postion) {
        if(mDatas == null) return null;

        if(postion < getTatolCount()){
            return mDatas.get(postion);
        }else{
            return null;
        }
    }

    public void setDatas(List<T> datas) {
        this.mDatas = datas;
    }

    /**
     * For an empty input, ArrayList.addAll returns false, so the caller sees no change and no
     * insert is notified.
     */
    public boolean addDatas(List<T> datas) {
        if (this.mDatas == null) {
            this.mDatas = new ArrayList<>();
        }
        if(datas == null) return false;
        return this.mDatas.addAll(datas);
    }

    public boolean addDatas(int position, List<T> datas) {
        if (this.mDatas == null) {
            this.mDatas = new ArrayList<>();
        }
        if(datas == null) return false;

        // position equal to the size is accepted and appends the items at the end.
        if(position <= getTatolCount()){
            return this.mDatas.addAll(position, datas);
        }else{
            return false;
        }
    }

    public boolean addData(T data) {
        if (this.mDatas == null) {
            this.mDatas = new ArrayList<>();
        }
        if(data == null) return false;
        return this.mDatas.add(data);
    }

    public boolean addData(int position, T data) {
        if (this.mDatas == null) {
            this.mDatas = new ArrayList<>();
        }
        if(data == null) return false;

        if(position <= getTatolCount()){
            this.mDatas.add(position, data);
            return true;
        }else{
            return false;
        }
    }

    /**
     * Gives back the element that was replaced, or null when data is null or position is out of
     * range.
     */
    public T replaceData(int position, T data){
        if (this.mDatas == null) {
            this.mDatas = new ArrayList<>();
        }
        if(data == null) return null;

        if(position < getTatolCount()){
            return this.mDatas.set(position, data);
        }else{
            return null;
        }
    }

    /**
     * Overwrites as many items as datas holds, starting at oldPosition: [a,b,c,d] with (1,[x,y])
     * removes b and c, giving [a,d], then inserts to give [a,x,y,d]. A null or empty datas gives
     * count 0, which remove rejects, so nothing changes.
     */
    public boolean replaceDatas(int oldPosition, List<T> datas) {
        int oldRemoveSize = datas == null ? 0 : datas.size();

        return remove(oldPosition, oldRemoveSize) && addDatas(oldPosition, datas);
    }

    public boolean remove(T data) {
        if (this.mDatas == null) {
            return false;
        }
        if(data == null) return false;
        return this.mDatas.remove(data);
    }

    public T remove(int position) {
        if(this.mDatas == null){
            return null;
        }
        if(position < getTatolCount()){
            return this.mDatas.remove(position);
        }else{
            return null;
        }
    }

    public boolean remove(List<T> datas) {
        if (this.mDatas == null) {
            return false;
        }
        if(datas == null) return false;

        return this.mDatas.removeAll(datas);
    }

    /**
     * The whole range is checked before anything is removed, so a range that runs past the end
     * removes nothing at all.
     */
    private boolean remove(int start, int count) {
        if(this.mDatas == null){
            return false;
        }
        int totalCount = getTatolCount();
        int end = start + count;
        if(start < 0 || end > totalCount || start >= end){
            return false;
        }

        // each removal shifts the following items down to start
        for (int i = start; i < end; i++) {
            remove(start);
        }
        return true;
    }

    public boolean moveData(int formPos, int toPos){
        int tatalCount = getTatolCount();
        // Both positions must lie inside the list and differ, so a move to the same place returns
        // false and is not notified.
        if(tatalCount > 0
                && formPos < tatalCount
                && toPos < tatalCount
                && formPos != toPos){
            // Moving forward removes the original first, which shifts the later items down, then
            // inserts it at toPos so it ends at toPos. From 1 to 3 in
            // [a,b,c,d] gives [a,c,d,b].
            if(formPos < toPos){
                addData(toPos, remove(formPos));
            }else{
                // Moving backward works the same way: from 3 to 1 in [a,b,c,d] gives [a,d,b,c].
                addData(toPos, remove(formPos));
            }
            return true;
        }
        return false;
    }

    /**
     * Returns false only when there is no list, and true even when the list was already empty.
     */
    public boolean clear() {
        if (this.mDatas == null) {
            return false;
        }
        this.mDatas.clear();

        return true;
    }

    public int getTatolCount() {
        if (this.mDatas == null) return 0;

        final int itemCount = this.mDatas.size();

        return itemCount;
    }

    @Override
    public int getItemCount() {
        // Subclasses may add rows here, so the item count can differ from the data size.
        return getTatolCount();
    }

    /*********************************data change*/
    public void notifyDataSetChanged(List<T> datas) {
        setDatas(datas);
        notifyDataSetChanged();
    }

    /**
     * Notifies only when replaceData returned the old item, that is, when position was in range
     * and data was not null.
     */
    public void notifyItemChanged(T data, int postion){
        T olindata = replaceData(postion, data);
        if(olindata != null){
            notifyItemChanged(postion);
        }
    }

    public void notifyItemRangeChanged(List<T> datas, final int postionStart) {
        // The size is read before the replace, so the notified range covers exactly the items
        // written.
        int datasChangeSize = datas == null ? 0 : datas.size();

        boolean ok = replaceDatas(postionStart, datas);

        if (ok) {
            notifyItemRangeChanged(postionStart, datasChangeSize);
        }
    }

    public void notifyItemInserted(T data) {
        boolean ok = addData(data);

        if (ok) {
            // After an append, the new item is the last one, at size - 1.
            notifyItemInserted(getTatolCount() - 1);
        }
    }
    
    public void notifyItemInserted(T newData,final int postion) {
        boolean ok = addData(postion, newData);

        if (ok) {
            notifyItemInserted(postion);
        }
    }

    public void notifyItemRangeInserted(List<T> newDatas) {
        int newDataSize = newDatas == null ? 0 : newDatas.size();
        boolean ok = addDatas(newDatas);

        if (ok) {
            // The start of the new items is the new size minus the number added: 5 items plus 3
            // gives a start of 5 and a count of 3.
            notifyItemRangeInserted(getTatolCount() - newDataSize, newDataSize);
        }
    }

    public void notifyItemRangeInserted(List<T> newDatas, final int postionStart) {
        int newDataSize = newDatas == null ? 0 : newDatas.size();
        boolean ok = addDatas(postionStart, newDatas);

        if(ok){
            notifyItemRangeInserted(postionStart, newDataSize);
        }
    }

    public void notifyItemRemoveData(final int postion) {
        T olindata = remove(postion);

        if (olindata != null) {
            notifyItemRemoved(postion);
        }
    }

    public void notifyItemRemoveDatas(final int postionStart, final int itemCount) {
        boolean ok = remove(postionStart, itemCount);

        if (ok) {
            notifyItemRangeRemoved(postionStart, itemCount);
        }
    }

    public void notifyItemMoveData(int formPos, int toPos){
        boolean ok = moveData(formPos, toPos);

        if(ok){
            // notifyItemMoved(from, to) describes the same remove-then-insert result that moveData
            // produced.
            notifyItemMoved(formPos, toPos);
        }
    }
}
