/*
 * Bottom dialog that shows the user's stored big expressions in a pager of five-column grids with
 * three rows per page, plus dot indicators. When the view is created it sizes the pager from the
 * screen width and loads the list from preferences, marking each item whose id is in the unlock
 * list. showExpressions then sets up pages of fifteen items each. Tapping an unlocked item reports
 * it to the listener, marks it checked and dismisses the dialog; tapping a locked item shows a
 * toast. itemSize drives the pager height, the window height and the height of each cell.
 */
package com.evmebex.chatroom.bigemoji;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evmebex.android.lib.adapter.BaseRecyclerViewAdapter;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.base.BasicDialogFragment;
import com.evmebex.android.lib.utils.DensityUtil;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.ListUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.RxUtils;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.base.config.UserStore;
import com.evmebex.chatroom.entity.BigExpression;
import com.evmebex.chatroomres.R;
import com.evmebex.image.ImageLoader3;
import com.evmebex.animation.PreferenceStore;
import com.evmebex.widgets.viewpages.SuperViewPager;

import java.util.ArrayList;
import java.util.List;

public class BigExpressionDialog extends BasicDialogFragment {
    private SuperViewPager viewPager;
    private BigEmojiPagerAdapter pagerAdapter;

    private LinearLayout indicatorLayout;
    /**
     * One dot per page; rebuilt whenever the page count differs from its length.
     */
    private ImageView[] indicatorViews;

    /**
     * Cell side in pixels: a fifth of the screen width, matching the five grid columns.
     */
    private int itemSize;

    private OnBigExpressionItemListener listener;

    @Override
    public String getFragmentTag() {
        return "BigExpressionDialog";
    }

    @Override
    public int getResourceId() {
        return 0;
    }

    public void setListener(OnBigExpressionItemListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // requestWindowFeature must run before the dialog's content is set, and onCreateView comes
        // before that.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        View view = inflater.inflate(R.layout.dialog_fragment_big_expression, container);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initViews(view);
    }


    private void initViews(View view) {
        // Example: a 1080-pixel-wide screen gives 216-pixel cells.
        itemSize = DeviceUtils.getScreenWidth(getContext()) / 5;

        viewPager = view.findViewById(R.id.big_viewpager);
        indicatorLayout = view.findViewById(R.id.big_page_layout);


        RelativeLayout.LayoutParams pagerParams = (RelativeLayout.LayoutParams) viewPager.getLayoutParams();
        // Three rows of cells plus a fixed 62dp, so a 1080-pixel screen gives 648 pixels plus
        // 62dp. applySize uses the same formula for the window, so change both together.
        pagerParams.height = itemSize * 3 + DensityUtil.dip2px(62);
        pagerParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Loading starts only after viewPager and indicatorLayout are found, because
        // showExpressions uses both.
        loadExpressions();
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart follows onViewCreated, so itemSize is already set when the window is sized.
        applySize();
    }

    private void applySize() {
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            // Full display width and the pager's height, anchored to the bottom edge.
            window.setLayout(dm.widthPixels, (itemSize * 3 + DensityUtil.dip2px(62)));
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.dialogFragmentAnim);
        }

    }

    class BigExpressionAdapter extends BaseRecyclerViewAdapter {
        public BigExpressionAdapter(Context context, List<BigExpression> list) {
            super(context, list);
        }


        public ExpressionViewHolder createItemHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_chatroom_big_emoji, parent, false);
            ExpressionViewHolder holder = new ExpressionViewHolder(view);

            return holder;
        }


        public void bindItem(ExpressionViewHolder holder, int position) {
            // Items come from this page's sub-list, so position counts from the start of the page.
            BigExpression expression = (BigExpression) getData(position);

            holder.nameText.setText(expression.getName());
            ImageLoader3.getInstance().loadImage(expression.getSlt(), holder.image, R.color.transparent, R.color.transparent);
            // INVISIBLE keeps the mark's space, so the cell layout does not shift when selection
            // changes.
            holder.checkMark.setVisibility(expression.isChecked() ? View.VISIBLE : View.INVISIBLE);

            // The lock overlay and icon show together for any item not unlocked.
            holder.lockBackground.setVisibility(expression.isUnlock()?View.GONE:View.VISIBLE);
            holder.lockIcon.setVisibility(expression.isUnlock()?View.GONE:View.VISIBLE);

            // position is captured at bind time and passed on as the listener's index.
            holder.root.setOnClickListener((View v) -> {
                onItemClick(expression, position, v);
            });
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            bindItem((ExpressionViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemHolder(parent,viewType);
        }

        private void onItemClick(BigExpression child, int position, View v) {
            // Without a listener, taps do nothing, whether the item is locked or not.
            if (listener != null) {

                if (child.isUnlock()) {
                    listener.onBigExpressionItemClick(position, child);

                    // Clears the check only among this page's items; items on other pages keep
                    // their flags.
                    int size = getDatas().size();
                    for (int i = 0; i < size; i++) {
                        ((BigExpression)getData(i)).setChecked(false);
                    }

                    //选中当前表情
                    child.setChecked(true);
                    // Redraws the check marks before the dialog closes.
                    notifyDataSetChanged();

                    dismiss();
                }else{

                    ToastUtil.s(ResUtil.getString(R.string.big_expression_locked_tip));
                }
            }
        }

        class ExpressionViewHolder extends RecyclerView.ViewHolder {

            ImageView image;
            TextView nameText;
            ImageView checkMark;

            ImageView lockBackground;
            ImageView lockIcon;

            View root;

            public ExpressionViewHolder(View itemView) {
                super(itemView);

                this.root = itemView;
                image = itemView.findViewById(R.id.big_emoji_image);
                nameText = itemView.findViewById(R.id.emoji_name_text);
                checkMark = itemView.findViewById(R.id.iv_selector_bg);

                lockBackground = itemView.findViewById(R.id.iv_lock);
                lockIcon = itemView.findViewById(R.id.iv_icon_lock);


                // Inflating with the parent and attachToRoot false supplies RecyclerView layout
                // params, which this cast relies on. A height of itemSize makes each cell about as
                // tall as it is wide.
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) itemView.getLayoutParams();
                params.height = itemSize;
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            }
        }
    }

    /**
     * Splits the full list into pages of pageSize items, each page a newly built RecyclerView.
     */
    public class BigEmojiPagerAdapter extends PagerAdapter {

        private List<BigExpression> expressions;
        /**
         * Supplied by the caller rather than derived here; showExpressions computes it as size
         * divided by pageSize, rounded up.
         */
        private int pageCount;
        private int pageSize;

        public BigEmojiPagerAdapter(List<BigExpression> expressions, int pageCount, int pageSize) {
            this.expressions = expressions;
            this.pageCount = pageCount;
            this.pageSize = pageSize;

        }

        /**
         * Holds one page's RecyclerView, its slice of items and its adapter; stored as the view's
         * tag.
         */
        public class ExpressionPage {
            RecyclerView recyclerView;
            List<BigExpression> expressions;
            BigExpressionAdapter adapter;

            public ExpressionPage(RecyclerView recyclerView, List<BigExpression> expressions) {
                this.recyclerView = recyclerView;
                this.expressions = expressions;
                setupRecycler();
            }

            private void setupRecycler() {
                ViewPager.LayoutParams params = new ViewPager.LayoutParams();
                params.width = ViewPager.LayoutParams.MATCH_PARENT;
                params.height = ViewPager.LayoutParams.MATCH_PARENT;
                recyclerView.setLayoutParams(params);
                // Nested scrolling and overscroll effects are off, so the grid does not dispatch
                // scrolls to parents or show edge glow.
                recyclerView.setNestedScrollingEnabled(false);
                recyclerView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
                recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
                // Five columns, matching itemSize, a fifth of the screen width.
                GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 5);
                recyclerView.setLayoutManager(gridLayoutManager);
                adapter = new BigExpressionAdapter(getContext(), expressions);
                recyclerView.setAdapter(adapter);
            }

        }

        @Override
        public int getCount() {
            return pageCount;
        }


        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // The object is the RecyclerView that instantiateItem returned, so it can be removed
            // directly.
            container.removeView((View) object);
        }


        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {

            // Example with 32 items and pageSize 15: page 2 starts at 30, and end 45 is clipped to
            // 32, leaving two items.
            int startIndex = position * pageSize;
            int endIndex = startIndex + pageSize;

            // An empty list, or a page starting past the end, falls back to the base PagerAdapter
            // method and builds no grid.
            if (expressions == null || expressions.isEmpty()) {
                return super.instantiateItem(container, position);
            } else {
                int listSize = expressions.size();

                if (startIndex >= listSize) {
                    return super.instantiateItem(container, position);
                }

                int fixedEndIndex = endIndex > listSize ? listSize : endIndex;

                RecyclerView recyclerView = new RecyclerView(getContext());
                ExpressionPage expressionPage = new ExpressionPage(recyclerView, ListUtils.subList(expressions, startIndex, fixedEndIndex));
                // The tag keeps the page holder reachable from its view.
                recyclerView.setTag(expressionPage);
                container.addView(recyclerView);
                return recyclerView;
            }
        }


        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes ViewPager drop and recreate every page when the adapter reports
            // a data change.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Pages are identified by the view itself, the object instantiateItem returns.
            return view == object;
        }
    }

    /**
     * doSth reads the list, onNext shows the list it receives, and getDefault returns an empty
     * list.
     */
    private void loadExpressions() {
        RxUtils.io(null, new RxUtils.RxSimpleTask() {
            @NonNull
            @Override
            public Object doSth(Object[] objs) {
                List<BigExpression> expressions = readExpressions(objs);

                return expressions;
            }

            @NonNull
            public List<BigExpression> readExpressions(Object... objs) {
                // Both keys end with the current user id, so each user has a separate expression
                // list and unlock list.
                String bigEmojiData = PreferenceStore.getString(AppMaster.getInstance().getAppContext(),
                        "expression_data_"+ UserStore.getHxUserId() , "");

                String unlockExpressionStr = PreferenceStore.getString(AppMaster.getInstance().getAppContext(),
                        "expression_unlock_data_"+ UserStore.getHxUserId() , "");

                List<BigExpression> expressions;

                if (!StringUtils.isEmptyOrNullStr(bigEmojiData)){
                    expressions = new Gson().fromJson(bigEmojiData, new TypeToken<List<BigExpression>>() {
                    }.getType());
                    // unlockIds may be null; then no item is marked unlocked here, and each keeps
                    // its parsed unlock flag.
                    List<Integer> unlockIds = new Gson().fromJson(unlockExpressionStr, new TypeToken<List<Integer>>() {
                    }.getType());

                    if(expressions!=null && expressions.size()>0){
                        for (int i = 0; i < expressions.size(); i++) {
                            BigExpression expression = expressions.get(i);
                            int id = expression.getId();

                            // Example: with unlock ids [2, 5], items with id 2 and 5 become
                            // unlocked; a missing id never clears a flag already set.
                            if (unlockIds!=null && unlockIds.size()>0){
                                for (int j = 0; j < unlockIds.size(); j++) {
                                    if(id == unlockIds.get(j)){
                                        expression.setUnlock(true);
                                    }
                                }
                            }
                        }
                    }else{
                        // A blank preference string and a parsed null or empty list both give an
                        // empty list.
                        return emptyExpressions();
                    }
                }else{
                    return emptyExpressions();
                }

                return expressions;
            }

            public List<BigExpression> emptyExpressions() {
                return new ArrayList<BigExpression>();
            }

            @Override
            public void onNext(Object o) {
                showExpressions((List<BigExpression>) o);
            }

            @Override
            public Object getDefault() {
                return emptyExpressions();
            }

            public void showExpressions(List<BigExpression> expressions) {
                // The super call runs first, before the pager is built.
                super.onNext(expressions);
                int pageCount = 0;
                int pageSize = 15;

                int allCount = expressions.size();
                // Division rounded up: 32 items give 2 full pages plus a remainder of 2, so 3
                // pages; 0 items give 0 pages.
                pageCount = allCount / pageSize;

                if ((allCount % pageSize) != 0) {
                    pageCount += 1;
                }

                pagerAdapter = new BigEmojiPagerAdapter(expressions, pageCount, pageSize);
                viewPager.setAdapter(pagerAdapter);
                viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                    @Override
                    public void onPageSelected(int position) {
                        selectIndicator(position);
                    }
                });

                // Builds the dots with the first one selected.
                updateIndicators(0);
                // Dots are shown only when there is more than one page.
                indicatorLayout.setVisibility(pagerAdapter.getCount() > 1 ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * Reuses the dots when their count matches the page count, otherwise rebuilds them all. A zero
     * count always rebuilds, leaving an empty array and no dots.
     */
    private void updateIndicators(int currentIndex) {
        int adapterItemCount = pagerAdapter.getCount();
        int oldIndicatorCount = indicatorViews == null ? 0 : indicatorViews.length;

        if (adapterItemCount == oldIndicatorCount && oldIndicatorCount != 0) {
            selectIndicator(currentIndex);
        } else {
            indicatorLayout.removeAllViews();
            indicatorViews = new ImageView[adapterItemCount];
            for (int i = 0; i < adapterItemCount; i++) {
                indicatorViews[i] = createIndicatorDot(i);
                indicatorLayout.addView(indicatorViews[i]);
                if (currentIndex == i) {
                    indicatorViews[i].setImageResource(R.drawable.icon_gift_point_select);
                } else {
                    indicatorViews[i].setImageResource(R.drawable.icon_gift_point_unselect);
                }
            }
        }
    }

    private ImageView createIndicatorDot(int position) {
        ImageView dot = new ImageView(getContext());
        // The tag holds the dot's page index.
        dot.setTag(position);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = ResUtil.getDimens(getContext(), R.dimen.lyg_padding_1);
        params.rightMargin = ResUtil.getDimens(getContext(), R.dimen.lyg_padding_1);
        dot.setLayoutParams(params);
        return dot;
    }

    /**
     * Repaints the dots when their count matches the pages, otherwise rebuilds them through
     * updateIndicators. That leaves the counts equal, so the two methods do not call each other
     * again.
     */
    private void selectIndicator(int position) {
        int adapterItemCount = pagerAdapter.getCount();
        int oldIndicatorCount = indicatorViews == null ? 0 : indicatorViews.length;

        if (oldIndicatorCount == adapterItemCount && oldIndicatorCount > 0) {
            for (int i = 0; i < adapterItemCount; i++) {
                if (position == i) {
                    indicatorViews[i].setImageResource(R.drawable.icon_gift_point_select);
                } else {
                    indicatorViews[i].setImageResource(R.drawable.icon_gift_point_unselect);
                }
            }
        } else {
            updateIndicators(position);
        }
    }


    /**
     * index is the position within the tapped page's grid, not across all pages.
     */
    public interface OnBigExpressionItemListener {
        void onBigExpressionItemClick(int index, BigExpression expression);
    }
}
