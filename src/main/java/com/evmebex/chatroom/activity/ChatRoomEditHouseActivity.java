/*
 * Activity that edits a room passed as the "chatRoom" extra, through a ChatRoomTagPresenter. It
 * loads the tag list and builds one selectable text view per tag. On save it sends a JSON request
 * with the room id, the trimmed title and an optional single tag. When the presenter reports
 * success in showTag, the saved title and chosen tag are written into the room object, which is
 * returned; between the save click and that callback they are held in fields.
 */
package com.evmebex.chatroom.activity;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmebex.android.chatroom.ChatRoomEntity;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.utils.DensityUtil;
import com.evmebex.android.lib.utils.GSON;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.base.activity.BaseMvpActivity;
import com.evmebex.chatroom.R;
import com.evmebex.chatroom.contract.ChatRoomTagContract;
import com.evmebex.chatroom.entity.ChatRoomTag;
import com.evmebex.chatroom.presenter.ChatRoomTagPresenter;
import com.evmebex.widgets.TitleBarWhite;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The owner edits the room's name and tag. On success the edited room goes back as the
 * "chatRoom" extra of an OK result.
 */
public class ChatRoomEditHouseActivity extends BaseMvpActivity implements ChatRoomTagContract.View {

    private ChatRoomEntity room;
    private EditText titleEdit;
    private LinearLayout tagsLayout;
    /**
     * Tag picked by the user or preselected from the room's first tag; null keeps the tag out of
     * the request.
     */
    private ChatRoomTag selectedTag;
    /**
     * Title sent in the last save; it is applied to the room only once the save succeeds.
     */
    private String savedTitle;

    @Override
    public MvpPresenter createPresenter() {
        return new ChatRoomTagPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.roomcore_activity_edit_house;
    }

    @Override
    protected void initData() {
        super.initData();
        room = getIntent().getParcelableExtra("chatRoom");
        TitleBarWhite titleBar = findViewById(R.id.title_container);
        titleEdit = findViewById(R.id.roomcore_et_room_title);
        tagsLayout = findViewById(R.id.roomcore_ll_room_tags);
        titleBar.setLeftImageVisiable(true);
        titleBar.setTitle(ResUtil.getString(R.string.roomcore_room_edit));
        titleBar.setRightText(ResUtil.getString(R.string.roomcore_save));
        titleBar.setRightTextOnClickListener(this::onSaveClick);
        if (room != null) {
            titleEdit.setText(room.getTitle());
        }
        ((ChatRoomTagContract.Presenter) presenter).loadTags();
    }

    private void onSaveClick(View view) {
        // With no room to edit, saving just closes without setting a result.
        if (room == null) {
            finish();
            return;
        }
        String title = titleEdit.getText().toString().trim();
        // A whitespace-only title is empty after trim and is rejected with a toast.
        if (StringUtils.isEmptyOrNullStr(title)) {
            ToastUtil.s(ResUtil.getString(R.string.roomcore_room_title_empty));
            return;
        }
        savedTitle = title;
        Map<String, Object> map = new HashMap<>();
        map.put("room_id", room.getId());
        map.put("title", title);
        // The tag is sent as a one-element list, e.g.
        // {"room_id":5,"title":"Music","tag":["Chat"]}. With no tag selected the key is left out
        // entirely.
        if (selectedTag != null) {
            List<String> tags = new ArrayList<>();
            tags.add(selectedTag.getText());
            map.put("tag", tags);
        }
        ((ChatRoomTagContract.Presenter) presenter).saveTag(GSON.create().json(map));
    }

    /** The room was saved. */
    @Override
    public void showTag(String tag) {
        room.setTitle(savedTitle);
        // The tag image is stored too, so the room's tag text list and url list stay matched.
        if (selectedTag != null) {
            List<String> tags = new ArrayList<>();
            tags.add(selectedTag.getText());
            room.setTag(tags);
            List<String> tagUrls = new ArrayList<>();
            tagUrls.add(selectedTag.getImg());
            room.setTag_urls(tagUrls);
        }
        Intent data = new Intent();
        data.putExtra("chatRoom", room);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void showTagList(List<ChatRoomTag> tagList) {
        tagsLayout.removeAllViews();
        // The room's first tag, used to preselect the matching entry; null when the room has no
        // tags.
        String current = room != null && room.getTag() != null && !room.getTag().isEmpty() ? room.getTag().get(0) : null;
        for (final ChatRoomTag tag : tagList) {
            TextView tagView = new TextView(this);
            tagView.setText(tag.getText());
            tagView.setTextColor(0xFF333333);
            tagView.setGravity(Gravity.CENTER);
            tagView.setBackgroundResource(R.drawable.roomcore_tag_bg);
            // Spacing is given in dp and converted to px: 12 dp left and right, 5 dp top and
            // bottom, and an 8 dp gap after each tag.
            int padding = DensityUtil.dip2px(12);
            tagView.setPadding(padding, DensityUtil.dip2px(5), padding, DensityUtil.dip2px(5));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.rightMargin = DensityUtil.dip2px(8);
            tagView.setOnClickListener(v -> selectTag(tag, v));
            tagsLayout.addView(tagView, params);
            // Preselection matches by text; if several tags share that text, the last one stays
            // selected, because each call reselects.
            if (tag.getText() != null && tag.getText().equals(current)) {
                selectTag(tag, tagView);
            }
        }
    }

    private void selectTag(ChatRoomTag tag, View tagView) {
        selectedTag = tag;
        // Only the tapped view is marked selected, so at most one tag shows as chosen.
        for (int i = 0; i < tagsLayout.getChildCount(); i++) {
            tagsLayout.getChildAt(i).setSelected(tagsLayout.getChildAt(i) == tagView);
        }
    }

    @Override
    public void showEmpty() {
        // With no tags the old list is cleared, but selectedTag keeps any earlier pick.
        tagsLayout.removeAllViews();
    }
}
