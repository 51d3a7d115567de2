/*
 * Plays a one-shot APNG entrance background for a user joining a chat room, with the user's name,
 * a tip and VIP or nobility icons over it. enterAnim fills these from the join bean. It then plays
 * the background if it is on disk; if the effect data is missing or the file is not yet
 * downloaded, it signals the end at once. The optional AnimationCallback gets onEffectStart when
 * playback starts and onEffectEnd on completion, on error or on any skip. The whole view is
 * visible only while playback runs.
 */
package com.evmebex.chatroom.widgets.seat;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmebex.android.lib.framework.SourceWapper;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.FileUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ValueOf;
import com.evmebex.android.vip.DecorateInfo;
import com.evmebex.android.vip.JCTX;
import com.evmebex.apng.apngimageview.ApngImageView;
import com.evmebex.apng.config.AnimationConfig;
import com.evmebex.apng.loader.AnimationListenerAdapter;
import com.evmebex.apng.loader.ApngBuilder;
import com.evmebex.chatroom.R;
import com.evmebex.chatroom.cmd.bean.ChatRoomIntoOutBean;
import com.evmebex.chatroom.download.GiftDownloader;
import com.evmebex.chatroom.enteranim.EntranceAnimCallback;
import com.evmebex.chatroom.listener.AnimationCallback;
import com.evmebex.vip.decor.VipResourceRenderer;

public class GZJCDHView extends RelativeLayout implements EntranceAnimCallback {

    private ImageView gzVipIcon;
    private ImageView gzIcon;
    private TextView gzName;
    private TextView gzTips;
    private ApngImageView gzApngImageView;
    private View gzjcdhParentView;
    /**
     * There is a single optional listener; addJCDHAnimListener replaces the previous one rather
     * than adding to it.
     */
    private @Nullable
    AnimationCallback jcdhAnimListener;

    public void addJCDHAnimListener(AnimationCallback jcdhAnimListener){
        this.jcdhAnimListener=jcdhAnimListener;
    }

    public GZJCDHView(Context context) {
        super(context);
        initView();
    }

    public GZJCDHView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public GZJCDHView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public GZJCDHView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    /**
     * Children are removed before inflating, so repeated calls don't stack copies; the view ends
     * up hidden.
     */
    public void initView() {
        removeAllViews();
        inflateLayout();
        gzVipIcon = (ImageView) findViewById(R.id.gz_vip_icon);
        gzIcon = (ImageView) findViewById(R.id.gz_icon);
        gzName = (TextView) findViewById(R.id.gz_name);
        gzTips = (TextView) findViewById(R.id.gz_tips);
        gzApngImageView = (ApngImageView) findViewById(R.id.gz_jcdh_view);
        gzjcdhParentView.setVisibility(View.GONE);
    }

    public void inflateLayout() {
        // With attachToRoot true, inflate returns this view itself, so gzjcdhParentView is this
        // RelativeLayout and hiding it hides the whole entrance.
        gzjcdhParentView = LayoutInflater.from(getContext()).inflate(R.layout.chatroom_viewsub_gz_user_enter_dh_view,this, true);
    }

    @Override
    public void enterAnim(final ChatRoomIntoOutBean chatRoomIntoOutBean) {
        // Stops any playback still running and hides the view before the new entrance is set up.
        if(gzApngImageView!=null){
            gzApngImageView.stop();
        }
        gzjcdhParentView.setVisibility(GONE);
        DecorateInfo decorateInfo = chatRoomIntoOutBean.getDecorateInfo();
        if(decorateInfo!=null){
            // An icon shows only when its id is non-zero and this is not a noble-opening entrance
            // (isOpenNoble 0); a null DecorateInfo leaves both icons as they were.
            if (decorateInfo.getVipIconId() != 0 && chatRoomIntoOutBean.getIsOpenNoble() == 0) {
                gzVipIcon.setVisibility(VISIBLE);
                VipResourceRenderer.showResourceSimple(gzVipIcon, chatRoomIntoOutBean.getDecorateInfo().getVipIconId(), ValueOf.toString(chatRoomIntoOutBean.getUserId()));
            } else {
                gzVipIcon.setVisibility(GONE);
            }
            if (decorateInfo.getNobilityIconId() != 0 && chatRoomIntoOutBean.getIsOpenNoble() == 0) {
                gzIcon.setVisibility(VISIBLE);
                VipResourceRenderer.showResourceSimple(gzIcon, chatRoomIntoOutBean.getDecorateInfo().getNobilityIconId(), ValueOf.toString(chatRoomIntoOutBean.getUserId()));
            } else {
                gzIcon.setVisibility(GONE);
            }
        }
        chatRoomIntoOutBean.getNobilityInfo();
        JCTX jctx = chatRoomIntoOutBean.getJinChangTeXiao();
        // With no effect data or no background URL there is nothing to play, so the listener hears
        // the end right away.
        if(jctx==null){
            animationEnd();
            return;
        }
        final String jcdhBackground = jctx.getJcdhBackground();
        if(StringUtils.isEmptyOrNullStr(jcdhBackground)){
            animationEnd();
            return;
        }
        // The cast assumes gzName's parent in the inflated layout is a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)gzName.getLayoutParams();
        // A noble-opening entrance shows a prefix chosen by open type plus the bean's description,
        // with no name margin. An ordinary entrance shows a fixed tip and a 2dp left margin on the
        // name.
        if(chatRoomIntoOutBean.getIsOpenNoble()==1){
            StringBuffer j =new StringBuffer();
            if(chatRoomIntoOutBean.getOpenType()==1) {
                j.append(ResUtil.getString(R.string.a_3000047));
            } else{
                j.append(ResUtil.getString(R.string.a_3000045));
            }
            j.append(chatRoomIntoOutBean.getDesc());
            gzTips.setText(j.toString());
            layoutParams.setMargins(0,0,0,0);
        } else{
            gzTips.setText(ResUtil.getString(R.string.a_3000046));
            layoutParams.setMargins(DeviceUtils.dip2px(getContext(),2),0,0,0);
        }
        gzName.setText(chatRoomIntoOutBean.getUsername());
        String localPath = VipResourceRenderer.getResourceFilePath(jcdhBackground);
        // A missing file starts a download and skips this entrance; the effect plays only on a
        // later entrance once the file exists at that path.
        if(!StringUtils.isEmptyOrNullStr(jcdhBackground)&&!FileUtils.isFileExists(localPath)){
            GiftDownloader.getInstance().download(localPath,jcdhBackground);
            animationEnd();
            return;
        }
        if(!StringUtils.isEmptyOrNullStr(jcdhBackground)&&FileUtils.isFileExists(localPath)){
            String source = SourceWapper.file(localPath);
            // Loop count 1 plays the background once, so completion fires after one pass.
            ApngBuilder
                    .create()
                    .setSource(source)
                    .setLoopCount(1)
                    .setScaleType(7)
                    .into(gzApngImageView, new AnimationListenerAdapter() {
                        @Override
                        public void onAnimationStart(AnimationConfig config) {
                            super.onAnimationStart(config);
                            if(gzjcdhParentView!=null){
                                gzjcdhParentView.setVisibility(View.VISIBLE);
                            }
                            //入场动画的效果回调
                            if(jcdhAnimListener!=null){
                                jcdhAnimListener.onEffectStart();
                            }
                        }

                        //动画完整结束时回调
                        @Override
                        public void onAnimationComplete(AnimationConfig config) {
                            // Completion notifies the listener and then hides the view; the error
                            // path hides first and then notifies.
                            super.onAnimationComplete(config);
                            animationEnd();
                            if(gzjcdhParentView!=null){
                                gzjcdhParentView.setVisibility(View.GONE);
                            }
                        }

                        //动画播放错误时回调
                        @Override
                        public void onAnimationError(AnimationConfig config) {
                            super.onAnimationError(config);
                            if(gzjcdhParentView!=null){
                                gzjcdhParentView.setVisibility(View.GONE);
                            }
                            animationEnd();
                        }
                    });
        }
    }

    @Override
    public void palyEnd() {

    }

    @Override
    public void attach(int index) {

    }

    /**
     * Runs for every completed, failed or skipped entrance; it does nothing without a listener.
     */
    public void animationEnd(){
        if(jcdhAnimListener!=null){
            jcdhAnimListener.onEffectEnd();
        }
    }

    /**
     * Only releases the APNG player; the labels and the listener are left as they are.
     */
    public void destory() {
        if(gzApngImageView!=null){
            gzApngImageView.destory();
        }
    }


}
