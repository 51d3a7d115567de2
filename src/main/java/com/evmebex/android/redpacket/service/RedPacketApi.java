/*
 * Retrofit interface for the red-packet HTTP endpoints, each a form-encoded POST that returns an
 * RxJava Observable of BaseHttpResult. Most methods share the moneyApi endpoint and pick the
 * operation through the req_url field, which RedPacketModel fills with a path such as "/v1/info".
 * The global red-envelope calls use their own paths and send only pos and relation_id. Each
 * method's parameter order fixes which argument becomes which form field, so callers must pass
 * values in that order.
 */
package com.evmebex.android.redpacket.service;

import android.support.annotation.Nullable;

import com.evmebex.android.lib.retrofit.BaseHttpResult;
import com.evmebex.android.redpacket.bean.GlobalRedPackageDetail;
import com.evmebex.android.redpacket.bean.GlobalRedPackageShow;
import com.evmebex.android.redpacket.bean.RedPacketConfigBean;
import com.evmebex.android.redpacket.bean.RedPacketListItemBean;
import com.evmebex.android.redpacket.bean.RedPacketReceiveNetBean;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface RedPacketApi {

    /**
     * Sends only req_url; the reply's payload is the red-packet configuration.
     */
    @Nullable
    @POST("/PGift/moneyApi")
    @FormUrlEncoded
    Observable<BaseHttpResult<RedPacketConfigBean>> getConfig(@Field("req_url") String reqUrl);

    /**
     * Claims a global envelope for a position and a related id. The detail returned is what
     * RedPacketNavigator passes to the global details screen.
     */
    @Nullable
    @POST("/red-envelope/receive")
    @FormUrlEncoded
    Observable<BaseHttpResult<GlobalRedPackageDetail>> receiveGlobalRedPacket(@Field("pos") String pos,
                                                                              @Field("relation_id") String relationId);

    /**
     * List query keyed by mold and relevance_id; no user id field is sent.
     */
    @Nullable
    @POST("/PGift/moneyApi")
    @FormUrlEncoded
    Observable<BaseHttpResult<RedPacketListItemBean>> getRedPacketList(@Field("req_url") String reqUrl,
                                                                       @Field("mold") String mold,
                                                                       @Field("relevance_id") String relevance_id);

    /**
     * Shares RedPacketReceiveNetBean as its reply type with the receive call below, which sends
     * the same fields plus chatroom_name.
     */
    @Nullable
    @POST("/PGift/moneyApi")
    @FormUrlEncoded
    Observable<BaseHttpResult<RedPacketReceiveNetBean>> getRedPacketInfo(@Field("req_url") String reqUrl,
                                                                        @Field("user_id") String userId,
                                                                        @Field("red_package_id") String redPackageId,
                                                                        @Field("relevance_id") String relevanceId,
                                                                        @Field("mold") String mold);

    @Nullable
    @POST("/PGift/moneyApi")
    @FormUrlEncoded
    Observable<BaseHttpResult<RedPacketReceiveNetBean>> receiveChatroomRedPacket(@Field("req_url") String reqUrl,
                                                                        @Field("user_id") String userId,
                                                                        @Field("red_package_id") String redPackageId,
                                                                        @Field("chatroom_name") String chatroomName,
                                                                        @Field("relevance_id") String relevanceId,
                                                                        @Field("mold") String mold);

    /**
     * Ten form fields in this order. RedPacketModel fills user_id from the stored user and the
     * rest from its own arguments by position.
     */
    @Nullable
    @POST("/PGift/moneyApi")
    @FormUrlEncoded
    Observable<BaseHttpResult<Object>> createRedPacket(@Field("req_url") String reqUrl,
                                                       @Field("user_id") String userId,
                                                       @Field("mold") String mold,
                                                       @Field("relevance_id") String relevanceId,
                                                       @Field("number") String number,
                                                       @Field("dog_food") String dogFood,
                                                       @Field("desc") String desc,
                                                       @Field("chatroom_type") String chatroomType,
                                                       @Field("chatroom_name") String chatroomName,
                                                       @Field("gift_id") String giftId);


    /**
     * Takes the same two fields as the receive call, sent to the if-lucky path. The show bean
     * returned carries the header url and nickname that the global dialog reads.
     */
    @Nullable
    @POST("/red-envelope/if-lucky")
    @FormUrlEncoded
    Observable<BaseHttpResult<GlobalRedPackageShow>> checkLuck(@Field("pos") String pos,
                                                               @Field("relation_id") String relationId);

}
