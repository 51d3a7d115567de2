/*
 * Converts text with embedded <lyg-hlc>…</lyg-hlc> tags into clickable colored spans, and builds
 * such tags. Each tag wraps HighlightClickTextEntity JSON, where d is the visible text, t the
 * click type and e an extra value passed on click. buildHighlightTag writes this form, and
 * parseHighlightText replaces each tag with its d text and attaches a span. Clicking type 1 opens
 * the user info for e; type 2 shows a toast.
 */
package com.evmebex.android.helper;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.R;
import com.evmebex.android.common.entity.HighlightClickTextEntity;
import com.evmebex.android.common.entity.SelfieHighlightClickTextEntity;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ToastUtil;

public class HighlightTextHelper {

    public static SpannableStringBuilder parseHighlightText(final Context context, String text) {
        SpannableStringBuilder result = new SpannableStringBuilder(text);

        //注册点击区域
        while (hasHighlightTag(result)) {
            // Each pass takes the first opening and first closing tag. Replacing the tag with its
            // d text removes both, so the next pass finds the following tag. For
            // Hi<lyg-hlc>{"d":"Ann","t":"1"}</lyg-hlc>, startIndex is 2 and the span covers
            // indexes 2 to 5 of the result "HiAnn".
            int startIndex = result.toString().indexOf("<lyg-hlc>");
            int endIndex = result.toString().indexOf("</lyg-hlc>") + "</lyg-hlc>".length();

            String jsonString = result.toString().substring(startIndex + "<lyg-hlc>".length(), endIndex - "</lyg-hlc>".length());

            HighlightClickTextEntity highlightClickTextEntity = null;

            try {
                highlightClickTextEntity = JSON.parseObject(jsonString, HighlightClickTextEntity.class);
            } catch (Exception e) {}

            // Invalid JSON or an empty d stops parsing. The text is returned with this tag and any
            // later ones left raw.
            if (highlightClickTextEntity == null || StringUtils.isEmpty(highlightClickTextEntity.getD())) {
                return result;
            }

            //将字符串中的json替换为显示字符
            result.replace(startIndex, endIndex, highlightClickTextEntity.getD());

            // Type 2 parses the same JSON again as SelfieHighlightClickTextEntity, so the span
            // gets that subtype.
            if (!StringUtils.isEmpty(highlightClickTextEntity.getT()) && highlightClickTextEntity.getT().equalsIgnoreCase("2")) {
                result.setSpan(HighlightTextHelper.createClickSpan(context, JSON.parseObject(jsonString, SelfieHighlightClickTextEntity.class)),
                        startIndex, startIndex + highlightClickTextEntity.getD().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                result.setSpan(HighlightTextHelper.createClickSpan(context, highlightClickTextEntity), startIndex,
                        startIndex + highlightClickTextEntity.getD().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        return result;
    }

    private static ClickableSpan createClickSpan(final Context context, final HighlightClickTextEntity highlightClickTextEntity) {


        // The type is captured when the span is built, not read again at click time.
        final String type = highlightClickTextEntity.getT();

        return new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // An empty type makes the click a no-op; types other than 1 and 2 also do nothing.
                if (StringUtils.isEmpty(type)) return;

                if (type.equals("1")) {
                    UserRelationHelper.openUserInfo(context, highlightClickTextEntity.getE(), false);
                } else if (type.equals("2")) {
                    ToastUtil.showToast(context,context.getString(R.string.a_1440));
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Calling super first keeps the default link paint, then the color, underline and
                // shadow are overridden.
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#19ac93"));
                ds.setUnderlineText(false);//去掉下划线
                ds.clearShadowLayer();
            }
        };
    }

    /**
     * 判断是否包含高亮点击文本
     */
    private static boolean hasHighlightTag(SpannableStringBuilder content) {
        // Both tags must be present; a lone opening or closing tag leaves the text as it is.
        return content.toString().contains("<lyg-hlc>")
                && content.toString().contains("</lyg-hlc>");
    }

    public static String buildHighlightTag(String content, String type, String e) {
        HighlightClickTextEntity entity = new HighlightClickTextEntity();
        entity.setD(content);
        entity.setT(type);
        entity.setE(e);
        // parseHighlightText reads this JSON back into the same entity, so d, t and e must keep
        // their serialized names.
        String jsonString = JSON.toJSONString(entity);
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("<lyg-hlc>");
        stringBuffer.append(jsonString);
        stringBuffer.append("</lyg-hlc>");

        return stringBuffer.toString();
    }
}
