/*
 * Runs an emoji panel made of up to three category tabs, a ViewPager of grid pages and a row of
 * indicator dots, bound to an EditText. selectTab marks the chosen tab, loads that category's name
 * list on first use and builds new grid pages with one adapter each. It then swaps in a new pager
 * adapter and rebuilds the dots; a page-change listener registered once keeps the dot colours in
 * step. Tab 0 pages, and tab 1 pages of the large type, pass clicks to the
 * ExpressionClickListener. Small-type tab 1 pages and tab 2 pages edit the EditText directly,
 * inserting at the cursor or deleting backwards. The expression type fixed at construction decides
 * tab 1's images, page size and tab icon.
 */
package com.evmebex.widgets.emoji;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.widgets.EmojiTypeButton;
import com.evmebex.widgets.ExpandGridView;
import com.evmebex.widgets.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 功能：显示表情
 */
public class EmojiPanelController {
    /**
     * 经典表情图片名称
     */
    private List<String> expressions;

    /**
     * pic_c 系列表情图片名称
     */
    private List<String> evmebexExpressions;

    /**
     * 表情包图片名称
     */
    private List<String> pageExpressions;

    /**
     * 表情点击监听
     */
    ExpressionClickListener listener;

    /**
     * 表情类别：默认大表情 （小表情：small）
     */
    private String expressionType;

    public interface ExpressionClickListener{
        /**
         * expressionName is the string in the clicked cell's adapter, an image name such as pic_c
         * or pic_b followed by a number.
         */
        void onExpressionClick(AdapterView<?> parent, View view, int position, long id,String expressionName);
    }

    /**
     * Compared by equals against expressionType; in most branches any value other than largeType
     * is handled as the small type.
     */
    public static class EmojiType{
        /**
         * 心情图标类型：大表情
         */
        public static String largeType = "large";

        /**
         * 心情图标类型：小表情
         */
        public static String smallType = "small";
    }

    /**
     * 表情页
     */
    ViewPager pager;
    /**
     * Used to inflate pages, create dot views and resolve colours; it must be non-null before
     * initTypeButtons runs.
     */
    private Context context;

    /**
     * 关联的EditText
     */
    private EditText editText;

    /**
     * 下面的小点
     */
    private ViewGroup indicatorGroup;

    /**
     * 表情类别数
     */
    private int pageCount;

    /**
     * Tabs 0, 1 and 2 for selectTab; any of them may be null, and each use is null-checked.
     */
    private EmojiTypeButton tabEmoji;
    private EmojiTypeButton tabEvmebex;
    private EmojiTypeButton tabClassic;

    public EmojiPanelController(Context context,
                                ViewPager pager, ViewGroup indicatorGroup,
                                EditText editText,
                                EmojiTypeButton typeButton_1, EmojiTypeButton typeButton_2,
                                EmojiTypeButton typeButton_3,int pageCount) {
        // Defaults to the large type, so tab 1 shows the pic_b images eight per page.
        String expressionType = EmojiType.largeType;
        this.init(context, pager, indicatorGroup, editText, typeButton_1, typeButton_2, typeButton_3, expressionType,pageCount);
    }

    public EmojiPanelController(Context context,
                                ViewPager pager, ViewGroup indicatorGroup,
                                EditText editText,
                                EmojiTypeButton typeButton_1, EmojiTypeButton typeButton_2,
                                EmojiTypeButton typeButton_3, String expressionType,int pageCount) {
        this.init(context, pager, indicatorGroup, editText, typeButton_1, typeButton_2, typeButton_3, expressionType,pageCount);
    }

     /**
      * Only stores references and then builds the panel, so pager and indicatorGroup must already
      * be non-null here; both are dereferenced during the first selectTab.
      */
     private void init(Context context,
                      ViewPager pager, ViewGroup indicatorGroup,
                      EditText editText,
                      EmojiTypeButton typeButton_1, EmojiTypeButton typeButton_2, EmojiTypeButton typeButton_3,
                      String expressionType,int pageCount) {
        this.context = context;
        this.pager = pager;
        this.indicatorGroup = indicatorGroup;
        this.editText = editText;
        this.tabEmoji = typeButton_1;
        this.tabEvmebex = typeButton_2;
        this.tabClassic = typeButton_3;
        this.expressionType = expressionType;
        this.pageCount = pageCount;

        // Must run after all fields are set, because it calls selectTab, which reads every one of
        // them.
        this.initTypeButtons();
    }

    public void setEventListener(ExpressionClickListener listener){
        // Click handlers read this field at click time, so a listener set after construction still
        // receives clicks from pages already built.
        this.listener = listener;
    }

    /**
     * 初始化表情类别按钮并绑定事件
     */
    private void initTypeButtons() {
        // tabEmoji and tabClassic have fixed icons; tabEvmebex's icon is chosen below from the
        // expression type.
        if(tabEmoji!=null){
            tabEmoji.setIcon(R.drawable.icon_emoticon_chicken);
            tabEmoji.setOnClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(0);
                }
            });
        }

        if(tabEvmebex!=null) {
            tabEvmebex.setOnClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(1);
                }
            });
        }

        if (tabClassic!=null){
            tabClassic.setIcon(R.drawable.icon_emoticon_jingdian);
            tabClassic.setOnClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(2);
                }
            });
        }
        
        // The starting tab depends on tabEvmebex. If it is present, the large type opens tab 0 and
        // the small type opens tab 1. If tabEmoji is set but tabEvmebex is null, neither this
        // block nor the next selects a tab.
        if (tabEvmebex != null) {
            if(EmojiType.largeType.equals(expressionType)){
                tabEvmebex.setIcon(R.drawable.icon_emoticon_evmebex_big);
                selectTab(0);
            }else {
                tabEvmebex.setIcon(R.drawable.icon_emoticon_evmebex);
                selectTab(1);
            }
        }
        
        if (tabEmoji == null && tabEvmebex == null) {
            // With pageCount 3 this opens the classic tab 2. A value outside 0..2 marks no tab,
            // leaves the pager with an empty adapter and creates no dots.
            selectTab(pageCount - 1);
        }

        // Keeps the indicator dots in step with the page. The dot order must match the page order
        // built in selectTab.
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener(){
            /**
             * This method will be invoked when a new page becomes selected.
             *
             * @param position Position index of the new selected page.
             */
            @Override
            public void onPageSelected(int position) {
                // The listener stays on the pager across tab switches, since selectTab replaces
                // only the adapter. The dot count is therefore whatever the latest selectTab
                // created.
                int childCount = indicatorGroup.getChildCount();

                if(childCount > 0) {
                    for(int i = 0; i < childCount; i++) {
                        // Assumes every child of indicatorGroup is an ImageView, which selectTab
                        // guarantees by adding only those.
                        ImageView imageView = (ImageView) indicatorGroup.getChildAt(i);
                        if(i == position) {
                            // Exactly one dot, the one at the selected page index, is dark; all
                            // others are reset to light.
                            imageView.setImageResource(R.drawable.dark_gray_point_bg);
                        } else {
                            imageView.setImageResource(R.drawable.gray_point_bg);
                        }
                    }
                }
            }

            /**
             * This method will be invoked when the current page is scrolled, either as part
             * of a programmatically initiated smooth scroll or a user initiated touch scroll.
             *
             * @param position             Position index of the first page currently being displayed.
             *                             Page position+1 will be visible if positionOffset is nonzero.
             * @param positionOffset       Value from [0, 1) indicating the offset from the page at position.
             * @param positionOffsetPixels Value in pixels indicating the offset from position.
             */
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            /**
             * Called when the scroll state changes. Useful for discovering when the user
             * begins dragging, when the pager is automatically settling to the current page,
             * or when it is fully stopped/idle.
             *
             * @param state The new scroll state.
             * @see ViewPager#SCROLL_STATE_IDLE
             * @see ViewPager#SCROLL_STATE_DRAGGING
             * @see ViewPager#SCROLL_STATE_SETTLING
             */
            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Highlights the tab at position with colour 8 and dims the others with colour 3, then
     * rebuilds every page and dot for that category. Each call inflates new page views, so
     * switching tabs discards the previous pages and their adapters.
     */
    private void selectTab(int position) {
        if (position == 0) {
            if(tabEmoji!=null) {
                tabEmoji.setSelected(true);
                tabEmoji.setTextColor(ResUtil.getColor(context.getApplicationContext(), R.color.lyg_font_color_8));
            }
            if (tabEvmebex != null) {
                tabEvmebex.setSelected(false);
                tabEvmebex.setTextColor(ResUtil.getColor(context.getApplicationContext(), R.color.lyg_font_color_3));
            }
            if (tabClassic != null) {
                tabClassic.setSelected(false);
                tabClassic.setTextColor(ResUtil.getColor(context.getApplicationContext(), R.color.lyg_font_color_3));
            }
        } else if (position == 1) {
            if(tabEmoji!=null) {
                tabEmoji.setSelected(false);
                tabEmoji.setTextColor(ResUtil.getColor(context.getApplicationContext(), R.color.lyg_font_color_3));
            }
            if (tabEvmebex != null) {
                tabEvmebex.setSelected(true);
                tabEvmebex.setTextColor(ResUtil.getColor(context.getApplicationContext(), R.color.lyg_font_color_8));
            }
            if (tabClassic != null) {
                tabClassic.setSelected(false);
                tabClassic.setTextColor(ResUtil.getColor(context.getApplicationContext(), R.color.lyg_font_color_3));
            }
        } else if (position == 2) {
            if(tabEmoji!=null) {
                tabEmoji.setSelected(false);
                tabEmoji.setTextColor(ResUtil.getColor(context.getApplicationContext(), R.color.lyg_font_color_3));
            }
            if (tabEvmebex != null) {
                tabEvmebex.setSelected(false);
                tabEvmebex.setTextColor(ResUtil.getColor(context.getApplicationContext(), R.color.lyg_font_color_3));
            }
            if (tabClassic != null) {
                tabClassic.setSelected(true);
                tabClassic.setTextColor(ResUtil.getColor(context.getApplicationContext(), R.color.lyg_font_color_8));
            }
        }

        // Fresh page views are needed because a View can belong to only one parent, and the old
        // pages are dropped with the old adapter.
        List<View> views = new ArrayList<View>();// 每个页面都是inflate出一个新实例
        // Detaching the previous adapter makes ViewPager destroy its pages before the new set is
        // built.
        pager.setAdapter(null);

        // The dots are rebuilt from scratch so their count matches pointCount for the new
        // category.
        indicatorGroup.removeAllViews();
        int pointCount = 0;

        if(position == 0) {
            if (evmebexExpressions==null || evmebexExpressions.isEmpty()) {
                // Loaded once and kept in the field, so later returns to tab 0 reuse the same
                // list.
                evmebexExpressions = loadExpressionNames(13,0,expressionType);
            }
            // Two fixed pages of 8 for 13 names: page 0 holds items 0 to 7, page 1 items 8 to 12.
            // The page count is fixed here, not derived from the list size.
            pointCount = 2;
            int pageNumber = 8;
            for (int page = 0; page < pointCount; page++) {
                views.add(this.createEvmebexPage(page, pageNumber));
            }
        } else if(position == 1) {
            // The large type shows bigger images with no delete cell, 8 per page. The small type
            // shows 20 per page plus a delete cell.
            int pageNumber = 20;
            if(EmojiType.largeType.equals(expressionType)){
                pageNumber = 8;
            }
            // expressionType never changes after construction, so the list loaded here always
            // matches the current page size.
            if (pageExpressions==null || pageExpressions.isEmpty()) {

                if(EmojiType.largeType.equals(expressionType)){
                    pageExpressions = loadExpressionNames(56,1,expressionType);
                }else {
                    pageExpressions = loadExpressionNames(16, 1, expressionType);
                }
            }

            if(EmojiType.largeType.equals(expressionType)){
                // Ceiling division on fixed counts, not on the list size. For large: 56 / 8 = 7
                // with remainder 0, so 7 pages. For small: 16 / 20 = 0 with remainder 16, so 1
                // page. The small list from getSmallEmojiNames has exactly 16 entries, so the
                // counts agree.
                pointCount = 56 / pageNumber + (56 % pageNumber == 0 ? 0 : 1); // 页数
            }else {
                pointCount = 16 / pageNumber + (16 % pageNumber == 0 ? 0 : 1); // 页数
            }
            for (int page = 0; page < pointCount; page++) {
                views.add(this.createExpressionPage(page, pageNumber));
            }
        } else if(position == 2) {
            if(expressions==null || expressions.isEmpty()){
                // Takes at most the first 59 names from the SmileUtils cache.
                expressions = loadExpressionNames(59, 2, expressionType);
            }
            int pageNumber = 20;
            // Three fixed pages of 20. With 59 names, page 0 holds items 0 to 19, page 1 items 20
            // to 39, page 2 items 40 to 58, each followed by a delete cell.
            pointCount = 3;
            for (int page = 0; page < pointCount; page++) {
                views.add(this.createClassicPage(page, pageNumber));
            }
        }

        ExpressionPagerAdapter pagerAdapter = new ExpressionPagerAdapter(views);

        pager.setAdapter(pagerAdapter);

        // Each dot is 8 dp square, with the same 8 dp as its left margin.
        int size = DeviceUtils.dip2px(context.getApplicationContext(),8);

        for(int i = 0; i < pointCount; i++) {
            ImageView imageView = new ImageView(context);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.setMargins(size,0,0,0);
            imageView.setLayoutParams(lp);
            // The first dot starts dark because a newly set adapter begins at page 0.
            if(i == 0) {
                imageView.setImageResource(R.drawable.dark_gray_point_bg);
            } else {
                imageView.setImageResource(R.drawable.gray_point_bg);
            }
            indicatorGroup.addView(imageView);
        }
    }

    /**
     * Shared by all controllers and filled on the first getSmallEmojiNames call.
     */
    private static ArrayList<String> emojiNames;

    /**
     * Builds a category's name list. Type 0 gives pic_c1 to pic_c<number>. Type 1 gives pic_b1 to
     * pic_b<number> for the large type, or the fixed small list with number ignored. Type 2 gives
     * the first min(number, cache size) entries of the SmileUtils cache. Any other type gives an
     * empty list.
     */
    private List<String> loadExpressionNames(int number,int type,String expressionType) {
        List<String> expressionFilenames = new ArrayList<String>();

        if(type == 0){
            for (int i = 1; i <= number; i++) {
                expressionFilenames.add("pic_c" + i);
            }
        }else if(type == 1){
            //表情包
            if(EmojiType.largeType.endsWith(expressionType)){
                for (int i = 1; i <= number; i++) {
                    expressionFilenames.add("pic_b" + i);
                }
            }else {
                // Copies into a new list, so the page code cannot change the shared static list
                // through this result.
                expressionFilenames.addAll(getSmallEmojiNames());
            }
        }else if(type == 2){
            //经典表情
            expressionFilenames.addAll(SmileUtils.getEmojiCache().subList(0,SmileUtils.getEmojiCache().size()>number?number:SmileUtils.getEmojiCache().size()));
        }
        return expressionFilenames;
    }

    /**
     * Returns the same list instance on every call; the order of the adds is the order the small
     * emoji appear on the tab 1 page.
     */
    public static List<String> getSmallEmojiNames() {
        if (emojiNames != null) {
            return emojiNames;
        }
        // Capacity 16 matches the sixteen names added below.
        emojiNames = new ArrayList<String>(0x10);

        emojiNames.add("lyg_small_ee1");
        emojiNames.add("lyg_small_ee1_0");
        emojiNames.add("lyg_small_ee5");
        emojiNames.add("lyg_small_ee5_0");
        emojiNames.add("lyg_small_ee3");
        emojiNames.add("lyg_small_ee4");
        emojiNames.add("lyg_small_ee9");
        emojiNames.add("lyg_small_ee7");
        emojiNames.add("lyg_small_ee11");
        emojiNames.add("lyg_small_ee11_0");
        emojiNames.add("lyg_small_ee14");
        emojiNames.add("lyg_small_ee14_0");
        emojiNames.add("lyg_small_ee6");
        emojiNames.add("lyg_small_ee14_1");
        emojiNames.add("lyg_small_ee17");
        emojiNames.add("lyg_small_ee18");

        return emojiNames;
    }

    /**
     * Builds one tab 1 page from pageExpressions. The large type uses a click-forwarding
     * LargeExpressionAdapter grid. The small type uses an ExpressionResourceAdapter grid that
     * edits the EditText itself.
     */
    private View createExpressionPage(int page, int pageSize){
        if(EmojiType.largeType.equals(expressionType)){
            View view = View.inflate(context,R.layout.expression_evmebex_gridview,
                    null);
            ExpandGridView gridview = (ExpandGridView) view.findViewById(R.id.gridview);

            final int itemCount = pageExpressions.size();
            int start = page * pageSize;
            // Clamps the end to the list size so the last page may be short. For page 6 of 56
            // names at size 8, start is 48 and end is 56.
            int end = start + pageSize > itemCount ? itemCount : start + pageSize;

            List<String> subitems = new ArrayList<String>();
            // Copies the slice so each page adapter has its own list rather than a view into the
            // shared one.
            subitems.addAll(pageExpressions.subList(start, end));
            final LargeExpressionAdapter adapter = new LargeExpressionAdapter(context, 1, subitems);
            gridview.setAdapter(adapter);
            gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if(listener != null){
                        listener.onExpressionClick(parent,view,position,id,adapter.getItem(position));
                    }
                }
            });
            return view;
        }else{
            View view = View.inflate(context, R.layout.emoji_expression_evmebex_gridview,
                    null);
            ExpandGridView gridview = (ExpandGridView) view.findViewById(R.id.gridview);

            final int itemCount = pageExpressions.size();
            int start = page * pageSize;
            int end = start + pageSize > itemCount ? itemCount : start + pageSize;

            List<String> subitems = new ArrayList<String>();
            subitems.addAll(pageExpressions.subList(start, end));
            // The delete cell always comes after the page's names, so a full small page has 17
            // cells.
            subitems.add("delete_expression");

            final ExpressionResourceAdapter adapter = new ExpressionResourceAdapter(context, 1, subitems);
            gridview.setAdapter(adapter);
            gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Insertion and deletion both go through the Editable, so existing spans
                    // around the cursor are kept.
                    String filename = adapter.getItem(position);
                    try {
                        Editable editText = EmojiPanelController.this.editText.getEditableText();
                        // 文字输入
                        if(!filename.equals("delete_expression")){
                            // Looks up a public static field in SmileUtils whose name is the
                            // clicked image name, and passes its String value to getSmiledText. A
                            // missing field or a non-String value throws, and the empty catch
                            // below turns the click into a no-op.
                            Class clz = Class.forName("com.evmebex.widgets.emoji.SmileUtils");
                            Field f = clz.getField(filename);
                            int numStart = EmojiPanelController.this.editText.getSelectionStart();
                            Spannable spannable = SmileUtils.getSmiledText(EmojiPanelController.this.context,(String) f.get(null));
                            SpannableString spannableString = new SpannableString(spannable);
                            // Inserts at the cursor only when it lies inside the text; a cursor at
                            // the end, or -1, falls through to append.
                            if (numStart >= 0 && numStart < editText.length()) {
                                editText.insert(numStart, spannableString);
                            } else {
                                EmojiPanelController.this.editText.append(spannableString);
                            }
                        }else { // 删除文字或者表情
                            if(!TextUtils.isEmpty(editText)) {
                                int numStart = EmojiPanelController.this.editText.getSelectionStart();
                                if (numStart > 0) {
                                    CharSequence tmp = editText.subSequence(0, numStart);
                                    // Checks whether the text before the cursor ends with a
                                    // bracketed run. For "hi[ab]" with the cursor at 6, num is 2
                                    // and the candidate is "[ab]". It is removed whole if
                                    // SmileUtils knows it as a key, otherwise only the "]" is
                                    // removed.
                                    int num = tmp.toString().lastIndexOf("[");
                                    if(num != -1 && tmp.toString().endsWith("]")){
                                        CharSequence emoji = tmp.subSequence(num,numStart);
                                        if(SmileUtils.containsKey(emoji.toString())){
                                            EmojiPanelController.this.editText.getEditableText().delete(num,numStart);
                                        }else {
                                            EmojiPanelController.this.editText.getEditableText().delete(numStart - 1, numStart);
                                        }
                                    }else {
                                        // When no bracketed run ends at the cursor, a DEL key
                                        // press lets the EditText delete one unit as if typed on a
                                        // keyboard.
                                        KeyEvent event = new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL, 0, 0,0, 0, KeyEvent.KEYCODE_ENDCALL);
                                        EmojiPanelController.this.editText.dispatchKeyEvent(event);
                                    }
                                }
                            }
                        }
                    }catch (Exception e){

                    }
                }
            });
            return view;
        }
    }

    /**
     * Builds one classic tab page from the SmileUtils names, with a delete cell appended. Clicks
     * insert getSmiledText of the clicked name at the cursor, or for the delete cell send a DEL
     * key press when the cursor is past position 0.
     */
    private View createClassicPage(int page, int pageSize) {
        View view = View.inflate(context, R.layout.expression_gridview,
                null);
        ExpandGridView gridview = (ExpandGridView) view.findViewById(R.id.gridview);

        final int itemCount = expressions.size();
        int start = page * pageSize;
        int end = start + pageSize > itemCount ? itemCount : start + pageSize;

        List<String> subitems = new ArrayList<String>();
        subitems.addAll(expressions.subList(start, end));
        subitems.add("delete_expression");

        final SmileyIconAdapter adapter = new SmileyIconAdapter(context,1,subitems);
        gridview.setAdapter(adapter);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int selectionStart;
                String item = adapter.getItem(position);
                // Read before any edit, so the insert position reflects the cursor at the time of
                // the click.
                selectionStart = editText.getSelectionStart();
                try {
                    if (!item.equals("delete_expression")) { // 若不是删除图标,需要插入表情
                        Spannable spannable = SmileUtils.getSmiledText(context, item);
                        Editable editText = EmojiPanelController.this.editText.getEditableText();
                        if (selectionStart >= 0 && selectionStart < editText.length()) {
                            editText.insert(selectionStart, spannable);
                        } else {
                            EmojiPanelController.this.editText.append(spannable);
                        }
                    } else { // 若点击删除图标, 则判断删除的是文字还是表情
                        if (!TextUtils.isEmpty(EmojiPanelController.this.editText.getText())) {
                            if (selectionStart > 0) {
                                // Unlike the small-type page, this always deletes through a key
                                // press and never removes a bracketed run as one unit.
                                KeyEvent event1 = new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0, KeyEvent.KEYCODE_ENDCALL);
                                EmojiPanelController.this.editText.dispatchKeyEvent(event1);
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }
        });
        return view;
    }

    /**
     * Builds one tab 0 page of pic_c images with no delete cell; clicks only reach the panel's
     * listener, and nothing happens when it is unset.
     */
    private View createEvmebexPage(int page, int pageSize) {
        View view = View.inflate(context,R.layout.expression_evmebex_gridview,
                null);
        ExpandGridView gridview = (ExpandGridView) view.findViewById(R.id.gridview);

        final int itemCount = evmebexExpressions.size();
        int start = page * pageSize;
        int end = start + pageSize > itemCount ? itemCount : start + pageSize;

        List<String> subitems = new ArrayList<String>();
        subitems.addAll(evmebexExpressions.subList(start, end));

        final LargeExpressionAdapter adapter = new LargeExpressionAdapter(context, 1, subitems);
        gridview.setAdapter(adapter);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(listener != null){
                    listener.onExpressionClick(parent,view,position,id,adapter.getItem(position));
                }
            }
        });
        return view;
    }
}
