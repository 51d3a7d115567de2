/*
 * Feeds a sectioned RecyclerView list of games grouped by tag: each BindGameTag becomes a section
 * whose header shows the tag name and whose rows show each BindGameTagInfo's name and icon. The
 * last section also gets a footer with a text field and a submit button. setTags stores the groups
 * and calls notifyDataSetChanged, which makes the base class rebuild its position tables through
 * getSectionCount, getItemCountInSection and hasFooter. Tapping a row with a non-empty game id
 * hands its BindGameTagInfo to the TagInfoCallback, and tapping submit hands the footer text to
 * the StringCallback. The type value given at construction changes the layout: with 6, setTags
 * drops the last group and no footer is shown.
 */
package com.evmebex.android.rebindgames.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evmebex.android.R;
import com.evmebex.android.rebindgames.callback.StringCallback;
import com.evmebex.android.rebindgames.callback.TagInfoCallback;
import com.evmebex.android.rebindgames.entity.BindGameTag;
import com.evmebex.android.rebindgames.entity.BindGameTagInfo;
import com.evmebex.greendao.dao2.GameIconHashes;
import com.evmebex.image.glide.LygImage;

import java.util.ArrayList;

public class BindGameListAdapter extends SectionedRecyclerViewAdapter<HeaderHolder, DescHolder, FootViewHolder> {
    private Context context;
    /**
     * Mode value fixed at construction; 6 is the only value the code tests, in setTags and
     * hasFooter.
     */
    private int type = 0;
    private LayoutInflater inflater;
    /**
     * Either callback may be null; the click handlers then do nothing.
     */
    private StringCallback listener;
    private TagInfoCallback selectListener;
    private ArrayList<BindGameTag> tags;
    public BindGameListAdapter(Context context,int type,StringCallback listener,TagInfoCallback selectListener){
        this.context = context;
        this.type = type;
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
        this.selectListener = selectListener;
    }

    public void setTags(ArrayList<BindGameTag> tags) {
        this.tags = tags;
        // in type 6 the last tag group is dropped and no footer is shown
        if(this.type == 6) {
            if(this.tags != null && !this.tags.isEmpty()) {
                // Removes from the list that was passed in, since no copy is made, so the caller's
                // list loses its last group too; 3 groups become 2 sections.
                this.tags.remove(tags.size() - 1);
            }
        }
        // Fires the base class observer, which recounts all flat positions before the list
        // redraws.
        notifyDataSetChanged();
    }

    @Override
    protected int getSectionCount() {
        return tags != null ? tags.size() : 0;
    }

    @Override
    protected int getItemCountInSection(int section) {
        // A group whose tag info list is null counts as an empty section that shows only its
        // header.
        return tags == null || tags.get(section).getTagInfoList() == null ? 0 : tags.get(section).getTagInfoList().size();
    }

    @Override
    protected boolean hasFooter(int section) {
        if(type == 6) return false;
        // Only the last section gets a footer, so with 3 tags the footer follows section 2.
        return tags != null && !tags.isEmpty() && section == tags.size() - 1;
    }

    @Override
    protected HeaderHolder createHeaderViewHolder(ViewGroup parent, int viewType) {
        return inflateHeader(parent, viewType);
    }

    @Override
    protected FootViewHolder createFooterViewHolder(ViewGroup parent, int viewType) {
        return inflateFooter(parent, viewType);
    }

    @Override
    protected DescHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return inflateDesc(parent, viewType);
    }

    protected HeaderHolder inflateHeader(ViewGroup parent, int viewType) {
        return new HeaderHolder(inflater.inflate(R.layout.bind_game_item,parent,false));
    }

    protected FootViewHolder inflateFooter(ViewGroup parent, int viewType) {
        return new FootViewHolder(inflater.inflate(R.layout.bind_game_foot_view,parent,false));
    }

    protected DescHolder inflateDesc(ViewGroup parent, int viewType) {
        return new DescHolder(inflater.inflate(R.layout.bind_game_desc_item,parent,false));
    }

    @Override
    protected void bindHeaderViewHolder(HeaderHolder holder, int section) {
        holder.getTagName().setText(tags.get(section).getTagsName());
    }

    @Override
    protected void bindFooterViewHolder(final FootViewHolder holder, int position) {
        holder.getSubmitButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String gameName = holder.getGameNameEdit().getText().toString().trim();
                if(listener != null) {
                    listener.onString(gameName);
                }
            }
        });
    }

    @Override
    protected void bindItemViewHolder(DescHolder holder, int section, final int position) {
        final BindGameTagInfo tagInfo = tags.get(section).getTagInfoList().get(position);
        if(tagInfo != null) {
            holder.getGameName().setText(tagInfo.getGameName());
            LygImage.loadUrl(GameIconHashes.getGameIcon(tagInfo.getGameId())).into(holder.getGameIcon());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Rows without a game id are still shown but ignore taps.
                    if(tagInfo != null) {
                        if(!TextUtils.isEmpty(tagInfo.getGameId())) {
                            if(selectListener != null) {
                                selectListener.onTagInfo(tagInfo);
                            }
                        }
                    }
                }
            });
        }
    }
}
