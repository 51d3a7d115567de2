/*
 * Creates, refreshes and removes the rows behind the chats tab: each row pairs a Tags record (id,
 * name, time, picture, description) with a TagWithState record holding its type and date time. The
 * add methods build both records, insert the Tags first and then the TagWithState that references
 * it, and post EventRefreshTagList so listeners reload. touchTag bumps the date time of an
 * existing row. removeTag and deleteTagById change stored rows without posting an event.
 */
package com.evmebex.android.helper;

import android.content.Context;

import com.evmebex.android.R;
import com.evmebex.android.constant.PublicType;
import com.evmebex.android.core.entitys.FriendsEntity;
import com.evmebex.android.core.parse.entity.base.TagType;
import com.evmebex.android.core.parse.entity.base.TagWithState;
import com.evmebex.android.core.parse.entity.base.Tags;
import com.evmebex.android.events.tag.EventRefreshTagList;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.news.entity.PublicMember;
import com.evmebex.android.regroup.bean.dbbean.DBGroupBean;
import com.evmebex.animation.PreferenceStore;
import com.evmebex.base.config.UserStore;
import com.evmebex.greendao.DaoFactory;
import com.evmebex.greendao.model.StrangerEntity;
import com.evmebex.image.ImageLoader3;

import org.greenrobot.eventbus.EventBus;

public class TagHelper {

    public static void removeTag(final TagWithState tagWithState){
        // Clears the message gag entry keyed by "g" plus the tag id, using an empty key when the
        // tag has no info, then saves the passed state before the unread-messager entry for that
        // id is deleted.
        DaoFactory.getMessageGagDao().removeByKey(tagWithState.getTaginfo()==null?"":"g"+tagWithState.getTaginfo().getId());
        DaoFactory.getTagWithStateManager().update(tagWithState);
        // A tag without info has no key to delete here.
        if (tagWithState.getTaginfo() != null) {
            DaoFactory.getUnreadMessagerManager().deleteByKey(tagWithState.getTaginfo().getId());
        }
    }

    public static void addStrangerTag(StrangerEntity strangerEntity) {
        // strangerEntity must not be null; its user id becomes the tag id, and the picture is
        // built from that id, the current user's id and the stranger's update time.
        TagWithState tagWithState = new TagWithState();
        tagWithState.setTagType(TagType.STRANGER);

        Tags tags = new Tags();
        tags.setId(strangerEntity.getUserId()+"");
        tags.setName(strangerEntity.getNickName());
        tags.setTime(System.currentTimeMillis());
        tags.setPic(ImageLoader3.getInstance().getUserImage(strangerEntity.getUserId(), UserStore.getHxUserId(), strangerEntity.getUpdate_time()));

        tagWithState.setTaginfo(tags);
        tagWithState.setDateTime(System.currentTimeMillis());
        DaoFactory.getTagsManager().insert(tags);
        DaoFactory.getTagWithStateManager().insert(tagWithState);
        EventBus.getDefault().post(new EventRefreshTagList());
    }

    /**
     * 系统添加tag
     */
    public static void addSystemTag(TagType tagType, String time86, long createtime, Context context){
        // Each known type gets a fixed id, so every system row of that type shares one id, and
        // time86 is stored as the description in every branch. Any other type matches no branch
        // and still inserts a Tags without an id and a state without a type.
        TagWithState tagWithState = new TagWithState();
        tagWithState.setDateTime(System.currentTimeMillis());
        Tags tags = new Tags();

        if(TagType.SYSMSG == tagType){
            tagWithState.setTagType(TagType.SYSMSG);
            tags.setId("lyg123456");
            tags.setName(context.getString(R.string.a_1486));
            // A zero createtime means none was given, so the current time is used instead;
            // RECOMMEND, TAKE_ORDER and ORDER_CENTER follow the same rule, while PCONTART and
            // SECRETARY always use now.
            if (createtime!=0) {
                tags.setTime(createtime);
            }else{
                tags.setTime(System.currentTimeMillis());
            }
            tags.setDescription(time86);// 摘要
        }else if(TagType.PCONTART == tagType){
            tagWithState.setTagType(TagType.PCONTART);
            tags.setId("lyg654321");
            tags.setName(context.getString(R.string.a_1487));
            tags.setDescription(time86);
            tags.setTime(System.currentTimeMillis());
        } else if (TagType.SECRETARY == tagType) {
            // hasData is true only when a public member with the secretary's pub id exists and its
            // pubid equals that id; then its username names the row and its update time goes to
            // getPublicAvatarUrl, otherwise a string resource and an empty update time are used.
            boolean hasData = false;
            PublicMember entity = DaoFactory.getPublicMemberDao().findByPubId(String.valueOf(PublicType.Secretary.getValue()));
            if(null!=entity){
                if(entity.getPubid().equals(PublicType.Secretary.getValue()+"")){
                    hasData = true;
                }else{
                    hasData = false;
                }
            }else
                hasData=false;
            tagWithState.setTagType(TagType.SECRETARY);
            tags.setId("lyg_xiaomishu");
            tags.setName(hasData?entity.getUsername():context.getString(R.string.a_1558));
            tags.setDescription(time86);
            tags.setTime(System.currentTimeMillis());
            tags.setPic(ImageLoader3.getInstance().getPublicAvatarUrl(String.valueOf(PublicType.Secretary.getValue()),hasData ? entity.getUpdate_time() : ""));
        } else if (TagType.RECOMMEND == tagType) {
            tagWithState.setTagType(TagType.RECOMMEND);
            tags.setId("lyg_recommend");
            tags.setName(context.getString(R.string.a_1565));
            tags.setDescription(time86);
            if (createtime != 0) {
                tags.setTime(createtime);
            } else {
                tags.setTime(System.currentTimeMillis());
            }
            // Sets the "lyg_new_recommend" flag each time a recommend row is added.
            PreferenceStore.putBoolean(AppMaster.getInstance().getAppContext(), "lyg_new_recommend", true);
        } else if (TagType.TAKE_ORDER == tagType) {
            
            tagWithState.setTagType(TagType.TAKE_ORDER);
            tags.setId("lyg_take_order");
            tags.setName(context.getString(R.string.a_2566));
            tags.setDescription(time86);
            if (createtime != 0) {
                tags.setTime(createtime);
            } else {
                tags.setTime(System.currentTimeMillis());
            }
        } else if (TagType.ORDER_CENTER == tagType) {
            tagWithState.setTagType(TagType.ORDER_CENTER);
            tags.setId("lyg_order_center");
            tags.setName(context.getString(R.string.a_1605));
            tags.setDescription(time86);
            if (createtime != 0) {
                tags.setTime(createtime);
            } else {
                tags.setTime(System.currentTimeMillis());
            }
        }

        tagWithState.setTaginfo(tags);
        DaoFactory.getTagsManager().insert(tags); // 存数据
        DaoFactory.getTagWithStateManager().insert(tagWithState);
        EventBus.getDefault().post(new EventRefreshTagList());
    }

    public static void addFriendTag(FriendsEntity entity){
        // A null entity is ignored; otherwise the row is built like a stranger row but keyed by
        // the friend's user id and named by username.
        if(null==entity)
            return;
        TagWithState tagWithState = new TagWithState();
        tagWithState.setTagType(TagType.FRIENDS);

        Tags tags = new Tags();
        tags.setId(entity.getUser_id()+"");
        tags.setName(entity.getUsername());
        tags.setTime(System.currentTimeMillis());
        tags.setPic(ImageLoader3.getInstance().getUserImage(entity.getUser_id(),UserStore.getHxUserId(),entity.getUpdate_time()));

        tagWithState.setTaginfo(tags);
        tagWithState.setDateTime(System.currentTimeMillis());
        DaoFactory.getTagsManager().insert(tags);
        DaoFactory.getTagWithStateManager().insert(tagWithState);
        EventBus.getDefault().post(new EventRefreshTagList());
    }

    /**
     * tag存黑板
     * @param group
     */
    @SuppressWarnings("boxing")
    public static void addGroupTag(DBGroupBean group, TagType tagType){
        // Only SELF_GROUP is handled; any other type, or a null group, adds nothing and posts no
        // event.
        if(TagType.SELF_GROUP == tagType){
            if (group == null) {
                return;
            }

            TagWithState tagWithState = new TagWithState();
            tagWithState.setTagType(TagType.SELF_GROUP);

            Tags tags = new Tags();
            tags.setName(group.getTitle());
            tags.setId(group.getGroup_id());
            tags.setTime(System.currentTimeMillis());
            String picPath = ImageLoader3.getInstance().getGroupImagePath(group.getGroup_id(), group.getUpdate_time());

            // The picture stays unset when the image loader returns an empty path.
            if (!StringUtils.isEmpty(picPath)) {
                tags.setPic(picPath);
            }

            tagWithState.setTaginfo(tags);
            // Setting fields after setTaginfo still takes effect because the same Tags object is
            // inserted below.
            tags.setGouhao(group.getGouhao());
            tags.setDescription("");
            tagWithState.setDateTime(System.currentTimeMillis());
            DaoFactory.getTagsManager().insert(tags); // 存数据
            DaoFactory.getTagWithStateManager().insert(tagWithState);

            EventBus.getDefault().post(new EventRefreshTagList());
        }
    }

    /** A new message, received or sent, brings the conversation's row (a user's or group's) first in the chats tab. */
    public static void touchTag(String id) {
        TagWithState tagWithState = DaoFactory.getTagWithStateManager().findByUserId(id);
        // An unknown id changes nothing and posts no event.
        if (tagWithState == null) return;
        tagWithState.setDateTime(System.currentTimeMillis());
        DaoFactory.getTagWithStateManager().update(tagWithState);
        EventBus.getDefault().post(new EventRefreshTagList());
    }

    public static void deleteTagById(String id) {
        // No refresh event is posted here, unlike the add and touch methods.
        DaoFactory.getTagWithStateManager().deleteByTagId(id);
    }
}
