/*
 * Runs a weekly points lottery with eight prize cells, a one-or-ten draw selector, a start button
 * and a rules dialog. After the activity is created, the presenter loads prices, the points
 * balance and the prize list into showPrizeDetail. The start button asks the presenter for a draw
 * of drawCount, and the outcome comes back through showWeeklyPrize or showError. A successful draw
 * sets the target cell, then a SpinRunnable on the executor moves a highlight around prizeViews,
 * posting each step to the static PrizeHandler and slowing until it lands on currentIndex. The
 * spinning and drawing flags gate clicks, and onDestroy stops the loop and drops pending messages.
 */
package com.evmebex.chatroom.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.base.fragment.BaseMvpFragment;
import com.evmebex.chatroom.R;
import com.evmebex.chatroom.contract.WeeklyPrizeContract;
import com.evmebex.chatroom.dialog.PrizeResultDialog;
import com.evmebex.chatroom.dialog.WeeklyRulerDialog;
import com.evmebex.chatroom.entity.PrizeBean;
import com.evmebex.chatroom.entity.WeeklyPrizeInitBean;
import com.evmebex.chatroom.presenter.WeeklyPrizePresenter;
import com.evmebex.fresco.request.ImageRequestBuilder2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LotteryWeeklyStarFragment extends BaseMvpFragment implements WeeklyPrizeContract.View2 {

    private final static String TAG = "LotteryWeeklyStarFragment";
    /**
     * Static so the worker loop can reach it without a fragment reference. It is replaced in
     * initWidgets and set to null in onDestroy, and the loop checks for null before each send.
     */
    private static PrizeHandler prizeHandler;
    /**
     * Holds the prizes from the last showPrizeDetail, in prizeViews order: entry 0 labels prizeOne
     * and entry 7 labels prizeFourLayout.
     */
    private List<PrizeBean> prizes;


    //一次抽选项
    private LinearLayout prizeOneLayout;
    private TextView prizeOnePriceText;
    private TextView drawPrizeOneText;

    //十次抽选项与开始按钮
    private LinearLayout prizeTenLayout;
    private TextView prizeTenPriceText;
    private TextView drawPrizeTenText;
    private ImageView prizeStatImage;

    //奖池
    private RelativeLayout prizeOne, prizeTwoLayout, prizeThreeLayout, prizeFourLayout, prizeSixLayout, prizeSevenLayout, prizeEightLayout, prizeNineLayout;
    private SimpleDraweeView prizeOneImage, prizeTwoImage, prizeThreeImage, prizeFourImage, prizeSixImage, prizeSevenImage, prizeEightImage, prizeNineImage;
    private TextView prizeOneText, prizeTwoText, prizeThreeText, prizeFourText, prizeSixText, prizeSevenText, prizeEightText, prizeNineText;

    /**
     * Read by the worker thread on every loop turn and written both by the fragment's callbacks
     * and by the worker, hence volatile. It is true from the start of a spin until the highlight
     * lands or the fragment is destroyed.
     */
    private volatile boolean spinning;
    /**
     * Set while a draw request awaits its result, so a second tap on the start button sends no
     * second paid draw. The result (showWeeklyPrize) or a failure (showError) clears it.
     */
    private boolean drawing;
    /**
     * Zero-based position in prizeViews where the spin must stop, taken from the drawn prize's
     * one-based index minus one.
     */
    private int currentIndex = 0;
    private int drawCount = 1;
    private List<View> prizeViews;
    private Button ruleButton;
    private TextView integralText;
    private ExecutorService executor;
    private WeeklyPrizeInitBean initBean;
    private WeeklyRulerDialog rulerDialog;
    private PrizeResultDialog prizeResultDialog;

    @Override
    protected void initWidgets() {
        prizes = new ArrayList<>();
        integralText = (TextView) findViewById(R.id.integral_number);
        ruleButton = (Button) findViewById(R.id.prize_rule_bt);

        prizeOneLayout = (LinearLayout) findViewById(R.id.prize_one_ll);
        prizeOnePriceText = (TextView) findViewById(R.id.prize_one_price_text);
        prizeTenLayout = (LinearLayout) findViewById(R.id.prize_ten_ll);
        prizeTenPriceText = (TextView) findViewById(R.id.prize_ten_price_text);
        drawPrizeTenText = (TextView) findViewById(R.id.draw_prize_ten_text);
        prizeStatImage = (ImageView) findViewById(R.id.prize_stat_img);
        drawPrizeOneText = (TextView) findViewById(R.id.draw_prize_one_text);

        prizeOne = (RelativeLayout) findViewById(R.id.prize_one);
        prizeOneImage = (SimpleDraweeView) findViewById(R.id.prize_one_imag);
        prizeOneText = (TextView) findViewById(R.id.prize_one_text);

        prizeTwoLayout = (RelativeLayout) findViewById(R.id.prize_tow);
        prizeTwoImage = (SimpleDraweeView) findViewById(R.id.prize_tow_imag);
        prizeTwoText = (TextView) findViewById(R.id.prize_tow_text);

        prizeThreeLayout = (RelativeLayout) findViewById(R.id.prize_three);
        prizeThreeImage = (SimpleDraweeView) findViewById(R.id.prize_three_imag);
        prizeThreeText = (TextView) findViewById(R.id.prize_three_text);

        prizeFourLayout = (RelativeLayout) findViewById(R.id.prize_four);
        prizeFourImage = (SimpleDraweeView) findViewById(R.id.prize_four_imag);
        prizeFourText = (TextView) findViewById(R.id.prize_four_text);

        prizeSixLayout = (RelativeLayout) findViewById(R.id.prize_six);
        prizeSixImage = (SimpleDraweeView) findViewById(R.id.prize_six_imag);
        prizeSixText = (TextView) findViewById(R.id.prize_six_text);

        prizeSevenLayout = (RelativeLayout) findViewById(R.id.prize_seven);
        prizeSevenImage = (SimpleDraweeView) findViewById(R.id.prize_seven_imag);
        prizeSevenText = (TextView) findViewById(R.id.prize_seven_text);

        prizeEightLayout = (RelativeLayout) findViewById(R.id.prize_eight);
        prizeEightImage = (SimpleDraweeView) findViewById(R.id.prize_eight_imag);
        prizeEightText = (TextView) findViewById(R.id.prize_eight_text);

        prizeNineLayout = (RelativeLayout) findViewById(R.id.prize_nine);
        prizeNineImage = (SimpleDraweeView) findViewById(R.id.prize_nine_imag);
        prizeNineText = (TextView) findViewById(R.id.prize_nine_text);

        // The add order, not the field names, sets the path of the highlight: list index i is the
        // cell lit at spin position i, and bindPrizes fills prizes.get(i) into the same cell.
        prizeViews = new ArrayList<>();
        prizeViews.add(prizeOne);
        prizeViews.add(prizeTwoLayout);
        prizeViews.add(prizeThreeLayout);
        prizeViews.add(prizeSixLayout);
        prizeViews.add(prizeNineLayout);
        prizeViews.add(prizeEightLayout);
        prizeViews.add(prizeSevenLayout);
        prizeViews.add(prizeFourLayout);


        ruleButton.setOnClickListener(this);
        prizeOneLayout.setOnClickListener(this);
        prizeTenLayout.setOnClickListener(this);
        prizeStatImage.setOnClickListener(this);

        executor = Executors.newCachedThreadPool();
        // The no-argument Handler constructor binds to the Looper of the calling thread, so
        // messages sent from the worker are handled on the thread that runs initWidgets.
        prizeHandler = new PrizeHandler(this);
    }


    @Override
    public MvpPresenter createPresenter() {
        return createWeeklyPresenter();
    }

    public static LotteryWeeklyStarFragment newInstance() {
        return new LotteryWeeklyStarFragment();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Requests the initial prize data; the presenter answers through showPrizeDetail.
        if (presenter != null) {
            ((WeeklyPrizeContract.Presenter) presenter).loadWeeklyPrize();
        }
    }

    public void setSpinning(boolean spinning) {
        this.spinning = spinning;
    }


    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    /**
     * 开启抽奖
     */
    private void startSpinning() {
        executor.execute(new SpinRunnable(this));
    }

    /**
     * Drives the highlight from a background thread; it never touches views itself and only posts
     * messages to PrizeHandler.
     */
    private static class SpinRunnable implements Runnable {

        /**
         * Held weakly, so a queued spin does not hold the fragment itself. If the fragment has
         * been collected by the time run starts, nothing happens.
         */
        private WeakReference<LotteryWeeklyStarFragment> fragmentRef;

        public SpinRunnable(LotteryWeeklyStarFragment fragment) {
            fragmentRef = new WeakReference<LotteryWeeklyStarFragment>(fragment);
        }

        /**
         * Spin position sent as arg1. It runs 0 to 8 and then wraps to 1, because highlightPrize
         * shows position 8 on cell 0, the same cell as position 0.
         */
        private int position = 0;
        /**
         * Grows by one per step and sets the sleep time; slowSteps counts the steps taken after
         * delayStep passed 50.
         */
        private int delayStep = 0;
        private int slowSteps;

        @Override
        public void run() {
            if (fragmentRef != null && fragmentRef.get() != null) {
                LotteryWeeklyStarFragment fragment = fragmentRef.get();
                while (fragment.spinning) {
                    // Steps with delayStep 0 to 50 sleep twice that many milliseconds (0, 2, ...,
                    // 100 ms, about 2.55 s in all). Later steps sleep five times it (51 gives 255
                    // ms, 52 gives 260 ms), so the highlight visibly slows.
                    if (delayStep > 50) {
                        slowSteps++;
                        SystemClock.sleep(delayStep * 5);
                    } else {
                        SystemClock.sleep(delayStep * 2);
                    }
                    delayStep++;
                    // Position was incremented after the last send, so position - 1 is the cell
                    // just lit, and a stop is allowed only after three slow steps. For
                    // currentIndex 0, position 1 comes both at the first step and after 8 wraps to
                    // 1, and position 8 lights cell 0. So when the loop stops, the lit cell is
                    // prizeViews[currentIndex].
                    if (slowSteps > 2 && fragment.currentIndex == position - 1) {
                        slowSteps = 0;
                        delayStep = 0;
                        // Clearing the flag ends this loop and lets onClick accept taps again.
                        fragment.setSpinning(false);
                        if (prizeHandler != null) {
                            prizeHandler.sendEmptyMessage(2);
                        }
                        break;
                    } else {
                        if (prizeHandler != null) {
                            Message msg = Message.obtain();
                            msg.arg1 = position;
                            msg.what = 1;
                            prizeHandler.sendMessage(msg);
                        }
                        position++;
                        if (position > 8) {
                            position = 1;
                        }
                    }
                }
            } else {
                return;
            }
        }
    }

    /**
     * 自定义Handler
     */
    private static class PrizeHandler extends Handler {

        /**
         * Applies spin steps on the handler's thread: what 2 ends the spin, and any other what
         * highlights the cell for arg1. Messages that arrive after the fragment has been collected
         * are ignored.
         */
        private WeakReference<LotteryWeeklyStarFragment> fragmentRef;

        public PrizeHandler(LotteryWeeklyStarFragment fragment) {
            fragmentRef = new WeakReference<LotteryWeeklyStarFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (fragmentRef != null && fragmentRef.get() != null) {
                LotteryWeeklyStarFragment fragment = fragmentRef.get();
                if (msg.what == 2) {
                    // Restores the start image that showWeeklyPrize switched to prize_end, then
                    // shows the result dialog filled with the drawn prizes.
                    fragment.prizeStatImage.setBackgroundResource(R.drawable.prize_start);
                    if (fragment.prizeResultDialog != null && !fragment.prizeResultDialog.isShowing()) {
                        fragment.prizeResultDialog.show();
                    }
                } else {
                    fragment.highlightPrize(msg.arg1);
                }
            }
        }
    }

    /**
     * Lights the cell for one spin position and clears the cell lit one step before. Position 0
     * lights cell 0 only, position 8 clears cell 7 and lights cell 0, and any other p lights p and
     * clears p - 1, so position 1 after the wrap clears cell 0. Valid input is 0 to 8.
     */
    private void highlightPrize(int index) {
        if (index == 0) {
            prizeViews.get(index).setBackgroundResource(R.drawable.choose_prize_bg);
        } else if (index == 8) {
            prizeViews.get(index - 1).setBackgroundResource(R.drawable.normal_prize_bg);
            prizeViews.get(0).setBackgroundResource(R.drawable.choose_prize_bg);
        } else {
            prizeViews.get(index).setBackgroundResource(R.drawable.choose_prize_bg);
            prizeViews.get(index - 1).setBackgroundResource(R.drawable.normal_prize_bg);
        }
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    @Override
    public int getResourceId() {
        return R.layout.fragme_weekly_lollety;
    }

    @Override
    public void onClick(View view) {
        // While a spin runs, every tap except the rules button is ignored, so the draw mode can't
        // change mid-spin. The start button is also ignored while a draw request is pending.
        int id = view.getId();
        if (id == R.id.prize_rule_bt) {//抽奖规则
            showRuleDialog();
        } else if (id == R.id.prize_one_ll) {//一次抽
            if (!isSpinnable()) {
                return;
            }
            selectDrawMode(true);
        } else if (id == R.id.prize_ten_ll) {//十次抽
            if (!isSpinnable()) {
                return;
            }
            selectDrawMode(false);
        } else if (id == R.id.prize_stat_img) {//开始抽奖按钮
            if (!isSpinnable() || drawing) {
                return;
            }
            if (presenter != null) {
                // Set before the request so a second tap is refused until showWeeklyPrize or
                // showError clears it. With no presenter, nothing is sent and the flag stays
                // unchanged.
                drawing = true;
                ((WeeklyPrizeContract.Presenter) presenter).loadPrizePage(drawCount);
            }
        }
    }

    public boolean isSpinnable() {
        return !spinning;
    }

    /**
     * Marks the chosen option by swapping the left and right backgrounds and text colors between
     * the two options. It also sets drawCount to 1 or 10 for the next start tap.
     */
    private void selectDrawMode(boolean isSelectDrawOne) {
        if (isSelectDrawOne) {
            drawCount = 1;
            prizeOneLayout.setBackgroundResource(R.drawable.bg_prize_left_bt);
            prizeTenLayout.setBackgroundResource(R.drawable.bg_prize_right_bt);
            drawPrizeOneText.setTextColor(ResUtil.getColor(R.color.color_chat_room_prize_jifen_text));
            prizeOnePriceText.setTextColor(ResUtil.getColor(R.color.color_chat_room_prize_jifen_text));
            drawPrizeTenText.setTextColor(ResUtil.getColor(R.color.white));
            prizeTenPriceText.setTextColor(ResUtil.getColor(R.color.white));
        } else {
            prizeOneLayout.setBackgroundResource(R.drawable.bg_prize_right_bt);
            prizeTenLayout.setBackgroundResource(R.drawable.bg_prize_left_bt);
            drawPrizeOneText.setTextColor(ResUtil.getColor(R.color.white));
            prizeOnePriceText.setTextColor(ResUtil.getColor(R.color.white));
            drawPrizeTenText.setTextColor(ResUtil.getColor(R.color.color_chat_room_prize_jifen_text));
            prizeTenPriceText.setTextColor(ResUtil.getColor(R.color.color_chat_room_prize_jifen_text));
            drawCount = 10;
        }
    }


    public WeeklyPrizePresenter createWeeklyPresenter() {
        return new WeeklyPrizePresenter();
    }


    /**
     * 首次进入展示信息
     */
    @Override
    public void showPrizeDetail(final WeeklyPrizeInitBean bean) {
        if (bean != null) {
            initBean = bean;
            StringBuffer oneString = new StringBuffer();
            // The price text is the bet amount followed by the points-unit string.
            prizeOnePriceText.setText(oneString.append(bean.getBet1()).append(ResUtil.getString(R.string.chat_room_jifen)).toString());//一次抽价格

            StringBuffer tenString = new StringBuffer(); //十次抽价格
            prizeTenPriceText.setText(tenString.append(bean.getBet10()).append(ResUtil.getString(R.string.chat_room_jifen)).toString());


            //进行绑定
            StringBuffer postionInfo = new StringBuffer(ResUtil.getString(R.string.chat_room_prize_jifen));
            integralText.setText(postionInfo.append(bean.getPoints()).toString());

            // The list is cleared before the empty check, so an empty prize list leaves the cells
            // showing the old labels and images while prizes stays empty.
            prizes.clear();
            if (bean.getPrizes() == null || bean.getPrizes().isEmpty()) {
                return;
            }
            prizes.addAll(bean.getPrizes());
            bindPrizes();
        }
    }

    /**
     * 绑定值
     */
    private void bindPrizes() {
        // Needs at least eight prizes; entries past the eighth are not shown.
        if (prizes == null || prizes.isEmpty()) {
            return;
        }

        prizeOneText.setText(prizes.get(0).getText());
        prizeTwoText.setText(prizes.get(1).getText());
        prizeThreeText.setText(prizes.get(2).getText());
        prizeSixText.setText(prizes.get(3).getText());
        prizeNineText.setText(prizes.get(4).getText());
        prizeEightText.setText(prizes.get(5).getText());
        prizeSevenText.setText(prizes.get(6).getText());
        prizeFourText.setText(prizes.get(7).getText());


        ImageRequestBuilder2.create().url(prizes.get(0).getIcon()).into(prizeOneImage);
        ImageRequestBuilder2.create().url(prizes.get(1).getIcon()).into(prizeTwoImage);
        ImageRequestBuilder2.create().url(prizes.get(2).getIcon()).into(prizeThreeImage);
        ImageRequestBuilder2.create().url(prizes.get(3).getIcon()).into(prizeSixImage);
        ImageRequestBuilder2.create().url(prizes.get(4).getIcon()).into(prizeNineImage);
        ImageRequestBuilder2.create().url(prizes.get(5).getIcon()).into(prizeEightImage);
        ImageRequestBuilder2.create().url(prizes.get(6).getIcon()).into(prizeSevenImage);
        ImageRequestBuilder2.create().url(prizes.get(7).getIcon()).into(prizeFourImage);
    }

    /**
     * 点击抽奖后返回
     */
    @Override
    public void showWeeklyPrize(WeeklyPrizeInitBean bean) {
        // Cleared first, so the start button works again even when the response carries no prizes
        // and no spin begins.
        drawing = false;

        List<PrizeBean> prizes = bean.getPrizes();
        if (prizes == null || prizes.isEmpty()) {
            return;
        }

        //一次抽
        if (prizes.size() == 1) {
            // Only the first prize's index picks the stop cell, for one draw or ten. The index is
            // one-based, so an index of 3 stops on prizeViews[2]. A list of any other size keeps
            // the previous currentIndex but still spins.
            setCurrentIndex(prizes.get(0).getIndex() - 1);
        } else if (prizes.size() == 10) {//10抽
            setCurrentIndex(prizes.get(0).getIndex() - 1);
        }


        //进行绑定
        StringBuffer postionInfo = new StringBuffer(ResUtil.getString(R.string.chat_room_prize_jifen));
        integralText.setText(postionInfo.append(bean.getPoints()).toString());

        // The start image switches to prize_end for the spin, and PrizeHandler restores
        // prize_start on message 2.
        prizeStatImage.setBackgroundResource(R.drawable.prize_end);
        // Must be set before startSpinning, or the runnable's loop exits at once.
        setSpinning(true);
        startSpinning();

        // Created once and reused; here it only receives the prizes, and PrizeHandler shows it
        // when the highlight lands.
        if (prizeResultDialog == null) {
            prizeResultDialog = new PrizeResultDialog(getContext());
        }
        prizeResultDialog.setPrizes(prizes);
    }

    /**
     * A failed or refused draw: its message is shown and the start button works again.
     */
    @Override
    public void showError(String error) {
        ToastUtil.s(error);
        drawing = false;
    }

    private void showRuleDialog() {
        // A tap does nothing until showPrizeDetail has stored a bean. The dialog is built once, so
        // it keeps the rules of the first bean even if later beans differ.
        if (initBean != null) {
            if (rulerDialog == null) {
                rulerDialog = new WeeklyRulerDialog(getContext());
                rulerDialog.setTitleText(ResUtil.getString(R.string.chat_room_prize_rule));
                rulerDialog.setContentText(initBean.getRules());
            }
            if (!rulerDialog.isShowing()) {
                rulerDialog.show();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing spinning ends the worker loop at its next check, and shutdown makes the pool
        // refuse further spins.
        setSpinning(false);
        if (executor != null) {
            executor.shutdown();
            executor = null;
        }

        if(prizeHandler!=null){
            // Passing null removes every pending highlight and finish message. Nulling the static
            // field turns the worker's later sends into no-ops.
            prizeHandler.removeCallbacksAndMessages(null);
            prizeHandler=null;
        }
        if (rulerDialog != null) {
            rulerDialog.dismiss();
            rulerDialog = null;
        }
        if (prizeResultDialog != null) {
            prizeResultDialog.dismiss();
            prizeResultDialog = null;
        }
    }
}
