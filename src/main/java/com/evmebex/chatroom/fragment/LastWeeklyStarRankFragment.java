/*
 * Shows last week's gift ranking inside a chat-room weekly screen. It has a banner with the gift
 * icon and two "last week star" users taken from the fragment arguments, a podium for the top
 * three entries, and a scrolling list of everyone from fourth place on. initWidgets reads the
 * arguments from newInstance, binds the banner, looks up the podium views and attaches both
 * inflated header views to the list adapter. onActivityCreated then asks the presenter for the
 * selected tab's ranking, and the answer arrives through showWeeklyRank or showLoadFailed. The
 * inherited rankId chooses the podium content: 3 shows rooms with a received count, 1 shows users
 * with a sent count, and any other value shows users with a received count.
 */
package com.evmebex.chatroom.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evmebex.android.gift.GiftEntity;
import com.evmebex.android.lib.base.WrapContentLinearLayoutManager;
import com.evmebex.android.lib.framework.SourceWapper;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.utils.ListUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ValueOf;
import com.evmebex.chatroom.R;
import com.evmebex.chatroom.adapter.LastWeekRankAdapter;
import com.evmebex.chatroom.contract.WeeklyRankContract;
import com.evmebex.chatroom.entity.LastWeekStar;
import com.evmebex.chatroom.entity.WeeklyRank;
import com.evmebex.chatroom.entity.WeeklyRankUser;
import com.evmebex.chatroom.entity.WeeklyRoomInfo;
import com.evmebex.chatroom.entity.WeeklyStarUser;
import com.evmebex.chatroom.entity.WeeklyInterTab;
import com.evmebex.chatroom.entity.WeeklyTab;
import com.evmebex.chatroom.manager.ChatRoomManager;
import com.evmebex.chatroom.presenter.WeeklyRankPresenter;
import com.evmebex.empty.LygEmptyView;
import com.evmebex.fresco.request.ImageRequestBuilder2;
import com.evmebex.greendao.model.UserInfoBean;
import com.evmebex.image.ImageHelper;
import com.evmebex.android.net.UrlRouter;
import com.evmebex.widgets.chatroom.ChatRoomHeadLayout;

import java.util.ArrayList;
import java.util.List;

public class LastWeeklyStarRankFragment extends BaseWeeklyRankFragment implements View.OnClickListener, WeeklyRankContract.View2 {
    /**
     * Returned from getFragmentTag as this fragment's tag.
     */
    private static final String TAG = "LastWeeklyStarRankFragment";
    /**
     * Second header of the list, holding the empty view and the three podium slots; initHeadViews
     * looks up all the podium widgets inside it.
     */
    private View headContentView;
    /**
     * Shows only the entries from fourth place on; the top three are drawn in headContentView
     * instead.
     */
    private LastWeekRankAdapter adapter;
    private LygEmptyView emptyView;
    private LinearLayout headLayout1;
    private LinearLayout headLayout2;
    private LinearLayout headLayout3;
    private ChatRoomHeadLayout headHead1, headHead2, headHead3;
    private TextView nameText1, nameText2, nameText3;
    private TextView ageText1, ageText2, ageText3;
    private RelativeLayout sexLayout1, sexLayout2, sexLayout3;
    private ImageView sexImage1, sexImage2, sexImage3;
    private TextView valueText1, valueText2, valueText3;

    /**
     * Banner data from the arguments; it is only read in loadWeeklyData and can be null, in which
     * case the banner keeps its layout defaults.
     */
    private LastWeekStar lastWeekStar;
    /**
     * Full ranking from the latest response, in rank order; onClick indexes it by podium slot, so
     * index 0 is the first place.
     */
    private List<WeeklyRankUser> rankUsers;
    /**
     * The same list object handed to the adapter; showWeeklyRank clears and refills it in place
     * and never reassigns it, then calls notifyDataSetChanged.
     */
    private List listUsers;

    /**
     * First list header, the banner with the gift icon and the left and right star avatars;
     * loadWeeklyData binds it.
     */
    private View headRankView;
    private SimpleDraweeView giftImage, leftHeadImage, rightHeadImage;
    private TextView leftNameText, rightNameText;


    /**
     * Packs the four inputs under the keys that initWidgets reads back ("tab", "giftEntity",
     * "lastWeekStar", "chatroomId"), so a renamed key must be changed in both places; any of the
     * three parcelables may be null.
     */
    public static LastWeeklyStarRankFragment newInstance(long roomId, WeeklyTab tab, GiftEntity gift, LastWeekStar star) {
        LastWeeklyStarRankFragment fragment = new LastWeeklyStarRankFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("tab", tab);
        bundle.putParcelable("giftEntity", gift);
        bundle.putParcelable("lastWeekStar", star);
        bundle.putLong("chatroomId", roomId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Both header views are inflated here, before the superclass builds the fragment's own
        // layout, because initWidgets and loadWeeklyData read from them and would hit null views
        // if they did not exist yet.
        headRankView = inflater.inflate(R.layout.layout_head_last_weekly_rank, container, false);
        headContentView = inflater.inflate(R.layout.layout_head_last_weekly_content, container, false);
        // attachToRoot is false on both inflates, so the headers get their layout params from
        // container but stay detached until they are added to the adapter.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initWidgets() {
        // Arguments are read first because loadWeeklyData, called two lines later, binds the
        // banner from gift and lastWeekStar; the room id is stored in the inherited activityId and
        // is later sent with every rank request.
        Bundle bundle = getArguments();
        if (bundle != null) {
            weeklyTab = bundle.getParcelable("tab");
            gift = bundle.getParcelable("giftEntity");
            lastWeekStar = bundle.getParcelable("lastWeekStar");
            activityId = bundle.getLong("chatroomId");
        }
        RecyclerView recyclerView;
        // Created before any response can arrive, so showWeeklyRank and onClick can rely on
        // rankUsers being non-null after this point.
        rankUsers = new ArrayList<>();
        // Despite its name, this only binds the banner from the arguments; no request is made
        // here, and the ranking itself is loaded by onTabChanged.
        loadWeeklyData();
        initHeadViews();
        listUsers = new ArrayList();
        adapter = new LastWeekRankAdapter(listUsers);
        // The headers are added in this order, banner first and then the podium content, ahead of
        // the rows for fourth place and below.
        adapter.addHeaderView(headRankView);
        adapter.addHeaderView(headContentView);
        recyclerView = (RecyclerView) findViewById(R.id.rv_weekly_rank);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void loadWeeklyData() {
        // These views live in the banner header, so they are looked up there and not through the
        // fragment's findViewById.
        giftImage = (SimpleDraweeView) headRankView.findViewById(R.id.ivGift);
        leftHeadImage = (SimpleDraweeView) headRankView.findViewById(R.id.iv_head_left);
        rightHeadImage = (SimpleDraweeView) headRankView.findViewById(R.id.iv_head_right);
        leftNameText = (TextView) headRankView.findViewById(R.id.tv_user_left);
        rightNameText = (TextView) headRankView.findViewById(R.id.tv_user_right);
        initTabViews(headRankView);
        if (gift != null) {
            // placeholder(0) is passed as the placeholder value; the gift icon is only requested
            // when a gift was passed in.
            ImageRequestBuilder2.create().load(gift.getSl_https()).options().placeholder(0).build().into(giftImage);
        }
        if (lastWeekStar != null) {
            // sUser fills the left side of the banner and rUser the right side; each side is
            // skipped entirely when its user or that user's info is null.
            WeeklyStarUser rUser = lastWeekStar.getrUser();
            WeeklyStarUser sUser = lastWeekStar.getsUser();
            if (sUser != null && sUser.getUserInfo() != null) {
                UserInfoBean info = sUser.getUserInfo();
                String userId = info.getUser_id();
                String avatarUrl = info.getAvatar();
                String userName = info.getUsername();
                String updateTime = info.getUpdate_time();
                // A null or empty name shows as an empty string instead of leaving the layout's
                // text in place.
                leftNameText.setText(StringUtils.isEmpty(userName) ? "" : userName);
                // The network avatar is used only when both the URL and the user id are present,
                // because the id together with update_time forms the image cache key; a change of
                // update_time gives a new key and forces a fresh image.
                if (!StringUtils.isEmptyOrNullStr(avatarUrl) && !StringUtils.isEmpty(userId)) {
                    ImageRequestBuilder2.create().load(avatarUrl).cacheKey(userId, updateTime).options().circle().build().into(leftHeadImage);
                    // The click handler is attached only in this branch, so a user shown with the
                    // fallback avatar cannot be tapped.
                    leftHeadImage.setOnClickListener(view -> onLeftUserClick(sUser, view));
                } else {
                    // The fallback for the left side comes from ImageHelper's big default avatar
                    // for "0", while the right side uses R.drawable.default_avatar.
                    ImageRequestBuilder2.create().loadSource(SourceWapper.res(ImageHelper.getInstance().getDefaultBigAvatar("0"))).options().circle().build().into(leftHeadImage);
                }
            }
            if (rUser != null && rUser.getUserInfo() != null) {
                UserInfoBean info = rUser.getUserInfo();
                String userId = info.getUser_id();
                String avatarUrl = info.getAvatar();
                String userName = info.getUsername();
                String updateTime = info.getUpdate_time();
                // Unlike the left side, the name is passed straight through without an empty
                // check.
                rightNameText.setText(userName);
                if (!StringUtils.isEmptyOrNullStr(avatarUrl) && !StringUtils.isEmpty(userId)) {
                    ImageRequestBuilder2.create().load(avatarUrl).cacheKey(userId, updateTime).options().circle().build().into(rightHeadImage);
                    rightHeadImage.setOnClickListener(view -> onRightUserClick(rUser, view));
                } else {
                    ImageRequestBuilder2.create().loadSource(SourceWapper.res(R.drawable.default_avatar)).options().circle().build().into(rightHeadImage);
                }
            }
        }
    }

    /**
     * 上周之星左侧用户头像点击
     */
    private void onLeftUserClick(WeeklyStarUser user, View view) {
        // Left and right taps behave the same; both go through openScheme with the tapped user's
        // scheme, and the view argument is not used.
        openScheme(user.getScheme());

    }

    /**
     * 上周之星右侧用户头像点击
     */
    private void onRightUserClick(WeeklyStarUser user, View view) {
        openScheme(user.getScheme());
    }

    /**
     * Does nothing for an empty scheme, so the weekly screen stays open; otherwise the weekly
     * screen is closed first and then the scheme is dispatched with the fragment's context.
     */
    private void openScheme(String scheme) {
        if (!StringUtils.isEmpty(scheme)) {
            closeWeeklyActivity();
            UrlRouter.dispatch(getContext(), scheme, null);
        }
    }


    private void initHeadViews() {
        // Looks up the empty view and the three podium slots in the second header and styles the
        // empty message as 14sp text in color_44.
        emptyView = (LygEmptyView) headContentView.findViewById(R.id.empty_view);
        TextView tvEmptyMsg = emptyView.getTextView();
        tvEmptyMsg.setTextSize(14f);
        tvEmptyMsg.setTextColor(ResUtil.getColor(R.color.color_44));
        headLayout1 = (LinearLayout) headContentView.findViewById(R.id.ll_weekly_head_1);
        headLayout2 = (LinearLayout) headContentView.findViewById(R.id.ll_weekly_head_2);
        headLayout3 = (LinearLayout) headContentView.findViewById(R.id.ll_weekly_head_3);
        headHead1 = (ChatRoomHeadLayout) headContentView.findViewById(R.id.weekly_head_1);
        headHead2 = (ChatRoomHeadLayout) headContentView.findViewById(R.id.weekly_head_2);
        headHead3 = (ChatRoomHeadLayout) headContentView.findViewById(R.id.weekly_head_3);
        nameText1 = (TextView) headContentView.findViewById(R.id.tv_weekly_head_1);
        nameText2 = (TextView) headContentView.findViewById(R.id.tv_weekly_head_2);
        nameText3 = (TextView) headContentView.findViewById(R.id.tv_weekly_head_3);
        sexLayout1 = (RelativeLayout) headContentView.findViewById(R.id.mRel_sex1);
        sexLayout2 = (RelativeLayout) headContentView.findViewById(R.id.mRel_sex2);
        sexLayout3 = (RelativeLayout) headContentView.findViewById(R.id.mRel_sex3);
        sexImage1 = (ImageView) headContentView.findViewById(R.id.img_sex1);
        sexImage2 = (ImageView) headContentView.findViewById(R.id.img_sex2);
        sexImage3 = (ImageView) headContentView.findViewById(R.id.img_sex3);
        ageText1 = (TextView) headContentView.findViewById(R.id.tv_age1);
        ageText2 = (TextView) headContentView.findViewById(R.id.tv_age2);
        ageText3 = (TextView) headContentView.findViewById(R.id.tv_age3);
        valueText1 = (TextView) headContentView.findViewById(R.id.tv_weekly_head_value_1);
        valueText2 = (TextView) headContentView.findViewById(R.id.tv_weekly_head_value_2);
        valueText3 = (TextView) headContentView.findViewById(R.id.tv_weekly_head_value_3);
        // All three podium heads share this fragment as their listener; onClick tells them apart
        // by view id.
        headHead1.setOnClickListener(this);
        headHead2.setOnClickListener(this);
        headHead3.setOnClickListener(this);
    }

    /**
     * Asks the presenter for the current tab's ranking, passing the room id, the outer tab and the
     * inner tab at selectedIndex; interTabs entries are cast to WeeklyInterTab, so that list must
     * hold only that type. With no presenter the call is skipped and the screen keeps what it
     * shows.
     */
    @Override
    protected void onTabChanged() {
        if (presenter != null) {
            ((WeeklyRankContract.Presenter) presenter).loadWeeklyRank(activityId, weeklyTab, (WeeklyInterTab) interTabs.get(selectedIndex));
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // The first load is started here, after the superclass has finished its own setup, instead
        // of in initWidgets.
        super.onActivityCreated(savedInstanceState);
        onTabChanged();
    }

    @Override
    public void showWeeklyRank(WeeklyRank weeklyRank) {
        // A null response or an empty user list falls through to the empty state, so the size
        // branches below only ever see one or more entries.
        if (weeklyRank != null && !ListUtils.isNullOrEmpty(weeklyRank.getWeeklyRankUserList())) {
            showEmpty(false);
            // rankUsers and listUsers are both rebuilt from scratch, so a tab switch never keeps
            // entries from the previous ranking.
            rankUsers.clear();
            rankUsers.addAll(weeklyRank.getWeeklyRankUserList());
            int size = rankUsers.size();
            listUsers.clear();
            // The list gets entries from index 3 onward; for 5 users, indices 3 and 4 become the
            // two list rows and indices 0 to 2 go to the podium, and for 3 users or fewer the list
            // stays empty.
            if (size > 3) {
                listUsers.addAll(rankUsers.subList(3, size));
            }
            adapter.notifyDataSetChanged();
            // Visibility is set before bindHeadUser runs, because binding a user can then override
            // sexLayout with GONE for an unknown gender, and binding null hides the slot again.
            if (size >= 3) {
                nameText1.setVisibility(View.VISIBLE);
                nameText2.setVisibility(View.VISIBLE);
                nameText3.setVisibility(View.VISIBLE);
                // Room rankings have no gender, so every gender badge is removed from the layout
                // whatever the number of entries.
                if (rankId == 3) {
                    sexLayout1.setVisibility(View.GONE);
                    sexLayout2.setVisibility(View.GONE);
                    sexLayout3.setVisibility(View.GONE);
                } else {
                    sexLayout1.setVisibility(View.VISIBLE);
                    sexLayout2.setVisibility(View.VISIBLE);
                    sexLayout3.setVisibility(View.VISIBLE);
                }
                valueText1.setVisibility(View.VISIBLE);
                valueText2.setVisibility(View.VISIBLE);
                valueText3.setVisibility(View.VISIBLE);
                bindHeadUser(1, rankUsers.get(0));
                bindHeadUser(2, rankUsers.get(1));
                bindHeadUser(3, rankUsers.get(2));
            } else if (size == 2) {
                nameText1.setVisibility(View.VISIBLE);
                nameText2.setVisibility(View.VISIBLE);
                nameText3.setVisibility(View.INVISIBLE);
                if (rankId == 3) {
                    sexLayout1.setVisibility(View.GONE);
                    sexLayout2.setVisibility(View.GONE);
                    sexLayout3.setVisibility(View.GONE);
                } else {
                    sexLayout1.setVisibility(View.VISIBLE);
                    sexLayout2.setVisibility(View.VISIBLE);
                    sexLayout3.setVisibility(View.INVISIBLE);
                }
                valueText1.setVisibility(View.VISIBLE);
                valueText2.setVisibility(View.VISIBLE);
                valueText3.setVisibility(View.INVISIBLE);
                bindHeadUser(1, rankUsers.get(0));
                bindHeadUser(2, rankUsers.get(1));
                bindHeadUser(3, null);
            } else if (size == 1) {
                nameText1.setVisibility(View.VISIBLE);
                nameText2.setVisibility(View.INVISIBLE);
                nameText3.setVisibility(View.INVISIBLE);
                if (rankId == 3) {
                    sexLayout1.setVisibility(View.GONE);
                    sexLayout2.setVisibility(View.GONE);
                    sexLayout3.setVisibility(View.GONE);
                } else {
                    sexLayout1.setVisibility(View.VISIBLE);
                    sexLayout2.setVisibility(View.INVISIBLE);
                    sexLayout3.setVisibility(View.INVISIBLE);
                }
                valueText1.setVisibility(View.VISIBLE);
                valueText2.setVisibility(View.INVISIBLE);
                valueText3.setVisibility(View.INVISIBLE);
                bindHeadUser(1, rankUsers.get(0));
                bindHeadUser(2, null);
                bindHeadUser(3, null);
            }
        } else {
            showEmpty(true);
        }
    }

    @Override
    public void showLoadFailed() {
        showEmpty(true);
    }


    // 榜单类型 3 显示房间信息，其余显示用户信息
    private void bindHeadUser(int position, WeeklyRankUser rankUser) {
        switch (position) {
            case 1:
                // Room rankings use getRoomInfo and show the room avatar and title with the
                // received count; the gender badge is left as the caller set it.
                if (rankId == 3) {
                    if (rankUser != null && rankUser.getRoomInfo() != null) {
                        WeeklyRoomInfo info = rankUser.getRoomInfo();
                        headHead1.setHeadImage(info.getAvatar());
                        nameText1.setText(info.getTitle());
                        valueText1.setText(ResUtil.getString(R.string.chat_room_weekly_rank_recive, rankUser.getGiftCount()));
                    } else {
                        headHead1.setDefaultHead();
                        nameText1.setVisibility(View.INVISIBLE);
                        sexLayout1.setVisibility(View.INVISIBLE);
                        valueText1.setVisibility(View.INVISIBLE);
                    }
                } else {
                    if (rankUser != null && rankUser.getUserInfo() != null) {
                        UserInfoBean info = rankUser.getUserInfo();
                        // The user id and update_time go along with the avatar URL, matching how
                        // the banner builds its avatar cache keys.
                        headHead1.setHeadImage(info.getAvatar(), info.getUser_id(), info.getUpdate_time());
                        nameText1.setText(info.getUsername());
                        String userAge = info.getUser_age();
                        // The age is shown only when it is non-empty and not "0"; for example "0"
                        // and "" both hide the age, while "23" shows it.
                        if (!TextUtils.isEmpty(userAge)) {
                            if (!userAge.equals("0")) {
                                ageText1.setText(userAge);
                                ageText1.setVisibility(View.VISIBLE);
                            } else {
                                ageText1.setVisibility(View.GONE);
                            }
                        } else {
                            ageText1.setVisibility(View.GONE);
                        }
                        int sex = info.getGender();
                        // Gender 1 gets the male icon and background and gender 2 the female ones;
                        // any other value removes the badge with GONE.
                        if (sex == 1) {
                            sexLayout1.setVisibility(View.VISIBLE);
                            Drawable manDrawable = ResUtil.getDrawable(R.drawable.icon_chatroom_user_male);
                            Drawable manBg = ResUtil.getDrawable(R.drawable.chat_room_male_bg);
                            sexImage1.setImageDrawable(manDrawable);
                            sexLayout1.setBackground(manBg);
                        } else if (sex == 2) {
                            sexLayout1.setVisibility(View.VISIBLE);
                            Drawable woman = ResUtil.getDrawable(R.drawable.icon_chatroom_user_female);
                            Drawable womanBg = ResUtil.getDrawable(R.drawable.chat_room_woman_bg);
                            sexImage1.setImageDrawable(woman);
                            sexLayout1.setBackground(womanBg);
                        } else {
                            sexLayout1.setVisibility(View.GONE);
                        }
                        // rankId 1 is the only ranking shown as a count sent; every other user
                        // ranking shows the count as received.
                        if (rankId == 1) {
                            valueText1.setText(ResUtil.getString(R.string.chat_room_weekly_rank_send, rankUser.getGiftCount()));
                        } else {
                            valueText1.setText(ResUtil.getString(R.string.chat_room_weekly_rank_recive, rankUser.getGiftCount()));
                        }
                    } else {
                        headHead1.setDefaultHead();
                        nameText1.setVisibility(View.INVISIBLE);
                        sexLayout1.setVisibility(View.INVISIBLE);
                        valueText1.setVisibility(View.INVISIBLE);
                    }
                }
                break;
            case 2:
                // Same rules as slot 1, applied to the second slot's widgets.
                if (rankId == 3) {
                    if (rankUser != null && rankUser.getRoomInfo() != null) {
                        WeeklyRoomInfo info = rankUser.getRoomInfo();
                        headHead2.setHeadImage(info.getAvatar());
                        nameText2.setText(info.getTitle());
                        valueText2.setText(ResUtil.getString(R.string.chat_room_weekly_rank_recive, rankUser.getGiftCount()));
                    } else {
                        headHead2.setDefaultHead();
                        nameText2.setVisibility(View.INVISIBLE);
                        sexLayout2.setVisibility(View.INVISIBLE);
                        valueText2.setVisibility(View.INVISIBLE);
                    }
                } else {
                    if (rankUser != null && rankUser.getUserInfo() != null) {
                        UserInfoBean info = rankUser.getUserInfo();
                        headHead2.setHeadImage(info.getAvatar(), info.getUser_id(), info.getUpdate_time());
                        nameText2.setText(info.getUsername());
                        String userAge = info.getUser_age();
                        if (!TextUtils.isEmpty(userAge)) {
                            if (!userAge.equals("0")) {
                                ageText2.setText(userAge);
                                ageText2.setVisibility(View.VISIBLE);
                            } else {
                                ageText2.setVisibility(View.GONE);
                            }
                        } else {
                            ageText2.setVisibility(View.GONE);
                        }
                        int sex = info.getGender();
                        if (sex == 1) {
                            sexLayout2.setVisibility(View.VISIBLE);
                            Drawable manDrawable = ResUtil.getDrawable(R.drawable.icon_chatroom_user_male);
                            Drawable manBg = ResUtil.getDrawable(R.drawable.chat_room_male_bg);
                            sexImage2.setImageDrawable(manDrawable);
                            sexLayout2.setBackground(manBg);
                        } else if (sex == 2) {
                            sexLayout2.setVisibility(View.VISIBLE);
                            Drawable woman = ResUtil.getDrawable(R.drawable.icon_chatroom_user_female);
                            Drawable womanBg = ResUtil.getDrawable(R.drawable.chat_room_woman_bg);
                            sexImage2.setImageDrawable(woman);
                            sexLayout2.setBackground(womanBg);
                        } else {
                            sexLayout2.setVisibility(View.GONE);
                        }
                        if (rankId == 1) {
                            valueText2.setText(ResUtil.getString(R.string.chat_room_weekly_rank_send, rankUser.getGiftCount()));
                        } else {
                            valueText2.setText(ResUtil.getString(R.string.chat_room_weekly_rank_recive, rankUser.getGiftCount()));
                        }
                    } else {
                        headHead2.setDefaultHead();
                        nameText2.setVisibility(View.INVISIBLE);
                        sexLayout2.setVisibility(View.INVISIBLE);
                        valueText2.setVisibility(View.INVISIBLE);
                    }
                }
                break;
            case 3:
                // Same rules as slot 1, applied to the third slot's widgets.
                if (rankId == 3) {
                    if (rankUser != null && rankUser.getRoomInfo() != null) {
                        WeeklyRoomInfo info = rankUser.getRoomInfo();
                        headHead3.setHeadImage(info.getAvatar());
                        nameText3.setText(info.getTitle());
                        valueText3.setText(ResUtil.getString(R.string.chat_room_weekly_rank_recive, rankUser.getGiftCount()));
                    } else {
                        headHead3.setDefaultHead();
                        nameText3.setVisibility(View.INVISIBLE);
                        sexLayout3.setVisibility(View.INVISIBLE);
                        valueText3.setVisibility(View.INVISIBLE);
                    }
                } else {
                    if (rankUser != null && rankUser.getUserInfo() != null) {
                        UserInfoBean info = rankUser.getUserInfo();
                        headHead3.setHeadImage(info.getAvatar(), info.getUser_id(), info.getUpdate_time());
                        nameText3.setText(info.getUsername());
                        String userAge = info.getUser_age();
                        if (!TextUtils.isEmpty(userAge)) {
                            if (!userAge.equals("0")) {
                                ageText3.setText(userAge);
                                ageText3.setVisibility(View.VISIBLE);
                            } else {
                                ageText3.setVisibility(View.GONE);
                            }
                        } else {
                            ageText3.setVisibility(View.GONE);
                        }
                        int sex = info.getGender();
                        if (sex == 1) {
                            sexLayout3.setVisibility(View.VISIBLE);
                            Drawable manDrawable = ResUtil.getDrawable(R.drawable.icon_chatroom_user_male);
                            Drawable manBg = ResUtil.getDrawable(R.drawable.chat_room_male_bg);
                            sexImage3.setImageDrawable(manDrawable);
                            sexLayout3.setBackground(manBg);
                        } else if (sex == 2) {
                            sexLayout3.setVisibility(View.VISIBLE);
                            Drawable woman = ResUtil.getDrawable(R.drawable.icon_chatroom_user_female);
                            Drawable womanBg = ResUtil.getDrawable(R.drawable.chat_room_woman_bg);
                            sexImage3.setImageDrawable(woman);
                            sexLayout3.setBackground(womanBg);
                        } else {
                            sexLayout3.setVisibility(View.GONE);
                        }
                        if (rankId == 1) {
                            valueText3.setText(ResUtil.getString(R.string.chat_room_weekly_rank_send, rankUser.getGiftCount()));
                        } else {
                            valueText3.setText(ResUtil.getString(R.string.chat_room_weekly_rank_recive, rankUser.getGiftCount()));
                        }
                    } else {
                        headHead3.setDefaultHead();
                        nameText3.setVisibility(View.INVISIBLE);
                        sexLayout3.setVisibility(View.INVISIBLE);
                        valueText3.setVisibility(View.INVISIBLE);
                    }
                }
                break;
        }
    }


    /**
     * true shows the empty view and removes all three podium layouts with GONE; false does the
     * reverse. The empty text is the room message when rankId is 3 and the user message otherwise,
     * and the empty image is reset each time it is shown.
     */
    private void showEmpty(boolean showEmpty) {
        if (showEmpty) {
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setEmptyImage(ResUtil.getDrawable(R.drawable.ic_weekly_rank_empty));
            if (rankId == 3) {
                emptyView.setEmptyText(ResUtil.getString(R.string.chat_room_weekly_chatroom_empty));
            } else {
                emptyView.setEmptyText(ResUtil.getString(R.string.chat_room_weekly_empty));
            }
            headLayout1.setVisibility(View.GONE);
            headLayout2.setVisibility(View.GONE);
            headLayout3.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            headLayout1.setVisibility(View.VISIBLE);
            headLayout2.setVisibility(View.VISIBLE);
            headLayout3.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        // Each head opens the entry at its own index only when rankUsers is long enough; for
        // example, with two entries a tap on the third head does nothing.
        int viewId = view.getId();
        if (viewId == R.id.weekly_head_1) {
            if (rankUsers != null && rankUsers.size() > 0) {
                onHeadClick(rankUsers.get(0));
            }
        } else if (viewId == R.id.weekly_head_2) {
            if (rankUsers != null && rankUsers.size() > 1) {
                onHeadClick(rankUsers.get(1));
            }
        } else if (viewId == R.id.weekly_head_3) {
            if (rankUsers != null && rankUsers.size() > 2) {
                onHeadClick(rankUsers.get(2));
            }
        }
    }

    private void onHeadClick(WeeklyRankUser rankUser) {
        // Entries without a scheme cannot be opened, whatever the ranking type.
        if (rankUser == null || StringUtils.isEmpty(rankUser.getScheme())) return;
        if (rankId == 3) {
            WeeklyRoomInfo info = rankUser.getRoomInfo();
            // For rooms the tap is ignored when there is no room info, when the id turns into an
            // empty string, or when the room is the one ChatRoomManager currently reports, so a
            // tap on your own room does nothing.
            if (info == null || StringUtils.isEmpty(ValueOf.toString(info.getRoomId()))) {
                return;
            }
            long roomId = ChatRoomManager.getInstance().getRoomId();
            if (info.getRoomId() == roomId) return;
            // Rooms go through showConfirmDialog. Users close the weekly screen and then dispatch the
            // scheme directly.
            showConfirmDialog(rankUser.getScheme());
        } else {
            // Users are opened the same way as in openScheme: the weekly screen is closed first
            // and then the scheme is dispatched.
            closeWeeklyActivity();
            UrlRouter.dispatch(getContext(), rankUser.getScheme(), null);
        }
    }

    /**
     * createPresenter returns this, so onTabChanged's cast to WeeklyRankContract.Presenter holds
     * for the presenter built here.
     */
    public WeeklyRankContract.Presenter newPresenter() {
        return new WeeklyRankPresenter();
    }

    @Override
    public int getResourceId() {
        // The fragment's own layout, which holds the rv_weekly_rank list found in initWidgets.
        return R.layout.fragme_last_weekly_rank;
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    @Override
    public MvpPresenter createPresenter() {
        // Delegates to newPresenter, so the presenter type is decided in one place.
        return newPresenter();
    }
}
