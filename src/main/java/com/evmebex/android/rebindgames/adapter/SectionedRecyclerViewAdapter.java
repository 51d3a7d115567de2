/*
 * Flattens sections into RecyclerView positions: each section yields a header, its items, then an
 * optional footer. Four parallel arrays record, for each flat position, its section, its item
 * index and whether it is a header or a footer. refreshSections rebuilds these tables when the
 * adapter attaches, whenever notifyDataSetChanged reaches the registered observer, and lazily when
 * a lookup finds them unset. getItemViewType and onBindViewHolder read the tables to choose a view
 * type and send each position to the matching subclass create and bind hooks.
 */
package com.evmebex.android.rebindgames.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public abstract class SectionedRecyclerViewAdapter <H extends RecyclerView.ViewHolder, VH extends RecyclerView.ViewHolder, F extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    // per adapter position: section index, item index within section, and header/footer flags
    private int[]sectionIndices = null;
    private int[]itemIndices = null;
    private boolean[] headerFlags = null;
    private boolean[] footerFlags = null;
    /**
     * Total flat positions from the last rebuild; it stays 0 until the first refresh, so nothing
     * is shown before then.
     */
    private int itemCount = 0;
    protected static final int VIEW_TYPE_HEADER = -1;
    protected static final int VIEW_TYPE_FOOTER = -2;
    protected static final int VIEW_TYPE_ITEM = -3;
    public SectionedRecyclerViewAdapter(){
        registerAdapterDataObserver(new SectionObserver());
    }
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        refreshSections();
    }

    protected abstract int getSectionCount();
    protected abstract int getItemCountInSection(int section);

    protected int getItemTypeFor(int section,int item) {
        return VIEW_TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    /**
     * Counts first so the arrays are sized exactly before buildSections fills them; subclass hooks
     * must return the same numbers in both passes, or the fill overruns or leaves entries unset.
     */
    private void refreshSections() {
        itemCount = countItems();
        allocateSections(itemCount);
        buildSections();
    }

    private int countItems() {
        int count = 0;
        int sectionCount = getSectionCount();
        for(int s = 0; s < sectionCount; s++) {
            // The +1 is the header. Sections of 2 and 1 items with a footer on the last give (2+1)
            // + (1+1) + 1 = 6 positions.
            count += getItemCountInSection(s) + 1;
            if(hasFooter(s)) {
                count++;
            }
        }
        return count;
    }

    private void buildSections() {
        int p = 0;
        int sections = getSectionCount();
        for(int s = 0; s < sections; s++) {
            // Headers and footers store item index 0. In the example above, positions 0 to 5 map
            // to header 0, item 0, item 1, header 1, item 0 and footer 1.
            setSectionEntry(p++,true,false,s,0);
            int itemCount = getItemCountInSection(s);
            for(int i = 0; i < itemCount; i++) {
                setSectionEntry(p++,false,false,s,i);
            }
            if(hasFooter(s)){
                setSectionEntry(p++,false,true,s,0);
            }
        }
    }

    private void allocateSections(int size) {
        sectionIndices = new int[size];
        itemIndices = new int[size];

        //header flags
        this.headerFlags = new boolean[size];

        //footer flags
        this.footerFlags = new boolean[size];
    }

    private void setSectionEntry(int p,boolean isHeader,boolean isFooter,int section,int item) {
        this.headerFlags[p] = isHeader;
        this.footerFlags[p] = isFooter;
        this.sectionIndices[p] = section;
        this.itemIndices[p] = item;
    }

    /**
     * Only onChanged is overridden, so item-range notifications leave the tables as they were; any
     * data change must go through notifyDataSetChanged.
     */
    class SectionObserver extends RecyclerView.AdapterDataObserver {
        @Override
        public void onChanged() {
            refreshSections();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return isHeaderViewType(viewType) ? createHeaderViewHolder(parent,viewType) :isFooterViewType(viewType) ? createFooterViewHolder(parent,viewType) : createItemViewHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The unchecked casts hold because getItemViewType and onCreateViewHolder pick the holder
        // kind from the same header and footer flags.
        int sectionIndex = this.sectionIndices[position];
        int p = this.itemIndices[position];
        if(isHeaderPosition(position)) {
            bindHeaderViewHolder((H) holder,sectionIndex);
        } else if(isFooterPosition(position)) {
            bindFooterViewHolder((F) holder,sectionIndex);
        } else {
            bindItemViewHolder((VH) holder,sectionIndex,p);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // getItemViewType can run before attachment, so the tables are built on demand here.
        if(this.sectionIndices == null) {
            refreshSections();
        }
        int sectionIndex = this.sectionIndices[position];
        int p = this.itemIndices[position];
        if(isHeaderPosition(position)) {
            return getHeaderViewType(sectionIndex);
        } else if(isFooterPosition(position)) {
            return getFooterViewType(sectionIndex);
        } else {
            return getItemTypeFor(sectionIndex,p);
        }
    }

    /**
     * Public so span lookups can query it. The position must be below getItemCount, or the array
     * read fails.
     */
    public boolean isHeaderPosition(int position) {
        if(headerFlags == null) {
            refreshSections();
        }
        return headerFlags[position];
    }

    public boolean isFooterPosition(int position) {
        if(footerFlags == null) {
            refreshSections();
        }
        return footerFlags[position];
    }

    protected abstract boolean hasFooter(int section);

    /**
     * onCreateViewHolder routes by equality with these constants, so overriding this or
     * getFooterViewType also needs a matching isHeaderViewType or isFooterViewType.
     */
    protected int getHeaderViewType(int section) {
        return VIEW_TYPE_HEADER;
    }

    protected int getFooterViewType(int section) {
        return VIEW_TYPE_FOOTER;
    }

    protected boolean isHeaderViewType(int viewType) {
        return viewType == VIEW_TYPE_HEADER;
    }

    protected boolean isFooterViewType(int viewType) {
        return viewType == VIEW_TYPE_FOOTER;
    }

    protected abstract VH createItemViewHolder(ViewGroup parent, int viewType);
    protected abstract F createFooterViewHolder(ViewGroup parent, int viewType);
    protected abstract H createHeaderViewHolder(ViewGroup parent, int viewType);

    protected abstract void bindItemViewHolder(VH holder, int section, int position);
    protected abstract void bindFooterViewHolder(F holder, int section);
    protected abstract void bindHeaderViewHolder(H holder, int section);

}
