/*
 * Wraps the chat room HTTP endpoints behind one shared ChatRoomApi object, reached through
 * getInstance, covering rooms, seats, mics, PK rounds, gifts, members, notices and announcements.
 * Nearly every public method builds a request body and passes it to the matching method of the
 * service that getChatRoomService returns. The body comes either from the inherited jsonRequest
 * builder through its p(key, value) calls or from a JSON string the caller supplies. Some methods
 * instead pass plain arguments to the service. The response observable is mapped through
 * HttpResultFunc or HttpFunc and handed to the inherited makeSubscribe together with the caller's
 * observer, and usually a lifecycle provider, so results reach callers only through that observer.
 * The object keeps no per-call state; its one field is the shared instance itself, and each
 * request is assembled from scratch on every call.
 */
package com.evmebex.chatroom.api;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.chatroom.ChatRoomEntity;
import com.evmebex.android.chatroom.ChatRoomUserEntity;
import com.evmebex.android.lib.retrofit.HttpFunc;
import com.evmebex.android.lib.retrofit.HttpResult;
import com.evmebex.android.lib.retrofit.HttpResultFunc;
import com.evmebex.android.lib.utils.MD5Util;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ValueOf;
import com.evmebex.base.config.UserStore;
import com.evmebex.base.net.model.BaseModel;
import com.evmebex.base.net.service.ServiceHolder;
import com.evmebex.chatroom.entity.ApplySeatList;
import com.evmebex.chatroom.entity.ApplySeatQueue;
import com.evmebex.chatroom.entity.AppointmentGender;
import com.evmebex.chatroom.entity.ChatRoomFans4RadioEntity;
import com.evmebex.chatroom.entity.ChatRoomInfo;
import com.evmebex.chatroom.entity.ChatRoomRenewalToken;
import com.evmebex.chatroom.entity.ChatRoomStatusInfo;
import com.evmebex.chatroom.entity.ChatRoomTag;
import com.evmebex.chatroom.entity.FansPrivilege4RadioList;
import com.evmebex.chatroom.entity.MainTabChatRoomData;
import com.evmebex.chatroom.entity.MeInQueueNumber;
import com.evmebex.chatroom.entity.Notice;
import com.evmebex.chatroom.entity.PDGodList;
import com.evmebex.chatroom.entity.PKSetDetail;
import com.evmebex.chatroom.entity.PKStartResult;
import com.evmebex.chatroom.entity.Publish;
import com.evmebex.chatroom.entity.PublishData;
import com.evmebex.chatroom.entity.SeatUser;
import com.evmebex.chatroom.entity.SendGiftCallBack;
import com.evmebex.chatroom.entity.VoteValueEntity;
import com.evmebex.chatroom.manager.ChatRoomManager;

import io.reactivex.Observer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Only the private constructor creates this type, and the only place that calls it is getInstance,
 * so every caller shares one object. All the public request methods return void and report through
 * the observer they are given, so none of them can be chained or awaited directly.
 */
public class ChatRoomApi extends BaseModel {

    /**
     * Stays null until the first getInstance call assigns it, and getInstance never replaces it
     * afterwards; reading the field directly before then yields null rather than an instance.
     */
    public static ChatRoomApi instance;

    public void startPk(com.trello.rxlifecycle2.LifecycleProvider lifecycle, long roomId, int pkType, long duration, int calcType, int defChose, List<SeatUser> selected, Observer<PKStartResult> mObserver) {
        // Uses the callback form of body(), so the network call starts only when the builder hands
        // the finished RequestBody to the lambda, which forwards it to sendStartPk. The key vote
        // carries defChose. user_selected receives the SeatUser list object as passed; how it is
        // serialized is left to the builder.
        jsonRequest()
                .p("pk_type", pkType)
                .p("duration", duration)
                .p("calc_type", calcType)
                .p("room_id", roomId)
                .p("vote", defChose)
                .p("user_selected", selected)
                .body(body -> sendStartPk(lifecycle, mObserver, body));
    }

    /**
     * Takes a raw Observer, so the compiler does not check its element type; callers must pass one
     * that accepts PKStartResult, the type named in the HttpResultFunc mapping here.
     */
    private void sendStartPk(com.trello.rxlifecycle2.LifecycleProvider lifecycle, Observer mObserver, RequestBody body) {
        makeSubscribe(lifecycle, getChatRoomService().startPk(body).map(new HttpResultFunc<PKStartResult>()), mObserver);
    }

    public void endPk(com.trello.rxlifecycle2.LifecycleProvider lifecycle, long roomId, Observer<Object> mObserver) {
        // Sends only room_id; the result type is Object, so the observer is expected to act on
        // completion rather than on the content of the value.
        makeSubscribe(lifecycle, getChatRoomService().endPk(jsonRequest()
                        .p("room_id", roomId)
                        .body())
                .map(new HttpResultFunc<Object>()), mObserver);
    }

    public void resetPk(com.trello.rxlifecycle2.LifecycleProvider lifecycle, long roomId, Observer<Object> mObserver) {
        // resetPk goes to the service's quitPk endpoint with just room_id, unlike endPk, which
        // uses endPk; callers choosing between reset and end pick the endpoint by which method
        // they call.
        makeSubscribe(lifecycle, getChatRoomService().quitPk(jsonRequest()
                        .p("room_id", roomId)
                        .body())
                .map(new HttpResultFunc<Object>()), mObserver);
    }

    public void votePk(com.trello.rxlifecycle2.LifecycleProvider lifecycle, long chosenUserId, long roomId, Observer<VoteValueEntity> mObserver) {
        // The voted-for user travels as select_user_id; the observer receives a VoteValueEntity,
        // per the HttpResultFunc type parameter.
        makeSubscribe(lifecycle, getChatRoomService().votePk(jsonRequest()
                        .p("select_user_id", chosenUserId)
                        .p("room_id", roomId)
                        .body())
                .map(new HttpResultFunc<VoteValueEntity>()), mObserver);
    }

    /**
     * 设置PK可用状态
     */
    public void setPkState(com.trello.rxlifecycle2.LifecycleProvider lifecycle, long roomId, int pkType, int canPK, Observer<PKSetDetail> mObserver) {
        // canPK is sent under the key pk_again, alongside pk_type and room_id; the values are
        // forwarded unchecked, so their allowed range is whatever the server accepts.
        makeSubscribe(lifecycle, getChatRoomService().setPk(jsonRequest()
                        .p("pk_type", pkType)
                        .p("pk_again", canPK)
                        .p("room_id", roomId)
                        .body())
                .map(new HttpResultFunc<PKSetDetail>()), mObserver);
    }


    public void getRadioFans(com.trello.rxlifecycle2.LifecycleProvider lifecycle, long roomId, long hostId, int pageNum, Observer<List<ChatRoomFans4RadioEntity>> mObserver) {
        // pageNum is forwarded as page_num without adjustment, so the first page number is
        // whatever the server defines; the observer gets a list of ChatRoomFans4RadioEntity.
        makeSubscribe(lifecycle, getChatRoomService().getTopFans(jsonRequest()
                        .p("room_id", roomId)
                        .p("host_id", hostId)
                        .p("page_num", pageNum)
                        .body())
                .map(new HttpResultFunc<List<ChatRoomFans4RadioEntity>>()), mObserver);
    }


    /**
     * @param level   当前房间等级
     */
    public void getFansPrivilegeInfo(com.trello.rxlifecycle2.LifecycleProvider lifecycle, long roomId, long hostId, int level, String source, Observer<String> mObserver) {
        // Calls the service's becomeFan endpoint. level and source are passed through unchanged,
        // and the response is mapped to a String for the observer.
        makeSubscribe(lifecycle, getChatRoomService().becomeFan(jsonRequest()
                        .p("room_id", roomId)
                        .p("host_id", hostId)
                        .p("level", level)
                        .p("source", source)
                        .body())
                .map(new HttpResultFunc<String>()), mObserver);
    }

    public void getFansPrivilegeList(com.trello.rxlifecycle2.LifecycleProvider lifecycle, long roomId, long hostId, Observer<FansPrivilege4RadioList> mObserver) {
        // Needs both room_id and host_id. The list comes back as a single FansPrivilege4RadioList
        // object rather than a java.util.List.
        makeSubscribe(lifecycle, getChatRoomService().getFanPrivilege(jsonRequest()
                        .p("room_id", roomId)
                        .p("host_id", hostId)
                        .body())
                .map(new HttpResultFunc<FansPrivilege4RadioList>()), mObserver);
    }

    public void getRoomStatus(com.trello.rxlifecycle2.LifecycleProvider lifecycle, long roomId, Observer<ChatRoomStatusInfo> mObserver) {
        // No JSON body here: roomId goes straight to getRoomTemplate as a plain argument, and the
        // reply is mapped to ChatRoomStatusInfo.
        makeSubscribe(lifecycle, getChatRoomService().getRoomTemplate(roomId).map(new HttpResultFunc<ChatRoomStatusInfo>()), mObserver);
    }

    public void selectPdGod(com.trello.rxlifecycle2.LifecycleProvider lifecycle, long roomId, long godId, String channelId, Observer<Object> mObserver) {
        // channelId is sent under the key pd_id and godId under god_id. The response goes through
        // HttpFunc rather than HttpResultFunc, so the observer, typed Object, receives whatever
        // that mapping yields.
        makeSubscribe(lifecycle, getChatRoomService().selectPd(jsonRequest()
                        .p("room_id", roomId)
                        .p("god_id", godId)
                        .p("pd_id", channelId)
                        .body())
                .map(new HttpFunc<HttpResult>()), mObserver);
    }


    /**
     * 设置 强制闭麦
     */
    public void forceCloseMic(com.trello.rxlifecycle2.LifecycleProvider lifecycle, long roomId, long userId, Observer<Object> mObserver) {
        // Calls the service's cancelMicOrder endpoint with the target user's id. Like the other
        // mic and seat commands that map through HttpFunc, it gives the caller no typed payload.
        makeSubscribe(lifecycle, getChatRoomService().cancelMicOrder(jsonRequest()
                        .p("room_id", roomId)
                        .p("user_id", userId)
                        .body())
                .map(new HttpFunc<HttpResult>()), mObserver);
    }

    /**
     * 全场闭麦
     */
    public void closeAllMics(com.trello.rxlifecycle2.LifecycleProvider lifecycle, long roomId, Observer<Object> mObserver) {
        // Calls resetRoom with only the room id, so the whole room is affected rather than a
        // single seat or user.
        makeSubscribe(lifecycle, getChatRoomService().resetRoom(jsonRequest()
                        .p("room_id", roomId)
                        .body())
                .map(new HttpFunc<HttpResult>()), mObserver);
    }

    /**
     * 批量抱人
     */
    public void hugUsers(com.trello.rxlifecycle2.LifecycleProvider lifecycle, long roomId, long userId, Observer<Object> mObserver) {
        // Despite the plural in the existing comment, a single userId is sent, to the service's
        // deleteGod endpoint.
        makeSubscribe(lifecycle, getChatRoomService().deleteGod(jsonRequest()
                        .p("room_id", roomId)
                        .p("user_id", userId)
                        .body())
                .map(new HttpFunc<HttpResult>()), mObserver);
    }

    public void selectGods(com.trello.rxlifecycle2.LifecycleProvider lifecycle, long roomId, long radioUserId, ArrayList<Long> gouhaoList, Observer<Object> mObserver) {
        // The chosen ids go as the list select_gods and radioUserId as user_id; the list is passed
        // as given, so an empty ArrayList is still sent.
        makeSubscribe(lifecycle, getChatRoomService().pushPd(jsonRequest()
                        .p("room_id", roomId)
                        .p("user_id", radioUserId)
                        .p("select_gods", gouhaoList)
                        .body())
                .map(new HttpFunc<HttpResult>()), mObserver);
    }

    public void createPdOrder(com.trello.rxlifecycle2.LifecycleProvider lifecycle, long roomId, long gameId, int gender, String content, Observer<Object> mObserver) {
        // The four order fields go unchanged to the sendOrder endpoint; gender is a raw int whose
        // codes are set by the server.
        makeSubscribe(lifecycle, getChatRoomService().sendOrder(jsonRequest()
                        .p("room_id", roomId)
                        .p("game_id", gameId)
                        .p("gender", gender)
                        .p("content", content)
                        .body())
                .map(new HttpFunc<HttpResult>()), mObserver);
    }

    public void getPdGodList(com.trello.rxlifecycle2.LifecycleProvider lifecycle, long roomId, long uid, String gameId, Observer<PDGodList> mObserver) {
        // Note the key mapping: the gameId string is sent as pd_id, and uid as user_id. The
        // observer receives a PDGodList.
        makeSubscribe(lifecycle, getChatRoomService().getUserOrder(jsonRequest()
                        .p("room_id", roomId)
                        .p("pd_id", gameId)
                        .p("user_id", uid)
                        .body())
                .map(new HttpResultFunc<PDGodList>()), mObserver);
    }

    /**
     * 屏蔽公告
     */
    public void blockAnnouncement(com.trello.rxlifecycle2.LifecycleProvider lifecycle, long roomId, long annId, Observer<Object> mObserver) {
        // Calls selectAnnouncedUser with the announcement id under ann_id. It shares the room_id
        // plus id shape of cancelAnnouncement and favoriteAnnouncement, but each uses a different
        // key.
        makeSubscribe(lifecycle, getChatRoomService().selectAnnouncedUser(jsonRequest()
                        .p("room_id", roomId)
                        .p("ann_id", annId)
                        .body())
                .map(new HttpFunc<HttpResult>()), mObserver);
    }

    public void cancelAnnouncement(com.trello.rxlifecycle2.LifecycleProvider lifecycle, long roomId, long annId,Observer<HttpResult> mObserver){
        // The key is spelled cancle_id in the request; renaming it here would change what the
        // server receives. It calls the cancelFavorite endpoint, the counterpart of
        // favoriteAnnouncement's selectFavorite.
        makeSubscribe(lifecycle, getChatRoomService().cancelFavorite(jsonRequest().p("room_id",roomId)
            .p("cancle_id",annId).body()).map(new HttpFunc<HttpResult>()),mObserver);
    }

    /**
     * 房间公告列表
     */
    public void getAnnouncements(com.trello.rxlifecycle2.LifecycleProvider lifecycle, long roomId, Observer<HttpResult> mObserver){
        // Sends only room_id to seeFavorites. The observer is typed HttpResult, matching the
        // HttpFunc<HttpResult> mapping.
        makeSubscribe(lifecycle, getChatRoomService().seeFavorites(jsonRequest().p("room_id",roomId)
            .body()).map(new HttpFunc<HttpResult>()),mObserver);
    }

    public void favoriteAnnouncement(com.trello.rxlifecycle2.LifecycleProvider lifecycle, long roomId, long annId, Observer<Object> mObserver) {
        // The announcement id is sent as fav_id; cancelAnnouncement later reverses this through
        // cancle_id on a different endpoint.
        makeSubscribe(lifecycle, getChatRoomService().selectFavorite(jsonRequest()
                        .p("room_id", roomId)
                        .p("fav_id", annId)
                        .body())
                .map(new HttpFunc<HttpResult>()), mObserver);
    }

    /**
     * 请求闭麦
     */
    public void requestCloseMic(com.trello.rxlifecycle2.LifecycleProvider lifecycle, long roomId, Observer<Object> mObserver) {
        // seat_type is fixed at 0 here, so this request cannot target any other seat type; a
        // caller needing another type would need a new parameter.
        makeSubscribe(lifecycle, getChatRoomService().requestCloseMic(jsonRequest()
                        .p("room_id", roomId)
                        .p("seat_type", 0)
                        .body())
                .map(new HttpFunc<HttpResult>()), mObserver);
    }

    /**
     * 开启匹配
     */
    public void startMatch(com.trello.rxlifecycle2.LifecycleProvider lifecycle, long roomId, Observer<Object> mObserver) {
        // Sends procedure 2 to the selectProcess endpoint; endMatch sends procedure 3 to the
        // separately named selectProgress endpoint, so the two stages differ both in value and in
        // endpoint.
        makeSubscribe(lifecycle, getChatRoomService().selectProcess(jsonRequest()
                        .p("room_id", roomId)
                        .p("procedure", 2)
                        .body())
                .map(new HttpFunc<HttpResult>()), mObserver);
    }

    /**
     * 结束匹配
     */
    public void endMatch(com.trello.rxlifecycle2.LifecycleProvider lifecycle, long roomId, Observer<Object> mObserver) {
        // Mirrors startMatch with procedure 3. Keep the value in step with the server's stage
        // codes if either is changed.
        makeSubscribe(lifecycle, getChatRoomService().selectProgress(jsonRequest()
                        .p("room_id", roomId)
                        .p("procedure", 3)
                        .body())
                .map(new HttpFunc<HttpResult>()), mObserver);
    }

    /**
     * 隐身
     */
    public void goInvisible(com.trello.rxlifecycle2.LifecycleProvider lifecycle, long roomId, Observer<Object> mObserver) {
        // Only the room id is sent; the endpoint decides which user to hide, since no user id is
        // included.
        makeSubscribe(lifecycle, getChatRoomService()
                        .goInvisible(jsonRequest()
                                .p("room_id", roomId)
                                .body())
                        .map(new HttpFunc<HttpResult>()), mObserver);
    }

    /**
     * 排麦抱人，主播抱人
     */
    public void hugUserToSeat(com.trello.rxlifecycle2.LifecycleProvider lifecycle, long roomId, String seat, String userId, Observer<Object> mObserver) {
        // Defaults to 0 so a request is still built when parsing fails.
        long uid = 0L;
        try {
            // Any exception from parsing is swallowed: "10086" gives 10086, but "abc", an empty
            // string or null leave uid at 0, and the request still goes out with user_id 0.
            uid = Long.parseLong(userId);
        } catch (Exception e) {
        }

        // seat_id is forwarded as the caller's string while user_id is the parsed long;
        // setGiftReceiver later reuses this same hugSeat endpoint with a caller-built body.
        makeSubscribe(lifecycle, getChatRoomService()
                        .hugSeat(jsonRequest()
                                .p("room_id", roomId)
                                .p("seat_id", seat)
                                .p("user_id", uid)
                                .body())
                        .map(new HttpResultFunc<Object>()), mObserver);
    }

    /**
     * 交换 麦序位置
     */
    public void swapSeats(com.trello.rxlifecycle2.LifecycleProvider lifecycle, long roomId, String seat, String toSeat, Observer<Publish> mObserver) {
        // Both seats are passed as strings under from_seat and to_seat. The reply is mapped
        // through HttpFunc<Publish>, matching the observer type.
        makeSubscribe(lifecycle, getChatRoomService()
                        .changeSeat(jsonRequest()
                                .p("room_id", roomId)
                                .p("from_seat", seat)
                                .p("to_seat", toSeat)
                                .body()).map(new HttpFunc<Publish>()), mObserver);
    }

    /**
     * 抱人
     */
    public void hugSeat(com.trello.rxlifecycle2.LifecycleProvider lifecycle, long roomId, String seat, int type, Observer<PublishData> mObserver) {
        // Calls joinSeat, not hugSeat, with seat_type taken from type. The observer receives
        // PublishData through HttpResultFunc, in contrast to the Publish that swapSeats and
        // changeSeat deliver.
        makeSubscribe(lifecycle, getChatRoomService()
                        .joinSeat(jsonRequest()
                                .p("seat_type", type)
                                .p("room_id", roomId)
                                .p("seat_id", seat)
                                .body()).map(new HttpResultFunc<PublishData>()), mObserver);
    }

    /**
     * 获取刷新 房间Token
     */
    public void renewTokenWithPassword(com.trello.rxlifecycle2.LifecycleProvider lifecycle, long roomId, String pwd, Observer<ChatRoomRenewalToken> mObserver) {
        // Returns silently when the room id is 0 or the password is empty or null; no request is
        // made and the observer receives no callback from this method, so callers must not wait on
        // it in that case.
        if (0 == roomId || StringUtils.isEmptyOrNullStr(pwd)) return;
        // The password is hashed with MD5Util and lower-cased before it leaves the device, so the
        // server always gets the lower-case form whatever case the utility returns; roomId and the
        // digest are plain arguments, not a JSON body.
        makeSubscribe(lifecycle, getChatRoomService().getRenewalToken(roomId, MD5Util.getMD5String(pwd).toLowerCase()).map(new HttpResultFunc<ChatRoomRenewalToken>()), mObserver);
    }

    /**
     * 获取刷新 房间Token
     */
    public void renewToken(com.trello.rxlifecycle2.LifecycleProvider lifecycle, long roomId, Observer<ChatRoomRenewalToken> mObserver) {
        // The variant without a password: roomId goes straight to fetchToken, a different endpoint
        // from the password path, with no zero check.
        makeSubscribe(lifecycle, getChatRoomService().fetchToken(roomId).map(new HttpResultFunc<ChatRoomRenewalToken>()), mObserver);
    }

    /**
     * 游戏房 列表
     */
    public void getGameRoomList(com.trello.rxlifecycle2.LifecycleProvider lifecycle, int type, String theme, int pageNum, Observer<MainTabChatRoomData> mObserver) {
        // type, theme and pageNum are plain arguments to getRoomList. The whole page arrives as
        // one MainTabChatRoomData object.
        makeSubscribe(lifecycle, getChatRoomService().getRoomList(type, theme, pageNum).map(new HttpResultFunc<MainTabChatRoomData>()), mObserver);
    }

    //下麦下
    public void hugUserOffSeat(com.trello.rxlifecycle2.LifecycleProvider lifecycle, long roomId, String userId, int type, Observer<HttpResult> mObserver) {
        // Long.parseLong is not guarded here: a null or non-numeric userId throws
        // NumberFormatException out of this method before any request is built, unlike
        // hugUserToSeat, which falls back to 0. hug_type is fixed at 2.
        makeSubscribe(lifecycle, getChatRoomService()
                        .hugSeatResult(jsonRequest()
                                .p("user_id", Long.parseLong(userId))
                                .p("room_id", roomId)
                                .p("seat_type", type)
                                .p("hug_type",2)
                                .body()).map(new HttpFunc<HttpResult>()), mObserver);
    }

    /**
     * 用户交换麦序
     */
    public void changeSeat(com.trello.rxlifecycle2.LifecycleProvider lifecycle, long roomId, String seat, Observer<Publish> mObserver) {
        // Calls upSeat with a target seat id string; the reply is mapped through
        // HttpFunc<Publish>.
        makeSubscribe(lifecycle, getChatRoomService().upSeat(jsonRequest()
                        .p("room_id", roomId)
                        .p("seat_id", seat)
                        .body())
                .map(new HttpFunc<Publish>()), mObserver);
    }

    public void requestSeat(com.trello.rxlifecycle2.LifecycleProvider lifecycle, long roomId, int seat, Observer<Publish> observer) {
        // The int parameter named seat is sent as seat_type, not as a seat id, so it selects a
        // kind of seat rather than a position.
        makeSubscribe(lifecycle, getChatRoomService().applySeat(jsonRequest()
                        .p("room_id", roomId)
                        .p("seat_type", seat)
                        .body())
                .map(new HttpFunc<Publish>()), observer);
    }

    public void getQueueNumber(com.trello.rxlifecycle2.LifecycleProvider lifecycle, long roomId, Observer<MeInQueueNumber> mNumberObserver) {
        // Shares the MeInQueueNumber result type with getApplyNumber; the two differ only in the
        // endpoint called.
        makeSubscribe(lifecycle, getChatRoomService().getQueueNumber(jsonRequest()
                        .p("room_id", roomId)
                        .body())
                .map(new HttpResultFunc<MeInQueueNumber>()), mNumberObserver);
    }

    public void getApplyNumber(com.trello.rxlifecycle2.LifecycleProvider lifecycle, long roomId, Observer<MeInQueueNumber> mNumberObserver) {
        // Same body shape as getQueueNumber, room_id only, but served by getApplyNumber.
        makeSubscribe(lifecycle, getChatRoomService().getApplyNumber(jsonRequest()
                        .p("room_id", roomId)
                        .body())
                .map(new HttpResultFunc<MeInQueueNumber>()), mNumberObserver);
    }

    public void getApplySeatQueue(com.trello.rxlifecycle2.LifecycleProvider lifecycle, long roomId, int gender, Observer<ApplySeatQueue> mObserver) {
        // The gender parameter is sent as seat_type for getPendingApplyQueue; the observer
        // receives an ApplySeatQueue.
        makeSubscribe(lifecycle, getChatRoomService().getPendingApplyQueue(jsonRequest()
                        .p("room_id", roomId)
                        .p("seat_type", gender)
                        .body())
                .map(new HttpResultFunc<ApplySeatQueue>()), mObserver);
    }

    /**
     * 请求退麦
     */
    public void leaveSeat(com.trello.rxlifecycle2.LifecycleProvider lifecycle, long roomId, Observer<HttpResult> mObserver) {
        // Sends only room_id; the user leaving is not named in the request.
        makeSubscribe(lifecycle, getChatRoomService().leaveSeat(jsonRequest()
                        .p("room_id", roomId)
                        .body())
                .map(new HttpFunc<HttpResult>()), mObserver);
    }

    public void kickUserFromSeat(com.trello.rxlifecycle2.LifecycleProvider lifecycle, long roomId, String userId, Observer<HttpResult> mObserver) {
        // The user id string is converted with ValueOf.toLong before sending. It calls the same
        // kickSeat endpoint as hugOffSeat and kickSeat, but this variant maps through
        // HttpFunc<HttpResult>.
        makeSubscribe(lifecycle, getChatRoomService().kickSeat(jsonRequest()
                        .p("room_id", roomId)
                        .p("user_id", ValueOf.toLong(userId))
                        .body())
                .map(new HttpFunc<HttpResult>()), mObserver);
    }

    public void setSeatMode(com.trello.rxlifecycle2.LifecycleProvider lifecycle, long roomId, int mode, Observer<HttpResult> mObserver) {
        // The mode value goes to the clearPending endpoint under seat_type.
        makeSubscribe(lifecycle, getChatRoomService().clearPending(jsonRequest()
                        .p("room_id", roomId)
                        .p("seat_type", mode)
                        .body())
                .map(new HttpFunc<HttpResult>()), mObserver);
    }

    public void joinRoom(com.trello.rxlifecycle2.LifecycleProvider lifecycle, String token, long roomId, String pwd, boolean spy, boolean joinRoom, Observer<ChatRoomInfo> mObserver) {
        // user_id carries the token string, not a numeric id. rejoin becomes 1 when joinRoom is
        // true and 0 otherwise. spy is sent as a boolean. sort is 2 when ChatRoomManager's base
        // template is 10 or 11 and 0 for every other template; for example template 10 gives sort
        // 2 and template 3 gives 0. getBaseTemplate is read at the moment this body is built.
        makeSubscribe(lifecycle, getChatRoomService().joinRoom(jsonRequest()
                        .p("user_id", token)
                        .p("room_id", roomId)
                        .p("rejoin", joinRoom ? 1 : 0)
                        .p("pwd", pwd)
                        .p("spy", spy)
                        .p("sort", ChatRoomManager.getInstance().getBaseTemplate() == 10
                                || ChatRoomManager.getInstance().getBaseTemplate() == 11
                                ? 2 : 0)
                        .body())
                .map(new HttpResultFunc<ChatRoomInfo>()), mObserver);
    }

    /**
     * 房间内容
     */
    public void getRoomDetail(com.trello.rxlifecycle2.LifecycleProvider lifecycle, long id, Observer<ChatRoomEntity> mObserver) {
        // A zero id is rejected locally: onError is called on the observer directly and
        // synchronously, before any subscription, and no request is made.
        if (id == 0) {
            mObserver.onError(new Throwable("room id is 0"));
            return;
        }
        // For any nonzero id, including negative ones, the request is sent and the ChatRoomEntity
        // arrives through the observer.
        makeSubscribe(lifecycle, getChatRoomService().getRoomInfo(jsonRequest()
                        .p("room_id", id)
                        .body())
                .map(new HttpResultFunc<ChatRoomEntity>()), mObserver);
    }

    /**
     * 房间用户 送礼
     */
    public void sendRoomGift(com.trello.rxlifecycle2.LifecycleProvider lifecycle, long giftId, long regionId, long room_master_id, int gift_num, Observer<Object> mObserver) {
        // Both ternaries pass null instead of a value when the input is zero or negative; for
        // example gift_num 0 gives g_num_id null and room_master_id 42 stays 42. regoin is fixed
        // at 1 and user_id comes from UserStore at call time, and the send happens from the body
        // callback.
        jsonRequest()
                .p("g_id", giftId)
                .p("regoin", 1)
                .p("regoin_id", regionId)
                .p("room_master_id", room_master_id > 0 ? room_master_id : null)
                .p("g_num_id", gift_num > 0 ? gift_num : null)
                .p("user_id", UserStore.getHxUserId())
                .body(params -> sendGiftRequest(lifecycle, mObserver, params));
    }

    /**
     * Sends to giftAllSeats; the raw Observer must accept Object, matching HttpResultFunc<Object>.
     */
    private void sendGiftRequest(com.trello.rxlifecycle2.LifecycleProvider lifecycle, Observer mObserver, RequestBody params) {
        makeSubscribe(lifecycle, getChatRoomService().giftAllSeats(params)
                .map(new HttpResultFunc<Object>()), mObserver);
    }

    /**
     * 给个人 送礼
     */
    public void sendPersonalGift(com.trello.rxlifecycle2.LifecycleProvider lifecycle, long r_user_id, long giftId, long regionId, int gift_num, Observer<SendGiftCallBack> mObserver) {
        // g_type is fixed at 6 and regoin at 1. A non-positive gift_num is replaced by null.
        // Unlike sendRoomGift this body carries no user_id or room_master_id, and sending waits
        // for the body callback.
        jsonRequest()
                .p("r_user_id", r_user_id)
                .p("g_id", giftId)
                .p("g_type", 6)
                .p("regoin", 1)
                .p("regoin_id", regionId)
                .p("g_num_id", gift_num > 0 ? gift_num : null)
                .body(params -> sendGiftToRoomRequest(lifecycle, mObserver, params));
    }

    /**
     * Forwards to sendGiftToUser; the raw Observer must accept SendGiftCallBack.
     */
    private void sendGiftToRoomRequest(com.trello.rxlifecycle2.LifecycleProvider lifecycle, Observer mObserver, RequestBody params) {
        makeSubscribe(lifecycle, getChatRoomService().sendGiftToUser(params)
                .map(new HttpResultFunc<SendGiftCallBack>()), mObserver);
    }

    //房间送礼
    public void sendGiftWithMaster(com.trello.rxlifecycle2.LifecycleProvider lifecycle, long r_user_id, long giftId, long regionId, long room_master_id, int gift_num, Observer<SendGiftCallBack> mObserver) {
        // Combines the recipient from sendPersonalGift with room_master_id and the sender's
        // user_id from sendRoomGift. Non-positive master or count values become null, and the
        // request is sent from the body callback.
        jsonRequest()
                .p("r_user_id", r_user_id)
                .p("g_id", giftId)
                .p("regoin", 1)
                .p("regoin_id", regionId)
                .p("room_master_id", room_master_id > 0 ? room_master_id : null)
                .p("g_num_id", gift_num > 0 ? gift_num : null)
                .p("user_id", UserStore.getHxUserId())
                .body(params -> sendGiftWithMasterRequest(lifecycle, mObserver, params));
    }

    /**
     * Uses the sendRoomGift service endpoint; the observer must accept SendGiftCallBack.
     */
    private void sendGiftWithMasterRequest(com.trello.rxlifecycle2.LifecycleProvider lifecycle, Observer mObserver, RequestBody params) {
        makeSubscribe(lifecycle, getChatRoomService().sendRoomGift(params)
                .map(new HttpResultFunc<SendGiftCallBack>()), mObserver);
    }

    /**
     * 房间内所有成员送礼物
     */
    public void sendGiftToAll(com.trello.rxlifecycle2.LifecycleProvider lifecycle, long regionId, Observer<SendGiftCallBack> mObserver) {
        // Only region_type, fixed at 1, and regoin_id are sent, with no gift or recipient fields,
        // through the callback form of body().
        jsonRequest()
                .p("region_type", 1)
                .p("regoin_id", regionId)
                .body(params -> sendRegionGiftRequest(lifecycle, mObserver, params));
    }

    private void sendRegionGiftRequest(com.trello.rxlifecycle2.LifecycleProvider lifecycle, Observer mObserver, RequestBody params) {
        // Calls syncGiftInfo and maps the reply to SendGiftCallBack for the raw observer.
        makeSubscribe(lifecycle, getChatRoomService().syncGiftInfo(params)
                .map(new HttpResultFunc<SendGiftCallBack>()), mObserver);
    }

    /**
     * 请求房间某个成员的信息
     */
    public void getRoomUser(com.trello.rxlifecycle2.LifecycleProvider lifecycle, String roomId, String userId, Observer<ChatRoomUserEntity> mUserObserver) {
        // Both ids stay strings and go to getUserCard as plain arguments, with no conversion or
        // checks.
        makeSubscribe(lifecycle, getChatRoomService().getUserCard(roomId, userId).map(new HttpResultFunc<ChatRoomUserEntity>()), mUserObserver);
    }

    public void subscribeRoomWithId(com.trello.rxlifecycle2.LifecycleProvider lifecycle, String roomId, Observer<Object> mUserObserver) {
        // Builds the JSON body by hand with fastjson instead of jsonRequest(), with room_id
        // converted to an int. It uses the same endpoint as subscribeRoom(long).
        Map map = new HashMap();
        // ValueOf.toInt does the conversion here, whereas unsubscribeRoomWithId uses
        // Integer.parseInt; how ValueOf handles bad input is defined there, not here.
        map.put("room_id", ValueOf.toInt(roomId));
        String msg = JSON.toJSONString(map);
        // Every hand-built body in this class uses this same media type string, application/json
        // with UTF-8.
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), msg);
        makeSubscribe(lifecycle, getChatRoomService().subscribeRoom(body).map(new HttpResultFunc<Object>()), mUserObserver);
    }

    /**
     * Calls quitRoom with room_id from the builder; the id is a long here, unlike the int produced
     * by the string-based subscribe and unsubscribe methods.
     */
    public void exitRoom(com.trello.rxlifecycle2.LifecycleProvider lifecycle, long roomId, Observer<Object> mUserObserver) {
        makeSubscribe(lifecycle, getChatRoomService()
                .quitRoom(jsonRequest().p("room_id", roomId).body())
                .map(new HttpResultFunc<Object>()), mUserObserver);
    }

    /**
     * 退出房间
     */
    public void unsubscribeRoomWithId(com.trello.rxlifecycle2.LifecycleProvider lifecycle, String roomId, Observer<Object> mUserObserver) {
        Map map = new HashMap();
        // Integer.parseInt throws NumberFormatException for null, non-numeric or out-of-range
        // text, for example "3000000000", before any body is built; "12345" becomes 12345.
        map.put("room_id", Integer.parseInt(roomId));
        String msg = JSON.toJSONString(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), msg);
        // Sent to unsubscribeRoom; the observer receives Object through HttpResultFunc.
        makeSubscribe(lifecycle, getChatRoomService().unsubscribeRoom(body).map(new HttpResultFunc<Object>()), mUserObserver);
    }

    public void muteSeat(com.trello.rxlifecycle2.LifecycleProvider lifecycle, String roomId, String userId, int wantMute, Observer<HttpResult> mInfoObserver) {
        // The roomId string is converted with ValueOf.toLong, while the userId string is sent
        // unchanged as seat_id. wantMute is forwarded as the mute value.
        makeSubscribe(lifecycle, getChatRoomService()
                        .muteSeat(jsonRequest()
                                .p("room_id", ValueOf.toLong(roomId))
                                .p("seat_id", userId)
                                .p("mute", wantMute)
                                .body())
                        .map(new HttpFunc<HttpResult>()), mInfoObserver);
    }

    public void updateRole(com.trello.rxlifecycle2.LifecycleProvider lifecycle, String message, Observer<Object> mObserver) {
        // The caller supplies the complete JSON text; it is wrapped as is, so its fields must
        // already match what updateRole expects.
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), message);
        makeSubscribe(lifecycle, getChatRoomService().updateRole(body).map(new HttpResultFunc<Object>()), mObserver);
    }

    public void getRoomMembersPage(long roomId, int pageNumber, int type, int count, Observer<List<ChatRoomUserEntity>> mObserver) {
        // One of the calls made without a lifecycle provider, so makeSubscribe gets no lifecycle
        // to tie the request to. All four paging values are plain arguments to getMembers.
        makeSubscribe(getChatRoomService().getMembers(roomId, pageNumber, type, count).map(new HttpResultFunc<List<ChatRoomUserEntity>>()), mObserver);
    }

    /**
     * 加载 房间成员
     */
    public void loadRoomMembers(com.trello.rxlifecycle2.LifecycleProvider lifecycle, long roomId, Observer<List<ChatRoomUserEntity>> mObserver) {
        // Body carries only room_id; the getSeatMembers request is sent from the body callback.
        jsonRequest()
                .p("room_id", roomId)
                .body(params -> fetchRoomMembersRequest(lifecycle, mObserver, params));
    }

    /**
     * The raw Observer must accept a List of ChatRoomUserEntity, per the mapping type.
     */
    private void fetchRoomMembersRequest(com.trello.rxlifecycle2.LifecycleProvider lifecycle, Observer mObserver, RequestBody params) {
        makeSubscribe(lifecycle, getChatRoomService().getSeatMembers(params).map(
                new HttpResultFunc<List<ChatRoomUserEntity>>()), mObserver);
    }

    /**
     * 加载 房间内 领取过改房间旗帜的用户
     */
    public void getFlagUsers(long roomId, int pageNumber, Observer<List<ChatRoomUserEntity>> mObserver) {
        // Calls getMuteList with the third argument fixed at 1, and without a lifecycle provider.
        makeSubscribe(getChatRoomService().getMuteList(roomId, pageNumber, 1).map(new HttpResultFunc<List<ChatRoomUserEntity>>()), mObserver);
    }

    /**
     * 房间所有角色
     */
    public void getRoomRoles(long roomId, int pageNumber, Observer<List<ChatRoomUserEntity>> mObserver) {
        // Calls getBlacklist, again with the third argument fixed at 1 and no lifecycle.
        makeSubscribe(getChatRoomService().getBlacklist(roomId, pageNumber, 1).map(new HttpResultFunc<List<ChatRoomUserEntity>>()), mObserver);
    }

    public void getUserRankByType(com.trello.rxlifecycle2.LifecycleProvider lifecycle, int type, Observer<List<ChatRoomUserEntity>> mMemberObserver) {
        // Sends only type, with no room id, to getRdbMembers. getUserListByType has the same shape
        // but uses getZfbMembers.
        makeSubscribe(lifecycle, getChatRoomService()
                        .getRdbMembers(jsonRequest()
                                .p("type", type)
                                .body())
                        .map(new HttpResultFunc<List<ChatRoomUserEntity>>()), mMemberObserver);
    }

    public void getUserListByType(com.trello.rxlifecycle2.LifecycleProvider lifecycle, int type, Observer<List<ChatRoomUserEntity>> mMemberObserver) {
        // Same body as getUserRankByType but sent to getZfbMembers.
        makeSubscribe(lifecycle, getChatRoomService()
                        .getZfbMembers(jsonRequest()
                                .p("type", type)
                                .body())
                        .map(new HttpResultFunc<List<ChatRoomUserEntity>>()), mMemberObserver);
    }

    public void getRoomUserList(com.trello.rxlifecycle2.LifecycleProvider lifecycle, long roomId, Observer<List<ChatRoomUserEntity>> mObserver) {
        // roomId is a plain argument to getShzbMembers. getAudience calls getShzbList instead, a
        // separate endpoint.
        makeSubscribe(lifecycle, getChatRoomService().getShzbMembers(roomId).map(new HttpResultFunc<List<ChatRoomUserEntity>>()), mObserver);
    }

    /**
     * 加载游戏房间 语音房间内成员
     */
    public void getGameVoiceMembers(com.trello.rxlifecycle2.LifecycleProvider lifecycle, long roomId, Observer<List<ChatRoomUserEntity>> mObserver) {
        // Plain roomId argument to getCazbMembers, mapped to a list of ChatRoomUserEntity.
        makeSubscribe(lifecycle, getChatRoomService().getCazbMembers(roomId).map(
                new HttpResultFunc<List<ChatRoomUserEntity>>()), mObserver);
    }

    /**
     * 聊天室 游戏房成员
     */
    public void getGameRoomMembers(com.trello.rxlifecycle2.LifecycleProvider lifecycle, long roomId, Observer<List<ChatRoomUserEntity>> mObserver) {
        // Plain roomId argument to getShrbMembers.
        makeSubscribe(lifecycle, getChatRoomService().getShrbMembers(roomId).map(
                new HttpResultFunc<List<ChatRoomUserEntity>>()), mObserver);
    }

    /**
     * 聊天室 旁听
     */
    public void getAudience(com.trello.rxlifecycle2.LifecycleProvider lifecycle, long roomId, Observer<List<ChatRoomUserEntity>> mObserver) {
        // Uses getShzbList, not the getShzbMembers endpoint used by getRoomUserList.
        makeSubscribe(lifecycle, getChatRoomService().getShzbList(roomId).map(
                new HttpResultFunc<List<ChatRoomUserEntity>>()), mObserver);
    }

    /**
     * 聊天室 成员
     */
    public void getChatRoomMembers(com.trello.rxlifecycle2.LifecycleProvider lifecycle, long roomId, Observer<List<ChatRoomUserEntity>> mObserver) {
        // Plain roomId argument to getShballMembers.
        makeSubscribe(lifecycle, getChatRoomService().getShballMembers(roomId).map(
                new HttpResultFunc<List<ChatRoomUserEntity>>()), mObserver);
    }

    public void getAdminList(com.trello.rxlifecycle2.LifecycleProvider lifecycle, long room_id, Observer<List<ChatRoomUserEntity>> mObserver) {
        // Unlike the neighbouring member lists, this one sends room_id in a JSON body, to
        // getShbMembers.
        makeSubscribe(lifecycle, getChatRoomService().getShbMembers(jsonRequest()
                        .p("room_id", room_id)
                        .body()).
                        map(new HttpResultFunc<List<ChatRoomUserEntity>>())
                , mObserver);
    }

    public void getBlackList(com.trello.rxlifecycle2.LifecycleProvider lifecycle, long room_id, Observer<List<ChatRoomUserEntity>> mObserver) {
        // JSON body with room_id, sent to getCabMembers.
        makeSubscribe(lifecycle, getChatRoomService().getCabMembers(jsonRequest()
                        .p("room_id", room_id)
                        .body()).
                        map(new HttpResultFunc<List<ChatRoomUserEntity>>())
                , mObserver);
    }

    public void getNotice(com.trello.rxlifecycle2.LifecycleProvider lifecycle, long roomId, Observer<Notice> mObserver) {
        // Returns the room's Notice through HttpResultFunc; publishNotice writes the fields this
        // reads.
        makeSubscribe(lifecycle, getChatRoomService().getNotice(jsonRequest()
                .p("room_id", roomId)
                .body())
                .map(new HttpResultFunc<Notice>()), mObserver);
    }

    /**
     * 房主 公告前用
     */
    public void publishNotice(com.trello.rxlifecycle2.LifecycleProvider lifecycle, long roomId, String title, String content, Observer<Object> mObserver) {
        // Calls the updateRoom endpoint with only the notice title and content. submitRoomSettings
        // reaches the same endpoint with a caller-built JSON body.
        makeSubscribe(lifecycle, getChatRoomService().updateRoom(jsonRequest()
                .p("room_id", roomId)
                .p("notice_title", title)
                .p("notice_content", content)
                .body())
                .map(new HttpResultFunc<Object>()), mObserver);
    }

    /**
     * 发送消息
     */
    public void sendMessage(com.trello.rxlifecycle2.LifecycleProvider lifecycle, String roomId, String content, String type, int contentType, List<Integer> at, Observer<Object> mObserver) {
        // The room id is sent under thread and the type string under ext. The at list is passed as
        // given, whether empty or null, and content_type is a raw int.
        makeSubscribe(lifecycle,
                        getChatRoomService()
                                .sendMessage(jsonRequest()
                                        .p("thread", roomId)
                                        .p("content_type", contentType)
                                        .p("message", content)
                                        .p("ext", type)
                                        .p("at", at)
                                        .body())
                                .map(new HttpResultFunc<Object>())
                        , mObserver);
    }

    /**
     * 上麦队列
     */
    public void getApplySeatList(com.trello.rxlifecycle2.LifecycleProvider lifecycle, long roomId, Observer<ApplySeatList> mObserver) {
        // roomId goes straight to getPendingSeatList; the observer receives a single
        // ApplySeatList.
        makeSubscribe(lifecycle, getChatRoomService()
                                .getPendingSeatList(roomId)
                                .map(new HttpResultFunc<ApplySeatList>())
                        , mObserver);
    }

    /**
     * 房主同意上麦
     */
    public void subscribeRoom(com.trello.rxlifecycle2.LifecycleProvider lifecycle, long roomId, Observer<Object> mObserver) {
        // Shares the subscribeRoom endpoint with subscribeRoomWithId, but sends room_id as a long
        // through the builder rather than as an int in a hand-built map.
        makeSubscribe(lifecycle, getChatRoomService().subscribeRoom(jsonRequest()
                                .p("room_id", roomId)
                                .body()).map(new HttpResultFunc<Object>())
                        , mObserver);
    }

    /**
     * 指定用户房间收礼
     */
    public void setGiftReceiver(com.trello.rxlifecycle2.LifecycleProvider lifecycle, String message, Observer<Object> mObserver) {
        // The caller's JSON text is wrapped unchanged and sent to hugSeat, the endpoint
        // hugUserToSeat also uses, so the text must carry the fields that endpoint reads.
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), message);
        makeSubscribe(lifecycle, getChatRoomService()
                                .hugSeat(body)
                                .map(new HttpResultFunc<Object>())
                        , mObserver);
    }

    /**
     * 批量上麦
     */
    public void batchTakeSeat(com.trello.rxlifecycle2.LifecycleProvider lifecycle, long roomId, String seat, Observer<Object> mObserver) {
        // Calls addSeat with room_id and a seat id string. batchTakeSeatWithJson and setSeatType
        // reach the same endpoint with other bodies.
        makeSubscribe(lifecycle, getChatRoomService()
                                .addSeat(jsonRequest()
                                        .p("room_id", roomId)
                                        .p("seat_id", seat)
                                        .body())
                                .map(new HttpResultFunc<Object>())
                        , mObserver);
    }

    public void batchTakeSeatWithJson(com.trello.rxlifecycle2.LifecycleProvider lifecycle, String message, Observer<Object> mObserver) {
        // Caller-built JSON sent as is to addSeat.
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), message);
        makeSubscribe(lifecycle, getChatRoomService()
                                .addSeat(body)
                                .map(new HttpResultFunc<Object>())
                        , mObserver);
    }

    public void submitSeatSettings(com.trello.rxlifecycle2.LifecycleProvider lifecycle, String message, Observer<Object> mObserver) {
        // Caller-built JSON sent as is to modifySeat.
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), message);
        makeSubscribe(lifecycle, getChatRoomService()
                                .modifySeat(body)
                                .map(new HttpResultFunc<Object>())
                        , mObserver);
    }

    public void sendRoomNotify(com.trello.rxlifecycle2.LifecycleProvider lifecycle, long roomId, Observer<Object> mObserver) {
        // Sends room_id together with a notify field given as an empty string literal.
        makeSubscribe(lifecycle, getChatRoomService()
                                .sendRoomNotify(jsonRequest()
                                        .p("room_id", roomId)
                                        .p("notify", "")
                                        .body())
                                .map(new HttpResultFunc<Object>())
                        , mObserver);
    }

    /**
     * 清空另一个房间收到的讯息
     */
    public void clearRoomMessages(com.trello.rxlifecycle2.LifecycleProvider lifecycle, long roomId, Observer<Object> mObserver) {
        // Like getRoomDetail, a zero id triggers onError on the observer synchronously and skips
        // the request.
        if (roomId == 0) {
            mObserver.onError(new Throwable("room id is 0"));
            return;
        }
        // Any nonzero id is sent under room_id to clearRoomMessages.
        makeSubscribe(lifecycle, getChatRoomService()
                                .clearRoomMessages(jsonRequest()
                                        .p("room_id", roomId)
                                        .body())
                                .map(new HttpResultFunc<Object>())
                        , mObserver);
    }

    /**
     * 聊天室里关闭麦序
     */
    public void closeSeatQueue(com.trello.rxlifecycle2.LifecycleProvider lifecycle, String message, Observer<Object> mObserver) {
        // Caller-built JSON wrapped unchanged and sent to the closeChatRoom endpoint.
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), message);
        makeSubscribe(lifecycle, getChatRoomService()
                                .closeChatRoom(body)
                                .map(new HttpResultFunc<Object>())
                        , mObserver);
    }

    /**
     * 房主或管理员开闭麦
     */
    public void toggleMic(com.trello.rxlifecycle2.LifecycleProvider lifecycle, String message, Observer<Object> mObserver) {
        // Caller-built JSON sent as is to muteChatUser; who is toggled and in which direction is
        // carried entirely in the message.
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), message);
        makeSubscribe(lifecycle, getChatRoomService()
                                .muteChatUser(body)
                                .map(new HttpResultFunc<Object>())
                        , mObserver);
    }

    /**
     * 房主抱下麦
     */
    public void hugOffSeat(com.trello.rxlifecycle2.LifecycleProvider lifecycle, String message, Observer<Object> mObserver) {
        // Sends caller-built JSON to kickSeat, the endpoint that kickSeat and kickUserFromSeat
        // reach with builder-made bodies.
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), message);
        makeSubscribe(lifecycle, getChatRoomService()
                                .kickSeat(body)
                                .map(new HttpResultFunc<Object>())
                        , mObserver);
    }

    /**
     * 房主抱下麦
     */
    public void kickOffSeat(com.trello.rxlifecycle2.LifecycleProvider lifecycle, long roomId, String seat, Observer<Object> mObserver) {
        // Targets a seat rather than a user: room_id and a seat id string go to deleteSeat.
        makeSubscribe(lifecycle, getChatRoomService()
                                .deleteSeat(jsonRequest()
                                        .p("room_id", roomId)
                                        .p("seat_id", seat)
                                        .body())
                                .map(new HttpResultFunc<Object>())
                        , mObserver);
    }


    public void submitRoomSettings(com.trello.rxlifecycle2.LifecycleProvider lifecycle, String message, Observer<Object> mObserver) {
        // Caller-built JSON sent to updateRoom, the same endpoint publishNotice uses for notice
        // fields.
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), message);
        makeSubscribe(lifecycle, getChatRoomService()
                                .updateRoom(body)
                                .map(new HttpResultFunc<Object>())
                        , mObserver);
    }

    public void getSeatUserPage(com.trello.rxlifecycle2.LifecycleProvider lifecycle, long roomId, int page, List<Long> selectedIds, Observer<List<SeatUser>> mObserver) {
        // Sends page, the already selected ids as user_selected and room_id to getPkMembers; the
        // observer receives a list of SeatUser.
        makeSubscribe(lifecycle, getChatRoomService()
                        .getPkMembers(jsonRequest()
                                .p("page", page)
                                .p("user_selected", selectedIds)
                                .p("room_id", roomId)
                                .body())
                        .map(new HttpResultFunc<List<SeatUser>>())
                , mObserver);
    }

    public void searchSeatUser(com.trello.rxlifecycle2.LifecycleProvider lifecycle, long roomId, List<Long> selectedIds, String gouhao, Observer<List<SeatUser>> mObserver) {
        // The gouhao string is converted with ValueOf.toInt before sending. The request to
        // searchPk is sent from the body callback.
        jsonRequest()
                .p("gouhao", ValueOf.toInt(gouhao))
                .p("room_id", roomId)
                .p("user_selected", selectedIds)
                .body(params -> getSeatUsersRequest(lifecycle, mObserver, params));
    }

    /**
     * The raw Observer must accept a List of SeatUser.
     */
    private void getSeatUsersRequest(com.trello.rxlifecycle2.LifecycleProvider lifecycle, Observer mObserver, RequestBody params) {
        makeSubscribe(lifecycle, getChatRoomService().searchPk(params)
                        .map(new HttpResultFunc<List<SeatUser>>())
                , mObserver);
    }

    /**
     * 批量下麦
     */
    @Deprecated
    public void reportUserWithJson(com.trello.rxlifecycle2.LifecycleProvider lifecycle, String message, Observer<Object> mObserver) {
        // Caller-built JSON is sent to reportRoom, the same endpoint reportUser fills from typed
        // parameters.
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), message);
        makeSubscribe(lifecycle, getChatRoomService().reportRoom(body)
                                .map(new HttpResultFunc<Object>())
                        , mObserver);
    }

    /**
     * 房主踢麦 并禁止上麦
     */
    public void reportUser(com.trello.rxlifecycle2.LifecycleProvider lifecycle, long roomId, long userId, String msg, String reason, Observer<Object> mObserver) {
        // Sends room id, user id, msg and reason to reportRoom. All four are forwarded unchanged.
        makeSubscribe(lifecycle, getChatRoomService()
                                .reportRoom(jsonRequest()
                                        .p("room_id", roomId)
                                        .p("user_id", userId)
                                        .p("msg", msg)
                                        .p("reason", reason)
                                        .body())
                                .map(new HttpResultFunc<Object>())
                        , mObserver);
    }

    /**
     * 房主踢麦不禁止上麦
     */
    public void kickSeat(com.trello.rxlifecycle2.LifecycleProvider lifecycle, long roomId, long userId, Observer<Object> mObserver) {
        // Builder-made body with room_id and user_id for kickSeat; the reply is mapped with
        // HttpResultFunc<Object>.
        makeSubscribe(lifecycle, getChatRoomService()
                                .kickSeat(jsonRequest()
                                        .p("room_id", roomId)
                                        .p("user_id", userId)
                                        .body())
                                .map(new HttpResultFunc<Object>())
                        , mObserver);
    }

    /**
     * 单个批量下麦
     */
    public void batchKickSeat(com.trello.rxlifecycle2.LifecycleProvider lifecycle, long roomId, List<Long> selectedIds, Observer<Object> mObserver) {
        // Sends the id list as ids with region_type fixed at 1 to the blackUser endpoint.
        makeSubscribe(lifecycle, getChatRoomService()
                                .blackUser(jsonRequest()
                                        .p("room_id", roomId)
                                        .p("ids", selectedIds)
                                        .p("region_type", 1)
                                        .body())
                                .map(new HttpResultFunc<Object>())
                        , mObserver);
    }


    public void muteUser(com.trello.rxlifecycle2.LifecycleProvider lifecycle, long roomId, int userId, Observer<Object> mObserver) {
        // mute is fixed at 1, so this method only ever sends the one value; unmuteUserById uses a
        // separate endpoint instead of a different value.
        makeSubscribe(lifecycle, getChatRoomService()
                                .muteUser(jsonRequest()
                                        .p("room_id", roomId)
                                        .p("user_id", userId)
                                        .p("mute", 1)
                                        .body())
                                .map(new HttpResultFunc<Object>())
                        , mObserver);
    }

    /**
     * 房主踢单人下麦并禁麦横幅提示
     */
    public void kickSeatWithBanner(com.trello.rxlifecycle2.LifecycleProvider lifecycle, long roomId, List<Long> selectedIds, Observer<Object> mObserver) {
        // The body is built into a local first and then handed to unblackUser; it has no
        // region_type, unlike batchKickSeat.
        RequestBody body = jsonRequest()
                .p("room_id", roomId)
                .p("ids", selectedIds)
                .body();
        makeSubscribe(lifecycle, getChatRoomService()
                                .unblackUser(body)
                                .map(new HttpResultFunc<Object>())
                        , mObserver);
    }

    /**
     * 房主踢单人下麦并禁麦横幅提示
     */
    public void kickForSensitiveTopic(com.trello.rxlifecycle2.LifecycleProvider lifecycle, long roomId, long selectUserId, Observer<Object> mObserver) {
        // Calls kickUser with selectUserId under gouhao, region_type 1 and a fixed notify text
        // naming a sensitive topic, so every kick from here shows that same text.
        makeSubscribe(lifecycle, getChatRoomService()
                                .kickUser(jsonRequest()
                                        .p("room_id", roomId)
                                        .p("gouhao", selectUserId)
                                        .p("region_type", 1)
                                        .p("notify", "敏感话题")
                                        .body())
                                .map(new HttpResultFunc<Object>())
                        , mObserver);
    }


    /**
     * 房间内截断关闭房间
     */
    public void closeRoom(com.trello.rxlifecycle2.LifecycleProvider lifecycle, long roomId, Observer<HttpResult> mObserver) {
        // Sends only room_id to closeRoom, mapped through HttpFunc<HttpResult>.
        makeSubscribe(lifecycle, getChatRoomService()
                                .closeRoom(jsonRequest()
                                        .p("room_id", roomId)
                                        .body())
                                .map(new HttpFunc<HttpResult>())
                        , mObserver);
    }

    /**
     * 加麦位：房主把"+"麦位设为 seat_type 类型的麦位
     */
    public void setSeatType(com.trello.rxlifecycle2.LifecycleProvider lifecycle, long roomId, int seatType, Observer<Object> mObserver) {
        // Calls addSeat with seat_type and no seat_id, unlike batchTakeSeat, which sends seat_id
        // to the same endpoint.
        makeSubscribe(lifecycle, getChatRoomService()
                                .addSeat(jsonRequest()
                                        .p("room_id", roomId)
                                        .p("seat_type", seatType)
                                        .body())
                                .map(new HttpResultFunc<Object>())
                        , mObserver);
    }

    /**
     * 拒绝上麦申请：把用户移出房间的排麦队列
     */
    public void kickRoomUser(com.trello.rxlifecycle2.LifecycleProvider lifecycle, long roomId, String userId, Observer<HttpResult> mObserver) {
        // Converts the user id string with ValueOf.toLong and sends it to kickUser, the endpoint
        // kickForSensitiveTopic also uses with a different set of keys.
        makeSubscribe(lifecycle, getChatRoomService().kickUser(jsonRequest()
                        .p("room_id", roomId)
                        .p("user_id", ValueOf.toLong(userId))
                        .body())
                .map(new HttpFunc<HttpResult>()), mObserver);
    }

    /**
     * 关闭 上麦
     */
    public void closeApplySeat(com.trello.rxlifecycle2.LifecycleProvider lifecycle, long roomId, int action, Observer<Object> mObserver) {
        // The action value is sent as seat_type to frontBan.
        makeSubscribe(lifecycle, getChatRoomService()
                                .frontBan(jsonRequest()
                                        .p("room_id", roomId)
                                        .p("seat_type", action)
                                        .body())
                                .map(new HttpResultFunc<Object>())
                        , mObserver);
    }


    public void getRoomTags(com.trello.rxlifecycle2.LifecycleProvider lifecycle, Observer<List<ChatRoomTag>> mObserver) {
        // The only request with no parameters at all; the observer receives a list of ChatRoomTag.
        makeSubscribe(lifecycle, getChatRoomService()
                                .getTags()
                                .map(new HttpResultFunc<List<ChatRoomTag>>())
                        , mObserver);
    }


    /**
     * 修改指定性别
     */
    public void setGender(com.trello.rxlifecycle2.LifecycleProvider lifecycle, long roomId, int gender, Observer<Object> mObserver) {
        // Calls setSeatGender with the gender code as a raw int; getAppointmentGender reads it
        // back.
        makeSubscribe(lifecycle, getChatRoomService()
                                .setSeatGender(jsonRequest()
                                        .p("room_id", roomId)
                                        .p("gender", gender)
                                        .body())
                                .map(new HttpResultFunc<Object>())
                        , mObserver);
    }


    /**
     * 获取预约房间 性别类型
     */
    public void getAppointmentGender(com.trello.rxlifecycle2.LifecycleProvider lifecycle, long roomId, Observer<AppointmentGender> mObserver) {
        // Sends room_id to getSeatGender and maps the reply to AppointmentGender.
        makeSubscribe(lifecycle, getChatRoomService()
                                .getSeatGender(jsonRequest()
                                        .p("room_id", roomId)
                                        .body())
                                .map(new HttpResultFunc<AppointmentGender>())
                        , mObserver);
    }

    /**
     * 预约房间 赠送礼物
     */
    public void sendAppointmentGift(com.trello.rxlifecycle2.LifecycleProvider lifecycle, long roomId, long giftId, long timeStamp, Observer<Object> mObserver) {
        // The timeStamp parameter is sent under date_duration, together with the gift id, to
        // applyDate.
        makeSubscribe(lifecycle, getChatRoomService()
                                .applyDate(jsonRequest()
                                        .p("room_id", roomId)
                                        .p("gift_id", giftId)
                                        .p("date_duration", timeStamp)
                                        .body())
                                .map(new HttpResultFunc<Object>())
                        , mObserver);
    }

    /**
     * 房间内身份
     */
    public void getUserIdentity(com.trello.rxlifecycle2.LifecycleProvider lifecycle, long roomId, Observer<HttpResult> mObserver) {
        // Sends room_id to getMemberRole. The observer is typed HttpResult, matching the HttpFunc
        // mapping.
        makeSubscribe(lifecycle, getChatRoomService().getMemberRole(jsonRequest()
                        .p("room_id", roomId)
                        .body())
                .map(new HttpFunc<HttpResult>()), mObserver);
    }

    /**
     * 解除禁言
     */
    public void unmuteUserById(com.trello.rxlifecycle2.LifecycleProvider lifecycle, long roomId, int userId, Observer<Object> mObserver) {
        // userId is an int here, as in muteUser, whereas most other user ids in this class are
        // long.
        makeSubscribe(lifecycle, getChatRoomService()
                                .unmuteUsers(jsonRequest()
                                        .p("room_id", roomId)
                                        .p("user_id", userId)
                                        .body())
                                .map(new HttpResultFunc<Object>())
                        , mObserver);
    }

    /**
     * PK 选人
     */
    public void submitPkUsers(com.trello.rxlifecycle2.LifecycleProvider lifecycle, long roomId, List<Long> selectedIds, Observer<Object> mObserver) {
        // Sends the chosen ids as ids to submitPkUsers; the list is passed as given.
        makeSubscribe(lifecycle, getChatRoomService()
                                .submitPkUsers(jsonRequest()
                                        .p("room_id", roomId)
                                        .p("ids", selectedIds)
                                        .body())
                                .map(new HttpResultFunc<Object>())
                        , mObserver);
    }

    /**
     * 上麦选人
     */
    public void submitMicUsers(com.trello.rxlifecycle2.LifecycleProvider lifecycle, long roomId, List<Long> selectedIds, Observer<Object> mObserver) {
        // Same body shape as submitPkUsers but sent to submitMicUsers.
        makeSubscribe(lifecycle, getChatRoomService()
                                .submitMicUsers(jsonRequest()
                                        .p("room_id", roomId)
                                        .p("ids", selectedIds)
                                        .body())
                                .map(new HttpResultFunc<Object>())
                        , mObserver);
    }

    /**
     * Every request method calls this once per request. It asks ServiceHolder each time rather
     * than keeping the service in a field, and the instance lock serializes those lookups.
     */
    public synchronized com.evmebex.chatroom.service.ChatRoomApi getChatRoomService() {
        return ServiceHolder.getInstance().getChatRoomService(com.evmebex.chatroom.service.ChatRoomApi.class);
    }

    /**
     * The method is static synchronized, so it already holds the ChatRoomApi.class lock; the inner
     * block takes the same lock again, which Java allows because monitors are reentrant. The first
     * call creates the instance and every later call returns that same object.
     */
    public static synchronized ChatRoomApi getInstance() {
        if (instance == null) {
            synchronized (ChatRoomApi.class) {
                if (instance == null) {
                    instance = new ChatRoomApi();
                }
            }
        }
        return instance;
    }

    /**
     * Private, so other classes can obtain the object only through getInstance.
     */
    private ChatRoomApi() {
    }

}
