/*
 * Lays out a twelve-view seat cover: four named seats (compere, two hosts, role) and eight
 * numbered seats, seat0 to seat7. init inflates the layout, computes the vertical offset and binds
 * all twelve views. attach then moves the view at index i to entry i of positions, with y reduced
 * by offset. findView uses that same index order, so a caller can pick a view by the index it uses
 * in positions. destory runs the inherited teardown, then clears the four named views.
 */
package com.evmebex.chatroom.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.evmebex.android.lib.utils.NotchScreenUtil;
import com.evmebex.chatroom.R;
import com.evmebex.chatroom.zeus.SeatListView;
import com.evmebex.refresh.lib.api.DensityHelper;

public class SeatsLayoutCoverAnim4Marry extends SeatsLayoutCoverAnim {
    /**
     * These four named seats take indices 0 to 3 in both findView and attach; the inherited
     * numbered seats follow from index 4.
     */
    protected ImageView seatCompere;
    protected ImageView seatHost0;
    protected ImageView seatHost1;
    protected ImageView seatRole;

    public SeatsLayoutCoverAnim4Marry(Context context) {
        super(context);
    }

    public SeatsLayoutCoverAnim4Marry(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SeatsLayoutCoverAnim4Marry(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SeatsLayoutCoverAnim4Marry(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * The inherited teardown runs first. Then each named seat has any running animation cleared
     * and its reference nulled, so findView returns null for indices 0 to 3 afterwards and attach
     * can no longer place them.
     */
    @Override
    public synchronized void destory() {
        super.destory();
        if(seatCompere != null){
            seatCompere.clearAnimation();
            seatCompere = null;
        }
        if(seatHost0 != null){
            seatHost0.clearAnimation();
            seatHost0 = null;
        }
        if(seatHost1 != null){
            seatHost1.clearAnimation();
            seatHost1 = null;
        }
        if(seatRole != null){
            seatRole.clearAnimation();
            seatRole = null;
        }

    }

    @Override
    public View findView(int position) {
        View view;
        // Index order matches attach: 0 compere, 1 and 2 hosts, 3 role, 4 to 11 seat0 to seat7.
        // Any other index returns null.
        switch (position){
            case 0:
                view = seatCompere;
                break;
            case 1:
                view = seatHost0;
                break;
            case 2:
                view = seatHost1;
                break;
            case 3:
                view = seatRole;
                break;

            case 4:
                view = seat0;
                break;
            case 5:
                view = seat1;
                break;

            case 6:
                view = seat2;
                break;
            case 7:
                view = seat3;
                break;

            case 8:
                view = seat4;
                break;
            case 9:
                view = seat5;
                break;

            case 10:
                view = seat6;
                break;
            case 11:
                view = seat7;
                break;

            default:
                view = null;
                break;
        }
        return view;
    }
    /**
     * Needs the inherited check to pass and exactly five positions. With any other count,
     * including the twelve that attach can place, every call to attach re-runs the placement.
     */
    @Override
    protected boolean isAttached() {
        return super.isAttached() && positions.size() == 5;
    }

    @Override
    public void attach(SeatListView seatListView) {
        if(seatListView == null){
            return;
        }
        // Placement happens only while not attached, and positions is read only after super.attach
        // has run. A null or empty list stops here before any view is moved.
        if(!isAttached()){
            super.attach(seatListView);
            if(positions == null || positions.isEmpty()){
                return;
            }
            //座位放置位置
            seatCompere.setX(positions.get(0)[0]);
            seatCompere.setY(positions.get(0)[1] - offset);

            // 主持
            seatHost0.setX(positions.get(1)[0]);
            seatHost0.setY(positions.get(1)[1] - offset);

            seatHost1.setX(positions.get(2)[0]);
            seatHost1.setY(positions.get(2)[1] - offset);

            // 角色
            seatRole.setX(positions.get(3)[0]);
            seatRole.setY(positions.get(3)[1] - offset);

            // From here each numbered seat moves only if its view exists and its index is inside
            // the list; seatN takes entry N + 4, so seat7 needs twelve positions.
            if(seat0 != null && positions.size() > 4){
                seat0.setX(positions.get(4)[0]);
                seat0.setY(positions.get(4)[1] - offset);
            }
            if(seat1 != null && positions.size() > 5){
                seat1.setX(positions.get(5)[0]);
                seat1.setY(positions.get(5)[1] - offset);
            }
            if(seat2 != null && positions.size() > 6){
                seat2.setX(positions.get(6)[0]);
                seat2.setY(positions.get(6)[1] - offset);
            }
            if(seat3 != null && positions.size() > 7){
                seat3.setX(positions.get(7)[0]);
                seat3.setY(positions.get(7)[1] - offset);
            }
            if(seat4 != null && positions.size() > 8){
                seat4.setX(positions.get(8)[0]);
                seat4.setY(positions.get(8)[1] - offset);
            }
            if(seat5 != null && positions.size() > 9){
                seat5.setX(positions.get(9)[0]);
                seat5.setY(positions.get(9)[1] - offset);
            }
            if(seat6 != null && positions.size() > 10){
                seat6.setX(positions.get(10)[0]);
                seat6.setY(positions.get(10)[1] - offset);
            }
            if(seat7 != null && positions.size() > 11){
                seat7.setX(positions.get(11)[0]);
                seat7.setY(positions.get(11)[1] - offset);
            }
        }
    }

    protected int getLayoutResId(){
         return R.layout.chatroom_widget_seats_layout_cover_anim_4_marry;
    }

    @Override
    protected void init() {
        final LayoutInflater inflater = LayoutInflater.from(getContext());

        inflater.inflate(getLayoutResId(),
                this, true);
        // The offset here uses 24 before conversion. If dp2px returns 72 and the notch height is
        // 0, offset is 72, and a stored y of 400 places the seat at 328.
        offset = DensityHelper.dp2px(24.0F) + NotchScreenUtil.getNotchSizeHeight(getContext());
        // All views must be bound here before attach or findView is used, since both read these
        // fields directly and attach dereferences the named seats without checks.
        seatCompere =  findViewById(R.id.seatCompere);
        seatHost0 =  findViewById(R.id.seatHost0);
        seatHost1 =  findViewById(R.id.seatHost1);
        seatRole =  findViewById(R.id.seatRole);

        seat0 = findViewById(R.id.seat0);
        seat1 = findViewById(R.id.seat1);
        seat2 = findViewById(R.id.seat2);
        seat3 = findViewById(R.id.seat3);
        seat4 = findViewById(R.id.seat4);
        seat5 = findViewById(R.id.seat5);
        seat6 = findViewById(R.id.seat6);
        seat7 = findViewById(R.id.seat7);
    }
}
