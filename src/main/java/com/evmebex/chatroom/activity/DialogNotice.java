/*
 * Shows the chat room's notice in a dialog, with an edit link for the owner or for a member whose
 * role is 4. The room id and notice arrive as arguments. Once the view exists, the presenter loads
 * the notice by room id and calls showNotice, which fills the text and copies the title and
 * content into ChatRoomManager's room record. onResume reads that record back, so a notice stored
 * earlier appears before the load returns. When there is nothing to show, an empty view reports no
 * data or a network failure and reloads on tap.
 */
package com.evmebex.chatroom.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evmebex.android.lib.intent.IntentManager;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.utils.DensityUtil;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.lib.utils.ValueOf;
import com.evmebex.base.fragment.BaseMvpDialogFragment;
import com.evmebex.chatroom.R;
import com.evmebex.chatroom.contract.ChatRoomNoticeContract;
import com.evmebex.chatroom.entity.Notice;
import com.evmebex.chatroom.manager.ChatRoomManager;
import com.evmebex.chatroom.presenter.ChatRoomNoticePresenter;
import com.evmebex.widgets.EmptyViewHelper;

public class DialogNotice extends BaseMvpDialogFragment implements ChatRoomNoticeContract.View2{
    private TextView titleText;
    private TextView contentText;
    private ImageButton closeButton;
    private TextView editText;
    private ScrollView scrollView;

    /**
     * The notice passed in at creation. It is never displayed directly; it is only null-checked to
     * decide whether the empty view shows.
     */
    private Notice notice;
    private String chatRoomId;

    /**
     * Delegates to lazyLoad, so the presenter is a ChatRoomNoticePresenter. onViewCreated and the
     * retry click cast it to the contract type.
     */
    @Override
    public MvpPresenter createPresenter() {
        return lazyLoad();
    }

    @Override
    public void showNotice(Notice notice) {
        // Both title and content must be non-empty. Otherwise the empty view shows and the room
        // record is left untouched.
        if(null != notice && !StringUtils.isEmptyOrNullStr(notice.getNoticeTitle())  && !StringUtils.isEmptyOrNullStr(notice.getNoticeContent())) {
            titleText.setText(notice.getNoticeTitle());
            contentText.setText(notice.getNoticeContent());
            // Storing the notice in the room record lets onResume, in this dialog or in a later
            // one, show it without another load.
            if(null != ChatRoomManager.getInstance().getRoomInfo() && null != ChatRoomManager.getInstance().getRoomInfo().getRoom()) {
            ChatRoomManager.getInstance().getRoomInfo().getRoom().setNoticeTitle(notice.getNoticeTitle());
            ChatRoomManager.getInstance().getRoomInfo().getRoom().setNoticeContent(notice.getNoticeContent());
            }
            showEmpty(false);
        } else {
            showEmpty(true);
        }
    }


    /**
     * The notice is stored as a Parcelable, so it travels with the fragment's arguments through
     * recreation.
     */
    public static DialogNotice newInstance(String chatRoomId, Notice notice) {
        DialogNotice noticeDialog = new DialogNotice();
        Bundle bundle = new Bundle();
        bundle.putString("chatRoomId", chatRoomId);
        bundle.putParcelable("notice", notice);
        noticeDialog.setArguments(bundle);
        return noticeDialog;
    }

    @Override
    public boolean isAlived() {
        return isAdded();
    }

    public ChatRoomNoticeContract.Presenter lazyLoad() {
        return new ChatRoomNoticePresenter();
    }

    @Override
    protected void initWidgets() {
        super.initWidgets();
        this.emptyText = (TextView)findViewById(R.id.tv_empty_text);
        this.scrollView = (ScrollView)findViewById(R.id.scrollView);
        this.contentText = (TextView)findViewById(R.id.tvContent);
        this.titleText = (TextView)findViewById(R.id.tvTitle);
        this.closeButton = (ImageButton)findViewById(R.id.ibClose);
        this.closeButton.setOnClickListener((view) -> onCloseClick(view));
        this.editText = (TextView)findViewById(R.id.tvEdit);
        this.editText.setOnClickListener((view)-> onEditClick(view));
        Bundle arguments = this.getArguments();
        if (null != arguments) {
            this.notice = (Notice)arguments.getParcelable("notice");
            this.chatRoomId = arguments.getString("chatRoomId");
        }
        // This code only ever makes the edit link visible; everyone else keeps the layout's
        // default visibility.
        if(ChatRoomManager.getInstance().isOwner() || ChatRoomManager.getInstance().getRole()== 4) {
            editText.setVisibility(View.VISIBLE);
        }
    }



    private void onCloseClick(View view) {
        this.dismiss();
    }

    /**
     * Opens the edit screen and then dismisses the dialog. Does nothing if the fragment is no
     * longer attached to an activity.
     */
    private void onEditClick(View view) {
        if(null == getActivity()) return;
        IntentManager.get().setClass(getActivity(), ChatRoomEditNoticeActivity.class).startActivity(this.getActivity());
        dismiss();
    }
    @Override
    public int getResourceId() {
        return R.layout.dialog_fragment_notice;
    }

    /**
     * Loads once the views exist, because showNotice writes into them. chatRoomId is converted to
     * a long for the request.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((ChatRoomNoticeContract.Presenter) presenter).loadNotice(ValueOf.toLong(chatRoomId));
    }

    private TextView emptyText;
    /**
     * When show is true, shows the empty view with text and an icon that depend on connectivity,
     * and tapping it reloads the notice. When show is false, hides it. Nothing happens before
     * emptyText is bound in initWidgets.
     */
    private void showEmpty(boolean show) {
        if (null != this.emptyText) {
            boolean networkConnected = DeviceUtils.isNetWorkConnected(this.getContext());
            if (show) {
                this.emptyText.setVisibility(View.VISIBLE);
                if (networkConnected) {
                    this.emptyText.setText((CharSequence) ResUtil.getString(this.getContext(), R.string.no_data));
                } else {
                    this.emptyText.setText((CharSequence) ResUtil.getString(this.getContext(), R.string.network_fail));
                }
                EmptyViewHelper.setTextDrawable(this.getContext(), this.emptyText, networkConnected ? R.drawable.icon_data_null : R.drawable.icon_network_fail,1, DensityUtil.dp2px(40.0F),DensityUtil.dp2px(40.0F));
                this.emptyText.setOnClickListener((view)-> onEmptyRetryClick(view));
            } else {
                this.emptyText.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Retries with the same room id as the first load.
     */
    private void onEmptyRetryClick(View view) {
        ((ChatRoomNoticeContract.Presenter) presenter).loadNotice(ValueOf.toLong(chatRoomId));
    }
    /**
     * Decides from the notice argument alone, not from what the load returned.
     */
    @Override
    public void hideLoading() {
        showEmpty(null == notice);
    }

    /**
     * Shows the message as a toast, then applies the same empty-view rule as hideLoading.
     */
    @Override
    public void showError(String errorMsg) {
        ToastUtil.s(getContext(), errorMsg);
        showEmpty(null == notice);
    }

    @Override
    public void showLoading() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        configureWindow();
    }

    /**
     * Refreshes the text from the room record each time the dialog resumes. Content longer than
     * 300 characters fixes the scroll area's height at 255 dp; shorter content keeps the layout's
     * height. If the record lacks a title or content, the view is left unchanged.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(null != ChatRoomManager.getInstance().getRoomInfo() && null != ChatRoomManager.getInstance().getRoomInfo().getRoom()){
            if(!StringUtils.isEmptyOrNullStr(ChatRoomManager.getInstance().getRoomInfo().getRoom().getNoticeTitle()) && !StringUtils.isEmptyOrNullStr(ChatRoomManager.getInstance().getRoomInfo().getRoom().getNoticeContent())) {
                titleText.setText(ChatRoomManager.getInstance().getRoomInfo().getRoom().getNoticeTitle());
                contentText.setText(ChatRoomManager.getInstance().getRoomInfo().getRoom().getNoticeContent());
                if(ChatRoomManager.getInstance().getRoomInfo().getRoom().getNoticeContent().length() > 300) {
                    scrollView.getLayoutParams().height = DensityUtil.dip2px(255.0F);
                }
                showEmpty(false);
            }
        }
    }

    /**
     * Called from onStart, once the dialog window exists, to centre the window and set its enter
     * and exit animation.
     */
    private void configureWindow() {
        final Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            DisplayMetrics metrics = new DisplayMetrics();
            this.getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            window.setGravity(Gravity.CENTER);
            window.setWindowAnimations(R.style.dialogFragmentAnim);
        }
    }

    @Override
    public void dismissLoading() {
    }

    @Override
    public String getFragmentTag() {
        return "DialogNotice";
    }

}
