/*
 * Renders each danmaku as an inflated speaker layout instead of drawn text. The library asks
 * onCreateViewHolder for a holder per view type, always 0 here, so every item shares one layout.
 * onBindViewHolder fills that holder from the item's tag map: the bean under "data" supplies the
 * name and the emoji-decorated content. An optional "logo_bitmap" supplies the logo, with a
 * default drawable otherwise.
 */
package com.evmebex.vip.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.chatroom.cmd.bean.RoomSpeakerShowBean;
import com.evmebex.vip.R;
import com.evmebex.widgets.emoji.SmileUtils;

import java.util.Map;

import master.flame.danmaku.danmaku.model.android.ViewCacheStuffer;
import master.flame.danmaku.danmaku.model.BaseDanmaku;

public class DanmukuViewStuffer extends ViewCacheStuffer {

    private LayoutInflater inflater;

    @Override
    public void onBindViewHolder(int official, ViewCacheStuffer.ViewHolder holder, BaseDanmaku danmaku,
            master.flame.danmaku.danmaku.model.android.AndroidDisplayer.DisplayerConfig paintParams, TextPaint paint) {
        // The cast holds because onCreateViewHolder only ever returns this class's ViewHolder.
        fillViewHolder(official, (ViewHolder) holder, danmaku, paintParams, paint);
    }

    @Override
    public ViewCacheStuffer.ViewHolder onCreateViewHolder(int official) {
        return createViewHolder(official);
    }

    public DanmukuViewStuffer(Context context) {
        inflater = LayoutInflater.from(context);
    }

    /**
     * The child views are looked up once here, not on every bind.
     */
    public class ViewHolder extends ViewCacheStuffer.ViewHolder {
        View itemView;
        ImageView logo;
        TextView name;
        TextView content;

        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            logo = (ImageView) itemView.findViewById(R.id.logo);
            name = (TextView) itemView.findViewById(R.id.name);
            content = (TextView) itemView.findViewById(R.id.content);
        }
    }


    public ViewHolder createViewHolder(int official) {
        // Inflating with a null root attaches nothing and drops the layout params of the layout's
        // root element.
        View view = inflater.inflate(R.layout.layout_speaker_danmuku, null);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }


    public void fillViewHolder(int official, ViewHolder holder, BaseDanmaku danmaku,
            master.flame.danmaku.danmaku.model.android.AndroidDisplayer.DisplayerConfig paintParams, TextPaint paint) {
        if (danmaku == null) return;
        Map<String, Object> DanmukuModel = (Map<String, Object>) danmaku.tag;
        // Items with no tag map or no "data" entry return before any of the holder's views are
        // touched.
        if (DanmukuModel == null || !DanmukuModel.containsKey("data")) return;
        if (holder == null) return;
        RoomSpeakerShowBean bean = (RoomSpeakerShowBean) DanmukuModel.get("data");
        Bitmap bitmap = (Bitmap) DanmukuModel.get("logo_bitmap");
        // Stays null until preDanmukuBitmap stores a loaded icon, so an early draw shows the
        // default logo and the later redraw swaps in the icon.
        if (bitmap != null) {
            holder.logo.setImageBitmap(bitmap);
        } else {
            holder.logo.setImageResource(R.drawable.icon_default_speaker_logo);
        }
        holder.name.setText(ResUtil.getString(R.string.s_0114, bean.getUserName()));

        setEmojiText(holder.content.getContext(), holder.content, bean.getContent());
    }


    private void setEmojiText(Context context, TextView textView, String content) {
        StringBuilder sb = new StringBuilder();
        // A null content is appended as the four characters "null".
        sb.append(content);
        SpannableString emojiText = new SpannableString(sb);
        // The span runs from length to length, so it covers no current characters;
        // SPAN_EXCLUSIVE_INCLUSIVE would only stretch it over text inserted at the end.
        emojiText.setSpan(new ForegroundColorSpan(ResUtil.getColor(context, R.color.white)),
                sb.length(), sb.length(),
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        if (!StringUtils.isEmpty(content))
            SmileUtils.addEmojiSmiles(context, emojiText);

        textView.setText(emojiText);

    }

    @Override
    public int getItemViewType(int official, BaseDanmaku danmaku) {
        return 0;
    }

}
