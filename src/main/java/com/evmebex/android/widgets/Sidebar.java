/*
 * A vertical index bar that draws "#" and A to Z in equal slots. Touching it maps the finger's Y
 * to a letter, shows that letter in a floating_header TextView found in the parent, and scrolls
 * the attached ListView to the matching section. The section position comes from the list's
 * adapter, which must be one of four known adapter types, either set directly or, for
 * FriendsSectionAdapter, wrapped in a HeaderViewListAdapter. Touching down also hides the soft
 * keyboard and swaps in a pressed background.
 */
package com.evmebex.android.widgets;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.friends.adapter.FriendsSectionAdapter;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.android.main.tag.MainSectionAdapter;
import com.evmebex.android.regroup.adapter.FriendSelectAdapter;
import com.evmebex.android.relogins.adapter.CountryCodeAdapter;

public class Sidebar extends View {
    /**
     * 27 labels; their order decides which slot a touch maps to.
     */
    private String[] sections = {"#","A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
    private Context context;

    private ListView mListView;

    /**
     * Until a list is set, touches only change the header visibility and background, with no text
     * update or scrolling.
     */
    public void setListView(ListView mListView) {
        this.mListView = mListView;

    }

    public Sidebar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    private TextView header;
    private Paint paint;
    private float height;

    private void init() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.DKGRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(DeviceUtils.sp2px(AppMaster.getInstance().getAppContext(),10));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float center = getWidth() / 2;

        // Slot height, recomputed on each draw; getHeight() / 27 is integer division, so both a
        // 540 px view and a 550 px view give 20 px slots, leaving any remainder unused at the
        // bottom.
        height = getHeight() / sections.length;

        for (int i=sections.length-1; i>-1; i--) {
            // Each label's baseline sits at the bottom of its slot, so "A" at index 1 with 20 px
            // slots is drawn at y = 40.
            canvas.drawText(sections[i], center, height*(i+1), paint);
        }
    }

    /**
     * Converts a touch Y into a slot index clamped to 0..26, so drags above or below the bar
     * select "#" or "Z"; for example, y = 95 with 20 px slots gives 4, which is "D".
     */
    private int sectionForPoint(float y) {
        int index = (int) (y / height);

        if (index < 0) {
            index = 0;
        }

        if (index > sections.length -1) {
            index = sections.length -1;
        }

        return index;
    }

    private void setHeaderTextAndscroll(MotionEvent event) {
        if (mListView == null) {
            return;
        }

        // header is non-null here only because onTouchEvent looks it up on ACTION_DOWN before the
        // first call.
        String temp = sections[sectionForPoint(event.getY())];

        header.setText(temp);

        ListAdapter adapter = mListView.getAdapter();
        if(null == adapter){
            return;
        }
        // Each branch searches the adapter's own section labels from the end, compares them
        // case-insensitively with the touched letter and scrolls to that section's first position;
        // a letter the adapter lacks leaves the list where it is.
        if (adapter instanceof HeaderViewListAdapter) {

            HeaderViewListAdapter header_adapter = (HeaderViewListAdapter) mListView.getAdapter();
            // Only a FriendsSectionAdapter is unwrapped from a HeaderViewListAdapter; the other
            // three adapter types match only when set directly.
            if (header_adapter.getWrappedAdapter() != null
                    && header_adapter.getWrappedAdapter() instanceof FriendsSectionAdapter) {
                FriendsSectionAdapter sa = (FriendsSectionAdapter) header_adapter.getWrappedAdapter();
                String[] sections = (String[]) sa.getSections();
                try {
                    for (int i = sections.length - 1; i > -1; i--) {
                        if (sections[i].equalsIgnoreCase(temp)) {
                            mListView.setSelection(sa.getPositionForSection(i));
                            break;

                        }
                    }
                } catch (Exception e) {
                    LogUtils.e("setHeaderTextAndscroll",e.getMessage());
                }
            }
        } else if(adapter instanceof FriendSelectAdapter){
            FriendSelectAdapter sa = (FriendSelectAdapter) mListView.getAdapter();
            String[] sections = (String[]) sa.getSections();
            try {
                for (int i = sections.length - 1; i > -1; i--) {
                    if (sections[i].equalsIgnoreCase(temp)) {
                        mListView.setSelection(sa.getPositionForSection(i));
                        break;

                    }
                }
            } catch (Exception e) {
                LogUtils.e("setHeaderTextAndscroll",e.getMessage());
            }

        }else if(adapter instanceof MainSectionAdapter){
            MainSectionAdapter sa = (MainSectionAdapter) mListView.getAdapter();
            String[] sections = (String[]) sa.getSections();
            try {
                for (int i = sections.length - 1; i > -1; i--) {
                    if (sections[i].equalsIgnoreCase(temp)) {
                        mListView.setSelection(sa.getPositionForSection(i));
                        break;

                    }
                }
            } catch (Exception e) {
                // ignored
            }

        }else if(adapter instanceof CountryCodeAdapter){
            CountryCodeAdapter sa = (CountryCodeAdapter) mListView.getAdapter();
            String[] sections = (String[]) sa.getSections();
            try {
                for (int i = sections.length - 1; i > -1; i--) {
                    if (sections[i].equalsIgnoreCase(temp)) {
                        mListView.setSelection(sa.getPositionForSection(i));
                        break;

                    }
                }
            } catch (Exception e) {
                // ignored
            }

        }

    }

    /**
     * The stored context is cast to Activity to find the focused view; a non-Activity context or a
     * missing focused view throws, and the exception is caught and logged when it has a message.
     */
    public void hideKeybroad(){
        if (context==null)
            return;

        InputMethodManager imm = null;
        try {
            imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(((Activity) context).getCurrentFocus()
                    .getWindowToken(), 0);
        } catch (Exception e) {
            if (e.getMessage() != null)
                Log.e("Sidebar", e.getMessage());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The floating header is looked up once, lazily, in the parent view, which must
                // contain R.id.floating_header.
                if(header==null){
                    header = (TextView) ((View)getParent()).findViewById(R.id.floating_header);
                }
                setHeaderTextAndscroll(event);

                header.setVisibility(View.VISIBLE);
                setBackgroundResource(R.drawable.sidebar_background_pressed);
                hideKeybroad();
                break;
            case MotionEvent.ACTION_UP:
                header.setVisibility(View.INVISIBLE);
                setBackgroundColor(Color.TRANSPARENT);
                break;
            case MotionEvent.ACTION_MOVE:
                setHeaderTextAndscroll(event);

                break;
            case MotionEvent.ACTION_CANCEL:
                header.setVisibility(View.INVISIBLE);
                setBackgroundColor(Color.TRANSPARENT);
                break;
            default:
                return super.onTouchEvent(event);
        }

        // Returning true for down, move, up and cancel keeps the rest of the gesture coming to
        // this view.
        return true;
    }
}
