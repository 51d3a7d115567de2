/*
 * Fetches the big-expression sticker set from the chat-room service through one lazily created
 * instance. loadBigExpressions posts the caller's last timestamp as field "v", unwraps the reply
 * with HttpResultFunc and hands the stream to BaseModel.makeSubscribe with no lifecycle binding.
 */
package com.evmebex.chatroom.api;

import com.evmebex.android.lib.retrofit.HttpResultFunc;
import com.evmebex.base.net.model.BaseModel;
import com.evmebex.base.net.service.ServiceHolder;
import com.evmebex.chatroom.entity.BigExpressionData;
import com.evmebex.chatroom.service.StickerApi;

import io.reactivex.Observable;
import io.reactivex.Observer;

public class BigExpressionModel extends BaseModel {
    public static BigExpressionModel instance;
    private BigExpressionModel(){

    }
    /**
     * Being static synchronized, the method already holds the class lock, so the inner block
     * re-enters that same lock and only the first call constructs the instance.
     */
    public static synchronized BigExpressionModel getInstance() {
        if (instance == null) {
            synchronized (BigExpressionModel.class) {
                if (instance == null) {
                    instance = new BigExpressionModel();
                }
            }
        }
        return instance;
    }

    /**
     * 获取所有大表情资源
     */
    public void loadBigExpressions(String lastTimestamp, Observer<BigExpressionData> observer) {
        Observable<BigExpressionData> observable = getService().getStickers(jsonRequest().p("v", lastTimestamp).body())
                .map(new HttpResultFunc<BigExpressionData>());
        makeSubscribe(observable, observer);
    }

    private synchronized StickerApi getService() {
        return ServiceHolder.getInstance().getChatRoomService(StickerApi.class);
    }


}
