/*
 * Full-screen overlay that plays one large gift animation at a time for one chat room and reports
 * each stage to a BigGiftListener, binding itself to GiftQueueManager when needed.
 * setChatRoomEntity sets the room id and sizes the animation view. checkBigGiftShow forwards an
 * incoming gift and, when idle, asks the listener for the next one. setShowBigGiftMsg then starts
 * playback, or hands the gift back through onMoreBigGift if one is already playing. Playback
 * resolves the cached animation file and passes it to ApngViewHelper with bigShowFinish as the
 * callback, which resets the view and reports onBigGiftFinish; the giftShowing flag keeps a second
 * gift from interrupting the first.
 */
package com.evmebex.chatroom.widgets;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evmebex.android.gift.GiftEntity;
import com.evmebex.android.lib.framework.SourceWapper;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ValueOf;
import com.evmebex.apng.apngimageview.ApngImageView;
import com.evmebex.apng.loader.ApngViewHelper;
import com.evmebex.chatroom.cmd.bean.ChatRoomReceiveGiftBean;
import com.evmebex.chatroom.download.GiftCache;
import com.evmebex.chatroom.manager.GiftQueueManager;
import com.evmebex.chatroomres.R;
import com.evmebex.fresco.request.ImageRequestBuilder2;
import com.opensource.svgaplayer.SVGAParser;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import kotlin.Unit;

@Deprecated
public class ChatRoomBigGiftShow extends FrameLayout implements GiftQueueManager.BigGiftListener{
    private static final String TAG = "ChatRoomBigGiftShow";
    private static final long BIG_GIFT_MULTIPLE = 5;
    private Context mContext;
    /**
     * Room this view serves; checkBigGiftShow accepts only beans whose room id equals it, and it
     * is passed back in listener callbacks and to unbindBigGiftShow.
     */
    private long roomId;
    private int statusbarheight, margin8 , margin36 , margin40 , screenWidth , screenHeight;
    private int colorHide , colorShow;
    private Handler mHandler = new Handler();
    private FrameLayout giveRechargeLayout;
    private SimpleDraweeView giveAvatar;
    private SimpleDraweeView rechargeAvatar;
    private TextView giveName , rechargeName;
    private ApngImageView svgaImageView;
    private SVGAParser svgaParser;
    /**
     * Height for a full-width animation at a 3:3.92 width-to-height ratio; a 1080 px wide screen
     * gives (int)(1080 / 3 * 3.92) = 1411.
     */
    private int svgaHeight;
    public ChatRoomBigGiftShow(@NonNull Context context) {
        this(context,null);
    }

    public ChatRoomBigGiftShow(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context,attrs,0);
    }

    public ChatRoomBigGiftShow(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }
    /**
     * Caches screen metrics and dimension resources once, then inflates view_big_gift_show into
     * this layout, which initView needs before it can look up the child views.
     */
    private void init(Context context){
        this.mContext = context;
        this.giftShowing = false;
        this.isMoreBigGift = false;
        statusbarheight = DeviceUtils.getStatusBarHeight(this.mContext);
        screenWidth = DeviceUtils.getScreenWidth(this.mContext);
        screenHeight = DeviceUtils.getScreenHeight(this.mContext);
        margin8 = ResUtil.getDimens(this.mContext,R.dimen.lyg_padding_8);
        margin36 = ResUtil.getDimens(this.mContext,R.dimen.lyg_padding_36);
        margin40 = ResUtil.getDimens(this.mContext,R.dimen.lyg_padding_40);
        svgaHeight = (int) (screenWidth / 3f * 3.92f);
        colorShow = ResUtil.getColor(R.color.color_b3000000);
        // Zero is a fully transparent ARGB colour, used as the background while idle and while an
        // animation starts.
        colorHide = 0;
        View mView = inflate(this.mContext, R.layout.view_big_gift_show,this);
        initView(mView);
    }

    public long getRoomId() {
        return roomId;
    }

    private void initView(View view){
        giveRechargeLayout = (FrameLayout) view.findViewById(R.id.give_recharge_layout);
        giveAvatar = (SimpleDraweeView) view.findViewById(R.id.give_gift_avatar);
        giveName = (TextView) view.findViewById(R.id.give_gift_name);
        rechargeName = (TextView) view.findViewById(R.id.recharge_gift_name);
        rechargeAvatar = (SimpleDraweeView) view.findViewById(R.id.recharge_gift_avatar);
        svgaImageView = (ApngImageView) view.findViewById(R.id.show_big_gift_view);
        setClipChildren(false);
    }

    /**
     * Both child views must sit in a LinearLayout, since their layout params are cast to
     * LinearLayout.LayoutParams. The name row goes below marginTop minus the status bar height,
     * and the animation gets the height left after marginTop, three 8-unit gaps and the 36 and 40
     * paddings.
     */
    public void setChatRoomEntity(long roomId,int marginTop){
        this.roomId = roomId;
        LinearLayout.LayoutParams rechargeLayoutParams = (LinearLayout.LayoutParams) giveRechargeLayout.getLayoutParams();
        rechargeLayoutParams.topMargin = marginTop - statusbarheight + margin8;
        int devheight = screenHeight - marginTop - margin8  - margin8 - margin36 - margin8 - margin40;
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) svgaImageView.getLayoutParams();
        // With svgaHeight 1411: if devheight is 1740 the view is full width (-1, MATCH_PARENT) and
        // 1411 tall; if devheight is 1200 the height is capped at 1200 and the width becomes
        // (int)(1200 / 3.92 * 3) = 918, keeping the same ratio.
        if (devheight > svgaHeight) {
            layoutParams.width = -1;
            layoutParams.height = svgaHeight;
        } else {
            layoutParams.width = (int) (devheight / 3.92f * 3f);
            layoutParams.height = devheight;
        }
        LogUtils.i(TAG, "setChatRoomEntity ==room_id==" + this.roomId + "==marginTop==" + marginTop);
        reBigGiftListener();
    }
    /**
     * Sizing that ignores any top margin: full screen width and height width * 8 / 5 in integer
     * math (1080 wide gives 1728 tall), anchored bottom centre.
     */
    public void setChatRoomEntity(long roomId) {
        this.roomId = roomId;
        int screenWidth = DeviceUtils.getScreenWidth(getContext());
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(screenWidth , (screenWidth * 8) / 5);
        p.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        svgaImageView.setLayoutParams(p);
        reBigGiftListener();
    }
    /**
     * Binds to GiftQueueManager whenever giftShowListener is null; each public entry point calls
     * this first, so a view whose listener was cleared by destory binds again on its next use.
     */
    private void reBigGiftListener(){
        LogUtils.i(TAG, "reBigGiftListener ==giftShowListener==" + giftShowListener);
        if (null == giftShowListener) {
            GiftQueueManager.getInstance().bindBigGiftShow(this, this);
        }
    }
    /**
     * giftShowing is true from the start of playback until releaseResetMemory; isMoreBigGift
     * records that more gifts were announced and is cleared only by noHasBigGift.
     */
    private boolean giftShowing = false , isMoreBigGift = false;
    /**
     * Returns true only when a listener is present and the bean is non-null and belongs to this
     * room. onRoomNeedsGift is sent only when nothing is playing, so a gift arriving mid-animation
     * waits for the finish callback.
     */
    public boolean checkBigGiftShow(ChatRoomReceiveGiftBean giftBean) {
        LogUtils.i(TAG, "checkBigGiftShow ==giftBean==" );
        reBigGiftListener();
        if (null != giftShowListener && null != giftBean && giftBean.getRoom_id() == roomId) {
            isMoreBigGift = true;
            giftShowListener.onBigGiftReceived(giftBean);
            if (!giftShowing) {
                giftShowListener.onRoomNeedsGift(roomId);
            }
            return true;
        } else
            return false;
    }

    /**
     * The view is reset at once only if no animation is playing; a running animation still ends
     * through bigShowFinish.
     */
    public void noHasBigGift() {
        isMoreBigGift = false;
        LogUtils.i(TAG, "noHasBigGift ==isMoreBigGift==" + isMoreBigGift + "==giftShowing==" + giftShowing);
        if (!giftShowing && !isMoreBigGift) {
            releaseResetMemory();
        }
    }

    public void setShowBigGiftMsg(ChatRoomReceiveGiftBean giftBean) {
        reBigGiftListener();
        // A gift in progress is never interrupted; the new bean goes back to the listener through
        // onMoreBigGift.
        if (giftShowing) {
            isMoreBigGift = true;
            LogUtils.i(TAG, "setShowBigGiftMsg ==isMoreBigGift==" + isMoreBigGift);
            if (null != giftShowListener) {
                giftShowListener.onMoreBigGift(roomId,giftBean);
            }
            return;
        } else {
            // A null bean ends the cycle immediately, so the listener still receives
            // onBigGiftFinish.
            if (null == giftBean) {
                LogUtils.i(TAG, "setShowBigGiftMsg ==giftBean==");
                bigShowFinish(false);
                return;
            }
            cancelGiftTime();
            // Set before the file is loaded, so any call arriving meanwhile takes the
            // onMoreBigGift path above.
            giftShowing = true;
            setBackgroundColor(colorHide);
            giveRechargeLayout.setVisibility(GONE);
            showBigGiftUser(giftBean);
            // Beans carrying a GiftEntity play through showBigKnapsackGift; otherwise showBigGift
            // receives that null entity and ends through bigShowFinish(false).
            if (null != giftBean.getGiftEntity()) {
                showBigKnapsackGift(giftBean.getGiftEntity());
            } else {
                showBigGift(giftBean.getGiftEntity(), GiftQueueManager.getInstance().bigGiftDuration(giftBean));
            }
        }
    }

    private void showBigGiftUser(ChatRoomReceiveGiftBean giftBean) {
        giveName.setText(giftBean.getSender_name());
        rechargeName.setText(giftBean.getReceiver_name());
        ImageRequestBuilder2.create().avatar(giftBean.getSender_id(),giftBean.getS_time_stamp()).into(giveAvatar);
        ImageRequestBuilder2.create().avatar(giftBean.getReceiver_id(),giftBean.getR_time_stamp()).into(rechargeAvatar);
    }

    /**
     * Looks the file up in GiftCache by integer gift id and source; a null entity, empty source or
     * missing file ends the cycle with bigShowFinish(false) so the listener can move on.
     */
    private void showBigKnapsackGift(GiftEntity giftEntity) {
        if (null != giftEntity && !StringUtils.isEmptyOrNullStr(giftEntity.getSrc())) {
            File file = GiftCache.getInstance().getGiftFile(
                    ValueOf.toInt(giftEntity.getGid()),giftEntity.getSrc());
            if (null == file || StringUtils.isEmptyOrNullStr(file.getPath())) {
                bigShowFinish(false);
                return;
            }
            if (svgaImageView == null)return;
            // The previous animation is stopped and the overlay hidden before the file path goes
            // to ApngViewHelper.playWithVisibility, which receives bigShowFinish as its boolean
            // callback.
            svgaImageView.stop();
            svgaImageView.clearAnimation();
            setVisibility(GONE);
            final String filePath = SourceWapper.file(file.getPath());
            final ChatRoomBigGiftShow self = this;
            ApngViewHelper.playWithVisibility(this, svgaImageView, filePath, self::bigShowFinish);
        } else {
            bigShowFinish(false);
        }
    }
    /**
     * Same flow as showBigKnapsackGift, but the file is resolved with getGiftFileInFolder using
     * the raw gift id, and the view's animation is not cleared first.
     */
    private void showBigGift(GiftEntity giftEntity,long showTimes) {
        if (null != giftEntity && !StringUtils.isEmptyOrNullStr(giftEntity.getSrc())) {
            File file = GiftCache.getInstance().getGiftFileInFolder(giftEntity.getGid(),giftEntity.getSrc());
            if (null == file || StringUtils.isEmptyOrNullStr(file.getPath())) {
                bigShowFinish(false);
                return;
            }
            if (svgaImageView == null)return;
            svgaImageView.stop();
            setVisibility(GONE);
            final String filePath = SourceWapper.file(file.getPath());
            final ChatRoomBigGiftShow self = this;
            ApngViewHelper.playWithVisibility(this, svgaImageView, filePath, self::bigShowFinish);
        } else {
            bigShowFinish(false);
        }
    }


    private void resetCurGiftTime(long showTimes) {
    }
    private void cancelGiftTime() {
    }

    private void resetReadFile(SVGAParser parser){
        parser.setFileDownloader(new SVGAParser.FileDownloader() {
            @Override
            public void resume(@NonNull URL url, @NonNull kotlin.jvm.functions.Function1<? super InputStream, Unit> resume, @NonNull kotlin.jvm.functions.Function1<? super Exception, Unit> alias) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        InputStream inputStream = null;
                        try {
                            System.gc();
                            inputStream = mContext.getContentResolver().openInputStream(Uri.parse(url.toString()));
                            resume.invoke(inputStream);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                            alias.invoke(e);
                        } catch (OutOfMemoryError error) {
                            System.gc();
                            alias.invoke(new Exception(error.getMessage()));
                        } finally {
                            if (inputStream != null) {
                                try {
                                    inputStream.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }).start();
            }
        });
    }
    private BigGiftListener giftShowListener;

    public void setBigGiftShowListener(BigGiftListener giftShowListener) {
        this.giftShowListener = giftShowListener;
    }

    /**
     * Callbacks this view sends; onBigGiftFinish comes through bigShowFinish both after playback
     * and whenever a gift cannot be shown.
     */
    public interface BigGiftListener{
        /**
         * 有大礼物要显示
         * @param giftEntity
         */
        public void onBigGiftReceived(ChatRoomReceiveGiftBean giftEntity);
        /**
         * 是否有更多的大礼物需要添加显示
         * @param roomId
         * @param giftEntity
         */
        public void onMoreBigGift(long roomId, ChatRoomReceiveGiftBean giftEntity);
        /**
         * 大礼物显示完毕
         * @param roomId
         * @param noMoreBigGiftWaiting
         */
        public void onBigGiftFinish(long roomId, boolean noMoreBigGiftWaiting);
        /**
         * 房间是否需要显示大礼物
         * @param roomId
         */
        public void onRoomNeedsGift(long roomId);
    }
    /**
     * The reset clears giftShowing before onBigGiftFinish is sent, so a listener that immediately
     * calls setShowBigGiftMsg starts the next gift instead of being sent to onMoreBigGift.
     */
    private void bigShowFinish(boolean noHasNext) {
        releaseResetMemory();
        LogUtils.i(TAG, "bigShowFinish ==state==" + noHasNext);
        reBigGiftListener();
        if (null != giftShowListener) {
            giftShowListener.onBigGiftFinish(roomId, noHasNext);
        }
    }
    /**
     * Returns the overlay to idle: hidden, name row hidden, transparent background, giftShowing
     * cleared.
     */
    private void releaseResetMemory(){
        setVisibility(GONE);
        giveRechargeLayout.setVisibility(GONE);
        setBackgroundColor(colorHide);
        cancelGiftTime();
        releaseSVGAMemory();
        this.giftShowing = false;
    }
    private void releaseSVGAMemory() {
        if (null == svgaImageView) return;
    }
    /**
     * After unbinding, the listener is null, so any later entry call binds this view to
     * GiftQueueManager again.
     */
    public void destory(){
        LogUtils.i(TAG, "destory ==roomId==" + roomId);
        svgaImageView.stop();
        releaseResetMemory();
        svgaParser = null;
        giftShowListener = null;
        mHandler.removeCallbacksAndMessages(null);
        GiftQueueManager.getInstance().unbindBigGiftShow(roomId , this);
    }

}
