/*
 * Dialog that shows a PK match result: a list of team entries and a banner naming the winning
 * side. The caller chains setTeams, setWinTeam and setCloseOnTouchOutside, then calls show. The
 * first show runs onCreate, which binds the views, builds the adapter over the internal teams list
 * and styles the banner from winTeam. onStart makes the result area taller when there are six or
 * more entries. show refreshes the adapter once views exist and applies the touch-outside setting.
 */
package com.evmebex.chatroom.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmebex.android.lib.base.WrapContentLinearLayoutManager;
import com.evmebex.android.lib.utils.DensityUtil;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.chatroom.R;
import com.evmebex.chatroom.adapter.PKResultAdapter;
import com.evmebex.chatroom.cmd.bean.ChatRoomTopBean;

import java.util.ArrayList;
import java.util.List;

public class PKResultDialog extends Dialog {

    /**
     * One list instance is shared with the adapter, so setTeams changes it in place instead of
     * replacing it.
     */
    private List<ChatRoomTopBean> teams;

    private TextView teamText;

    private RecyclerView recyclerView;

    private ImageView closeButton;

    private LinearLayout resultLayout;

    private RelativeLayout contentLayout;

    /**
     * 0 means the "ping" result, 1 team A and 2 team B. Any other value hides the banner text.
     */
    private long winTeam;

    private PKResultAdapter adapter;

    private boolean cancelOnTouchOutside = true;

    public PKResultDialog(Context context) {
        super(context,R.style.common_dialog);
    }

    @Override
    public void onStart() {
        super.onStart();

        // With six or more entries the result area is fixed at 468dp. With fewer, the height from
        // the layout file is kept, so short lists are not padded.
        if (teams != null && teams.size() >= 6 && resultLayout != null)
            resultLayout.getLayoutParams().height = DensityUtil.dip2px(468f);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_pk_result);
        // If setTeams was never called, the list defaults to empty so the adapter always gets a
        // list.
        if (null == teams) teams = new ArrayList<>();
        initViews();
    }

    private void initViews() {

        recyclerView = findViewById(R.id.recyclerView);
        teamText = findViewById(R.id.tv_team);
        closeButton = findViewById(R.id.iv_close_dialog);
        resultLayout = findViewById(R.id.ll_result);
        contentLayout = findViewById(R.id.rl_result_content);

        adapter = new PKResultAdapter(teams);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        closeButton.setOnClickListener(v -> onCloseClick(v));

        // winTeam is read only here, during onCreate, so setWinTeam must come before the first
        // show. A later change does not restyle the banner.
        if (winTeam == 0) {
            teamText.setText(ResUtil.getString(R.string.chat_room_pk_win_team_ping));
            Drawable drawable = ResUtil.getDrawable(R.drawable.chatroom_pk_result_team_ping);
            // setCompoundDrawables draws a drawable using its existing bounds, so the bounds are
            // set to the drawable's minimum size first. Without this the icon would not appear.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            teamText.setCompoundDrawables(drawable,null,null,null);
            contentLayout.setBackground(ResUtil.getDrawable(R.drawable.shape_pk_result_bg_ping));
        } else if (winTeam == 1) {
            teamText.setText(ResUtil.getString(R.string.chat_room_pk_win_team_a));
            Drawable drawable = ResUtil.getDrawable(R.drawable.chatroom_pk_result_team_a);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            teamText.setCompoundDrawables(drawable,null,null,null);
            contentLayout.setBackground(ResUtil.getDrawable(R.drawable.shape_pk_result_bg_a));
        } else if (winTeam == 2) {
            teamText.setText(ResUtil.getString(R.string.chat_room_pk_win_team_b));
            Drawable drawable = ResUtil.getDrawable(R.drawable.chatroom_pk_result_team_b);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            teamText.setCompoundDrawables(drawable,null,null,null);
            contentLayout.setBackground(ResUtil.getDrawable(R.drawable.shape_pk_result_bg_b));
        } else {
            teamText.setCompoundDrawables(null,null,null,null);
            teamText.setVisibility(View.INVISIBLE);
        }
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    public PKResultDialog setCloseOnTouchOutside(boolean cancel) {
        this.cancelOnTouchOutside = cancel;
        return this;
    }

    public PKResultDialog setWinTeam(long winTeam) {
        this.winTeam = winTeam;
        return this;
    }

    /**
     * The list is cleared and refilled rather than reassigned, so an adapter already built on it
     * sees the new entries. A null argument leaves the list empty.
     */
    public PKResultDialog setTeams(List<ChatRoomTopBean> teams) {
        if (this.teams == null) {
            this.teams = new ArrayList<>();
        } else {
            this.teams.clear();
        }
        if (teams != null) this.teams.addAll(teams);
        return this;
    }

    @Override
    public void show() {
        super.show();
        // recyclerView is non-null only after onCreate, which the first super.show runs, so on
        // every show the adapter redraws from the current list.
        if (recyclerView != null) {
            adapter.notifyDataSetChanged();
        }
        setCanceledOnTouchOutside(cancelOnTouchOutside);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
