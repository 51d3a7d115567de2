/*
 * Places eight avatar images over a seat list at the list's item positions, so they can be
 * animated there. Each constructor inflates the overlay and runs init, which finds the avatars and
 * fixes a vertical offset. attach copies the list's screen positions and moves each avatar there,
 * shifted up by that offset. findView hands out avatars by index 0 to 7, and destory stops their
 * animations and drops them.
 */
package com.evmebex.chatroom.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.utils.NotchScreenUtil;
import com.evmebex.chatroom.R;
import com.evmebex.chatroom.zeus.SeatListView;
import com.evmebex.chatroom.zeus.SeatViewAttacher;
import com.evmebex.refresh.lib.api.DensityHelper;

import java.util.ArrayList;

/**
 * 麦位头像动画的覆盖层，各头像按绑定的座位列表的位置摆放
 *
 */
public class SeatsLayoutCoverAnim extends RelativeLayout implements SeatViewAttacher {

    /**
     * Avatar views in list order: seatN is placed at the list's N-th item position and returned by
     * findView(N).
     */
    protected SimpleDraweeView seat0;
    protected SimpleDraweeView seat1;
    protected SimpleDraweeView seat2;
    protected SimpleDraweeView seat3;
    protected SimpleDraweeView seat4;
    protected SimpleDraweeView seat5;
    protected SimpleDraweeView seat6;
    protected SimpleDraweeView seat7;
    //头像摆放位置纵坐标的纠偏值
    protected int offset = 0;
    /**
     * 位置对象
     */
    protected ArrayList<int[]> positions;

    public SeatsLayoutCoverAnim(Context context) {
        super(context);
        init();
    }

    public SeatsLayoutCoverAnim(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SeatsLayoutCoverAnim(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(21)
    public SeatsLayoutCoverAnim(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Stops any running animation on each avatar and drops the reference, but does not remove the
     * views from the layout. Afterwards, findView returns null for every index and attach skips
     * every avatar.
     */
    public synchronized void destory() {
        if(this.seat0 != null){
            this.seat0.clearAnimation();
            this.seat0 = null;
        }
        if(this.seat1 != null){
            this.seat1.clearAnimation();
            this.seat1 = null;
        }
        if(this.seat2 != null){
            this.seat2.clearAnimation();
            this.seat2 = null;
        }
        if(this.seat3 != null){
            this.seat3.clearAnimation();
            this.seat3 = null;
        }
        if(this.seat4 != null){
            this.seat4.clearAnimation();
            this.seat4 = null;
        }
        if(this.seat5 != null){
            this.seat5.clearAnimation();
            this.seat5 = null;
        }
        if(this.seat6 != null){
            this.seat6.clearAnimation();
            this.seat6 = null;
        }
        if(this.seat7 != null){
            this.seat7.clearAnimation();
            this.seat7 = null;
        }
    }

    @Override
    public View findView(int position) {
        switch (position){
            case 0:
                return this.seat0;
            case 1:
                return this.seat1;
            case 2:
                return this.seat2;
            case 3:
                return this.seat3;
            case 4:
                return this.seat4;
            case 5:
                return this.seat5;
            case 6:
                return this.seat6;
            case 7:
                return this.seat7;
            default:
                return null;
        }

    }

    /**
     * 是否已与@see[SeatListView]绑定
     * @return true: 已绑定；false: 未绑定
     */
    protected boolean isAttached(){
        // The stored positions count as unbound when missing or empty, or when the first point is
        // (0, 0) and the second is absent or also (0, 0). So [(0,0),(0,0),(50,60)] is unbound and
        // [(0,0),(30,40)] is bound.
        return this.positions != null && !this.positions.isEmpty() && !(this.positions.get(0)[0] == 0 && this.positions.get(0)[1] == 0
                && (this.positions.size() < 2 || (this.positions.get(1)[0] == 0 && this.positions.get(1)[1] == 0)));
    }

    /**
     * Does nothing for a null list or once bound, so later moves of the list are not followed. A
     * non-empty result whose first points are zero still moves the avatars, but it leaves the
     * overlay unbound, so the next call asks the list again.
     */
    @Override
    public void attach(SeatListView listView) {
        if(listView == null){
            return;
        }
        if(!isAttached()) {
            this.positions = listView.getItemPositions();
            if(this.positions == null || this.positions.isEmpty()){
                return;
            }

            // The positions are screen coordinates, while setX and setY place a view within its
            // parent, so y is shifted by the fixed offset and x is used as is. With offset 351, a
            // point (120, 900) puts the avatar at (120, 549). The size checks leave an avatar with
            // no matching item where it is.
            if(this.seat0 != null && this.positions.size() > 0){
                this.seat0.setX(this.positions.get(0)[0]);
                this.seat0.setY(this.positions.get(0)[1] - offset);
            }
            if(this.seat1 != null && this.positions.size() > 1){
                this.seat1.setX(this.positions.get(1)[0]);
                this.seat1.setY(this.positions.get(1)[1] - offset);
            }
            if(this.seat2 != null && this.positions.size() > 2){
                this.seat2.setX(this.positions.get(2)[0]);
                this.seat2.setY(this.positions.get(2)[1] - offset);
            }
            if(this.seat3 != null && this.positions.size() > 3){
                this.seat3.setX(this.positions.get(3)[0]);
                this.seat3.setY(this.positions.get(3)[1] - offset);
            }
            if(this.seat4 != null && this.positions.size() > 4){
                this.seat4.setX(this.positions.get(4)[0]);
                this.seat4.setY(this.positions.get(4)[1] - offset);
            }
            if(this.seat5 != null && this.positions.size() > 5){
                this.seat5.setX(this.positions.get(5)[0]);
                this.seat5.setY(this.positions.get(5)[1] - offset);
            }
            if(this.seat6 != null && this.positions.size() > 6){
                this.seat6.setX(this.positions.get(6)[0]);
                this.seat6.setY(this.positions.get(6)[1] - offset);
            }
            if(this.seat7 != null && this.positions.size() > 7){
                this.seat7.setX(this.positions.get(7)[0]);
                this.seat7.setY(this.positions.get(7)[1] - offset);
            }
        }
    }

    /**
     * Called from every constructor. The offset is the notch height plus a base of 150 dp when the
     * app id equals "3002" and 117 dp otherwise, with both bases converted by DensityHelper.
     */
    protected void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.chatroom_widget_seats_layout_cover_anim, this, true);
        if("3002".equals(AppMaster.getInstance().getAppIdInLyg())){
            offset = DensityHelper.dpToPx(150.0F) + NotchScreenUtil.getNotchSizeHeight(getContext());
        }else {
            offset = DensityHelper.dpToPx(117.0F) + NotchScreenUtil.getNotchSizeHeight(getContext());
        }
        this.seat0 = (SimpleDraweeView) findViewById(R.id.seat0);
        this.seat1 = (SimpleDraweeView)findViewById(R.id.seat1);
        this.seat2 = (SimpleDraweeView)findViewById(R.id.seat2);
        this.seat3 = (SimpleDraweeView)findViewById(R.id.seat3);
        this.seat4 = (SimpleDraweeView)findViewById(R.id.seat4);
        this.seat5 = (SimpleDraweeView)findViewById(R.id.seat5);
        this.seat6 = (SimpleDraweeView)findViewById(R.id.seat6);
        this.seat7 = (SimpleDraweeView)findViewById(R.id.seat7);
    }
}
