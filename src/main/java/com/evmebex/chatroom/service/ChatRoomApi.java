/*
 * Declares the Retrofit endpoints for chat room work: room lists and joining, seats and seat
 * queues, member roles and moderation lists, PK rounds, gifts, fans and room settings. Retrofit
 * generates the implementation. Each method returns an RxJava Observable that makes the HTTP call
 * when subscribed and emits the response body converted to the declared type. GET methods take
 * query parameters, and every POST method takes a RequestBody built by the caller and sent
 * unchanged, so the caller owns the field names and content type. Some paths are declared under
 * two method names; for the same arguments they send the same request and differ only in how the
 * reply is parsed.
 */
package com.evmebex.chatroom.service;

import com.evmebex.android.chatroom.ChatRoomEntity;
import com.evmebex.android.chatroom.ChatRoomUserEntity;
import com.evmebex.android.lib.retrofit.BaseHttpResult;
import com.evmebex.android.lib.retrofit.HttpResult;
import com.evmebex.bean.ChatRoomResourceEntity;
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

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ChatRoomApi {
    /**
     * Every path here starts with a slash, so Retrofit resolves it against the host root of the
     * base URL and drops any path segment the base URL carries.
     */
    @GET("/services/v1/chatroom/tags")
    Observable<BaseHttpResult<List<ChatRoomTag>>> getTags();

    /**
     * The three arguments go into the query string under their annotation names. For example,
     * offset 20, tag hot and sort 1 give /services/v1/chatroom/list?offset=20&tag=hot&sort=1.
     * Retrofit leaves a null tag out of the URL, while the int values are always sent.
     */
    @GET("/services/v1/chatroom/list")
    Observable<BaseHttpResult<MainTabChatRoomData>> getRoomList(@Query("offset") int offset, @Query("tag") String tag, @Query("sort") int sort);

    @GET("/services/v1/chatroom/template")
    Observable<BaseHttpResult<ChatRoomStatusInfo>> getRoomTemplate(@Query("room_id") long roomId);

    /**
     * The Java parameter source_type goes out under the query name region_type, because the
     * annotation, not the variable name, sets the wire name.
     */
    @GET("/services/v1/chatroom/blacklist")
    Observable<BaseHttpResult<List<ChatRoomUserEntity>>> getBlacklist(@Query("room_id") long roomId, @Query("page") int page, @Query("region_type") int source_type);

    /**
     * need_type is sent as type. offset and limit pass through as given, so no range is checked
     * before the request is made.
     */
    @GET("/services/v1/chatroom/members")
    Observable<BaseHttpResult<List<ChatRoomUserEntity>>> getMembers(@Query("room_id") long mRoomId, @Query("type") int need_type, @Query("offset") int offset, @Query("limit") int limit);

    /**
     * The current token is sent as the old query parameter. A null token drops that parameter
     * instead of sending an empty value.
     */
    @GET("/services/v1/chatroom/renewal")
    Observable<BaseHttpResult<ChatRoomRenewalToken>> getRenewalToken(@Query("room_id") long mRoomId, @Query("old") String token);

    /**
     * Unlike most methods here, room and user ids are Strings, so they are sent as given, and a
     * null omits that parameter.
     */
    @GET("/services/v1/chatroom/vcard")
    Observable<BaseHttpResult<ChatRoomUserEntity>> getUserCard(@Query("room_id") String roomId, @Query("user_id") String userId);

    @POST("/services/v1/chatroom/pkstart")
    Observable<BaseHttpResult<PKStartResult>> startPk(@Body RequestBody paramsBody);

    /**
     * hugSeatResult posts to this same path but reads the reply as a raw HttpResult instead of
     * BaseHttpResult<Object>.
     */
    @POST("/services/v1/chatroom/hugseat")
    Observable<BaseHttpResult<Object>> hugSeat(@Body RequestBody paramsBody);

    /**
     * closeChatRoom declares the same path and result type, so the two methods send identical
     * requests.
     */
    @POST("/services/v1/chatroom/close")
    Observable<BaseHttpResult<Object>> closeRoom(@Body RequestBody paramsBody);

    @POST("/services/v1/chatroom/quit")
    Observable<BaseHttpResult<Object>> quitRoom(@Body RequestBody paramsBody);

    /**
     * muteChatUser repeats this path and result type.
     */
    @POST("/services/v1/chatroom/muteuser")
    Observable<BaseHttpResult<Object>> muteUser(@Body RequestBody paramsBody);

    @POST("/services/v1/chatroom/kickuser")
    Observable<BaseHttpResult<Object>> kickUser(@Body RequestBody paramsBody);

    @POST("/services/v1/chatroom/updaterole")
    Observable<BaseHttpResult<Object>> updateRole(@Body RequestBody paramsBody);

    @POST("/services/v1/chatroom/delseat")
    Observable<BaseHttpResult<Object>> deleteSeat(@Body RequestBody paramsBody);

    @POST("/services/v1/chatroom/addseat")
    Observable<BaseHttpResult<Object>> addSeat(@Body RequestBody paramsBody);

    @POST("/services/v1/chatroom/modifyseat")
    Observable<BaseHttpResult<Object>> modifySeat(@Body RequestBody paramsBody);

    /**
     * Both PK lookups parse the reply's data as a list of SeatUser instead of the
     * ChatRoomUserEntity lists used by the member queries.
     */
    @POST("/services/v1/chatroom/pkmembers")
    Observable<BaseHttpResult<List<SeatUser>>> getPkMembers(@Body RequestBody paramsBody);

    @POST("/services/v1/chatroom/pksearch")
    Observable<BaseHttpResult<List<SeatUser>>> searchPk(@Body RequestBody paramsBody);

    @POST("/services/v1/chatroom/report")
    Observable<BaseHttpResult<Object>> reportRoom(@Body RequestBody paramsBody);

    @POST("/services/v1/chatroom/blackuser")
    Observable<BaseHttpResult<Object>> blackUser(@Body RequestBody paramsBody);

    @POST("/services/v1/chatroom/unblackuser")
    Observable<BaseHttpResult<Object>> unblackUser(@Body RequestBody paramsBody);

    @POST("/services/v1/chatroom/close")
    Observable<BaseHttpResult<Object>> closeChatRoom(@Body RequestBody paramsBody);

    @POST("/services/v1/chatroom/muteuser")
    Observable<BaseHttpResult<Object>> muteChatUser(@Body RequestBody paramsBody);

    @POST("/services/v1/chatroom/unmuteusers")
    Observable<BaseHttpResult<Object>> unmuteUsers(@Body RequestBody paramsBody);

    /**
     * The notice is fetched with POST even though it is a read, so any query fields must be in the
     * body.
     */
    @POST("/services/v1/chatroom/notice")
    Observable<BaseHttpResult<Notice>> getNotice(@Body RequestBody paramsBody);

    @POST("/services/v1/chatroom/noticem")
    Observable<BaseHttpResult<Notice>> getMicNotice(@Body RequestBody paramsBody);

    @POST("/services/v1/chatroom/pkquit")
    Observable<BaseHttpResult<Object>> quitPk(@Body RequestBody paramsBody);

    @POST("/services/v1/chatroom/pkend")
    Observable<BaseHttpResult<Object>> endPk(@Body RequestBody paramsBody);

    @POST("/services/v1/chatroom/pkvote")
    Observable<BaseHttpResult<VoteValueEntity>> votePk(@Body RequestBody paramsBody);

    @POST("/services/v1/chatroom/setseatgender")
    Observable<BaseHttpResult<Object>> setSeatGender(@Body RequestBody paramsBody);

    @POST("/services/v1/chatroom/getseatgender")
    Observable<BaseHttpResult<AppointmentGender>> getSeatGender(@Body RequestBody paramsBody);

    @POST("/services/v1/chatroom/applydate")
    Observable<BaseHttpResult<Object>> applyDate(@Body RequestBody paramsBody);

    /**
     * Yields the same ChatRoomRenewalToken type as getRenewalToken but sends only the room id,
     * with no old token.
     */
    @GET("/services/v1/chatroom/fetchtoken")
    Observable<BaseHttpResult<ChatRoomRenewalToken>> fetchToken(@Query("room_id") long mRoomId);

    /**
     * Takes the same room, page and region_type query layout as getBlacklist.
     */
    @GET("/services/v1/chatroom/mutelist")
    Observable<BaseHttpResult<List<ChatRoomUserEntity>>> getMuteList(@Query("room_id") long roomId, @Query("page") int page, @Query("region_type") int source_type);

    /**
     * The reply data is PublishData inside BaseHttpResult, whereas upSeat, changeSeat and
     * applySeat parse the whole body straight into Publish.
     */
    @POST("/services/v1/chatroom/joinseat")
    Observable<BaseHttpResult<PublishData>> joinSeat(@Body RequestBody paramsBody);

    @POST("/services/v1/chatroom/pkset")
    Observable<BaseHttpResult<PKSetDetail>> setPk(@Body RequestBody paramsBody);

    /**
     * getShzbList declares this same GET path with the same argument and result.
     */
    @GET("/services/v1/chatroom/shzb")
    Observable<BaseHttpResult<List<ChatRoomUserEntity>>> getShzbMembers(@Query("room_id") long mRoomId);

    @POST("/services/v1/chatroom/join")
    Observable<BaseHttpResult<ChatRoomInfo>> joinRoom(@Body RequestBody paramsBody);

    @POST("/services/v1/chatroom/getresource")
    Observable<BaseHttpResult<ChatRoomResourceEntity>> getResource(@Body RequestBody body);

    /**
     * These gift calls live under /services/v1/gift, while sendRoomGift posts under the chatroom
     * path. The send calls all parse into SendGiftCallBack.
     */
    @POST("/services/v1/gift/allseat")
    Observable<BaseHttpResult<Object>> giftAllSeats(@Body RequestBody paramsBody);

    @POST("/services/v1/gift/send")
    Observable<BaseHttpResult<SendGiftCallBack>> sendGiftToUser(@Body RequestBody paramsBody);

    @POST("/services/v1/chatroom/sendgift")
    Observable<BaseHttpResult<SendGiftCallBack>> sendRoomGift(@Body RequestBody paramsBody);

    @POST("/services/v1/gift/SyncGiftInfo")
    Observable<BaseHttpResult<SendGiftCallBack>> syncGiftInfo(@Body RequestBody paramsBody);

    /**
     * The outer HttpResult's payload is itself parsed as a raw HttpResult, so the inner data has
     * no fixed type.
     */
    @POST("/services/v1/chatroom/role")
    Observable<HttpResult<HttpResult>> getMemberRole(@Body RequestBody body);

    @GET("/services/v1/chatroom/cazb")
    Observable<BaseHttpResult<List<ChatRoomUserEntity>>> getCazbMembers(@Query("room_id") long mRoomId);

    @POST("/services/v1/chatroom/roominfo")
    Observable<BaseHttpResult<ChatRoomEntity>> getRoomInfo(@Body RequestBody body);

    @POST("/services/v1/chatroom/topfans")
    Observable<BaseHttpResult<List<ChatRoomFans4RadioEntity>>> getTopFans(@Body RequestBody paramsBody);

    @GET("/services/v1/chatroom/shrb")
    Observable<BaseHttpResult<List<ChatRoomUserEntity>>> getShrbMembers(@Query("room_id") long mRoomId);

    /**
     * The reply data is parsed as a String, not an entity.
     */
    @POST("/services/v1/chatroom/befan")
    Observable<BaseHttpResult<String>> becomeFan(@Body RequestBody paramsBody);

    @GET("/services/v1/chatroom/shzb")
    Observable<BaseHttpResult<List<ChatRoomUserEntity>>> getShzbList(@Query("room_id") long mRoomId);

    @POST("/services/v1/chatroom/fanprivilege")
    Observable<BaseHttpResult<FansPrivilege4RadioList>> getFanPrivilege(@Body RequestBody paramsBody);

    @GET("/services/v1/chatroom/shball")
    Observable<BaseHttpResult<List<ChatRoomUserEntity>>> getShballMembers(@Query("room_id") long mRoomId);

    /**
     * The reply is parsed with the HttpResult envelope rather than BaseHttpResult, like the other
     * pd, order and favourite calls below.
     */
    @POST("/services/v1/chatroom/pdreset")
    Observable<HttpResult<Object>> resetPd(@Body RequestBody paramsBody);

    @GET("/services/v1/chatroom/pendingv2")
    Observable<BaseHttpResult<ApplySeatList>> getPendingSeatList(@Query("room_id") long mRoomId);

    /**
     * No envelope type is used: the whole body becomes a Publish. upSeatResult posts to the same
     * path but parses it as HttpResult<Object>.
     */
    @POST("/services/v1/chatroom/upseat")
    Observable<Publish> upSeat(@Body RequestBody requestBody);

    @POST("/services/v1/chatroom/queueno")
    Observable<BaseHttpResult<MeInQueueNumber>> getQueueNumber(@Body RequestBody requestBody);

    @POST("/services/v1/chatroom/applyno")
    Observable<BaseHttpResult<MeInQueueNumber>> getApplyNumber(@Body RequestBody requestBody);

    @POST("/services/v1/chatroom/upending")
    Observable<BaseHttpResult<ApplySeatQueue>> getPendingApplyQueue(@Body RequestBody requestBody);

    /**
     * The reply is parsed as a raw HttpResult, so its data type is not checked at compile time.
     * The same holds for reapplySeat and clearPending.
     */
    @POST("/services/v1/chatroom/cancapply")
    Observable<HttpResult> canApplySeat(@Body RequestBody requestBody);

    @POST("/services/v1/chatroom/reapply")
    Observable<HttpResult> reapplySeat(@Body RequestBody requestBody);

    @POST("/services/v1/chatroom/clpending")
    Observable<HttpResult> clearPending(@Body RequestBody requestBody);

    @POST("/services/v1/chatroom/udelgod")
    Observable<HttpResult<Object>> deleteGod(@Body RequestBody paramsBody);

    @POST("/services/v1/chatroom/mcancelor")
    Observable<HttpResult<Object>> cancelMicOrder(@Body RequestBody paramsBody);

    @POST("/services/v1/chatroom/sendorder")
    Observable<HttpResult<Object>> sendOrder(@Body RequestBody paramsBody);

    @POST("/services/v1/chatroom/pdselect")
    Observable<HttpResult<Object>> selectPd(@Body RequestBody paramsBody);

    @POST("/services/v1/chatroom/pdpush")
    Observable<HttpResult<Object>> pushPd(@Body RequestBody paramsBody);

    @POST("/services/v1/chatroom/ugetorder")
    Observable<BaseHttpResult<PDGodList>> getUserOrder(@Body RequestBody paramsBody);

    @POST("/services/v1/chatroom/annusersel")
    Observable<HttpResult<Object>> selectAnnouncedUser(@Body RequestBody paramsBody);

    /**
     * Like getMemberRole, this nests a raw HttpResult as the payload.
     */
    @POST("/services/v1/chatroom/seefav")
    Observable<HttpResult<HttpResult>> seeFavorites(@Body RequestBody paramsBody);

    @POST("/services/v1/chatroom/cancelfav")
    Observable<HttpResult<Object>> cancelFavorite(@Body RequestBody paramsBody);

    @POST("/services/v1/chatroom/selectfav")
    Observable<HttpResult<Object>> selectFavorite(@Body RequestBody paramsBody);

    @POST("/services/v1/chatroom/upseat")
    Observable<HttpResult<Object>> upSeatResult(@Body RequestBody paramsBody);

    /**
     * selectProgress declares this same path and result type.
     */
    @POST("/services/v1/chatroom/selectproce")
    Observable<HttpResult<Object>> selectProcess(@Body RequestBody paramsBody);

    @POST("/services/v1/chatroom/selectproce")
    Observable<HttpResult<Object>> selectProgress(@Body RequestBody paramsBody);

    @POST("/services/v1/chatroom/reset")
    Observable<HttpResult<Object>> resetRoom(@Body RequestBody paramsBody);

    @POST("/services/v1/chatroom/kickseat")
    Observable<BaseHttpResult<Object>> kickSeat(@Body RequestBody paramsBody);

    /**
     * Like upSeat, this parses the whole body into Publish.
     */
    @POST("/services/v1/chatroom/changeseat")
    Observable<Publish> changeSeat(@Body RequestBody requestBody);

    @POST("/services/v1/chatroom/sub")
    Observable<BaseHttpResult<Object>> subscribeRoom(@Body RequestBody requestBody);

    @POST("/services/v1/chatroom/unsub")
    Observable<BaseHttpResult<Object>> unsubscribeRoom(@Body RequestBody requestBody);

    @POST("/services/v1/chatroom/hugseat")
    Observable<HttpResult> hugSeatResult(@Body RequestBody requestBody);

    @POST("/services/v1/chatroom/applyseat")
    Observable<Publish> applySeat(@Body RequestBody requestBody);

    @POST("/services/v1/chatroom/muteseat")
    Observable<HttpResult> muteSeat(@Body RequestBody paramsBody);

    @POST("/services/v1/chatroom/update")
    Observable<BaseHttpResult<Object>> updateRoom(@Body RequestBody paramsBody);

    /**
     * These POST member queries return the same List<ChatRoomUserEntity> shape as the GET member
     * lists, but their filters travel in the body.
     */
    @POST("/services/v1/chatroom/getseatmembers")
    Observable<BaseHttpResult<List<ChatRoomUserEntity>>> getSeatMembers(@Body RequestBody paramsBody);

    @POST("/services/v1/chatroom/getshbinfo")
    Observable<BaseHttpResult<List<ChatRoomUserEntity>>> getShbMembers(@Body RequestBody paramsBody);

    @POST("/services/v1/chatroom/getcabinfo")
    Observable<BaseHttpResult<List<ChatRoomUserEntity>>> getCabMembers(@Body RequestBody paramsBody);

    @POST("/services/v1/chatroom/rdb")
    Observable<BaseHttpResult<List<ChatRoomUserEntity>>> getRdbMembers(@Body RequestBody paramsBody);

    @POST("/services/v1/chatroom/zfb")
    Observable<BaseHttpResult<List<ChatRoomUserEntity>>> getZfbMembers(@Body RequestBody paramsBody);

    @POST("/services/v1/chatroom/sendmsg")
    Observable<BaseHttpResult<Object>> sendMessage(@Body RequestBody paramsBody);

    @POST("/services/v1/chatroom/frontban")
    Observable<BaseHttpResult<Object>> frontBan(@Body RequestBody paramsBody);

    @POST("/services/v1/chatroom/leaveseat")
    Observable<BaseHttpResult<Object>> leaveSeat(@Body RequestBody paramsBody);

    @POST("/services/v1/chatroom/closemic")
    Observable<HttpResult<Object>> requestCloseMic(@Body RequestBody paramsBody);

    @POST("/services/v1/chatroom/invisible")
    Observable<HttpResult<Object>> goInvisible(@Body RequestBody paramsBody);

    @POST("/services/v1/chatroom/notify")
    Observable<BaseHttpResult<Object>> sendRoomNotify(@Body RequestBody paramsBody);

    @POST("/services/v1/chatroom/clearmsg")
    Observable<BaseHttpResult<Object>> clearRoomMessages(@Body RequestBody paramsBody);

    @POST("/services/v1/chatroom/pkusers")
    Observable<BaseHttpResult<Object>> submitPkUsers(@Body RequestBody paramsBody);

    @POST("/services/v1/chatroom/micusers")
    Observable<BaseHttpResult<Object>> submitMicUsers(@Body RequestBody paramsBody);
}
