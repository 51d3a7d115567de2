/*
 * A generic broadcast-strip adapter for any bean type that implements BroadcastContent. A
 * fixed-width item renders as a blank spacer of the width it gives, and any other item shows its
 * text at wrap-content width. The content view's layout params are cast to
 * FrameLayout.LayoutParams, so tv_content must sit directly inside a FrameLayout in
 * item_rocket_broadcast.
 */
package com.evmebex.chatroom.adapter;

import android.support.annotation.Nullable;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evmebex.chatroom.R;

import java.util.List;

public class RocketBroadcastAdapter<Bean extends RocketBroadcastAdapter.BroadcastContent> extends BaseQuickAdapter<Bean,BaseViewHolder> {

    @Override
    protected void convert(BaseViewHolder helper, Bean item) {
        bindRocketContent(helper,item);
    }

    public RocketBroadcastAdapter() {
        // Starts with null data; items are supplied later through the base adapter.
        this(null);
    }

    public RocketBroadcastAdapter(@Nullable List<Bean> data) {
        super(R.layout.item_rocket_broadcast, data);
    }

    protected void bindRocketContent(BaseViewHolder helper, Bean item) {
        TextView textView = helper.getView(R.id.tv_content);
        ViewGroup.LayoutParams layoutParams = textView.getLayoutParams();
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) layoutParams;
        // The width is in pixels, as layout params use; for example, a width of 300 yields a blank
        // gap 300 px wide with no text.
        if(item.isFixedWidth()){
            params.width = item.getWidth();
            // The params are set back on the view so a width change also takes effect on recycled
            // rows; the text is cleared so spacer rows show nothing.
            textView.setLayoutParams(params);
            textView.setText("");
        }else{
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            textView.setLayoutParams(params);
            textView.setText(item.getText());
        }
    }


    /**
     * getWidth is read only when isFixedWidth returns true, and getText only when it returns
     * false.
     */
    public interface BroadcastContent{
        CharSequence getText();
        boolean isFixedWidth();
        int getWidth();
    }
}
