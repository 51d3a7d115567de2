/*
 * Wraps the weekly-star features of the rich PHP service: wearing a dress item, room sound
 * effects, the weekly stars and rank, and the prize info and prize roll. Each method builds one
 * request, maps it to its payload and subscribes with the caller's lifecycle through
 * makeSubscribe. Most replies go through RichHttpFunc, but loadSoundEffects uses HttpResultFunc,
 * the converter the other models apply to BaseHttpResult.
 */
package com.evmebex.chatroom.api;

import com.evmebex.android.lib.retrofit.HttpResultFunc;
import com.evmebex.android.lib.retrofit.RichHttpFunc;
import com.evmebex.android.lib.retrofit.RichHttpResult;
import com.evmebex.base.net.model.BaseModel;
import com.evmebex.base.net.service.ServiceHolder;
import com.evmebex.chatroom.dialog.sound_effect.SoundEffectModel;
import com.evmebex.chatroom.entity.WeeklyPrizeInitBean;
import com.evmebex.chatroom.entity.WeeklyRank;
import com.evmebex.chatroom.entity.WeeklyStar;
import com.evmebex.chatroom.service.WeeklyStarApi;
import com.trello.rxlifecycle2.LifecycleProvider;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.util.List;

public class WeeklyPrizeModel extends BaseModel {
    public static WeeklyPrizeModel instance;

    private WeeklyPrizeModel() {

    }

    public static synchronized WeeklyPrizeModel getInstance() {
        if (instance == null) {
            synchronized (WeeklyPrizeModel.class) {
                if (instance == null) {
                    instance = new WeeklyPrizeModel();
                }
            }
        }
        return instance;
    }

    private synchronized WeeklyStarApi getService() {
        return ServiceHolder.getInstance().getRichPhpService(WeeklyStarApi.class);
    }

    /**
     * Posts item_uniqid as a JSON field and passes the whole RichHttpResult to the observer rather
     * than a narrower payload.
     */
    public void wearDress(LifecycleProvider lifecycle, String item_uniqid, Observer<RichHttpResult> observer) {
        Observable<RichHttpResult> observable = getService().wearDress(jsonRequest().p("item_uniqid", item_uniqid).body())
                .map(new RichHttpFunc<>());
        makeSubscribe(lifecycle, observable, observer);
    }

    /**
     * 房间音效
     */
    public void loadSoundEffects(LifecycleProvider lifecycle, long roomId, Observer<List<SoundEffectModel.SoundEffectData>> observer) {
        // The room id goes straight to getSoundEffects as a call argument, not inside a JSON body.
        makeSubscribe(lifecycle, getService().getSoundEffects(roomId).map(new HttpResultFunc<>()), observer);
    }

    /**
     * 本周魅力之星、贡献之星
     */
    public void loadWeeklyStar(LifecycleProvider lifecycle, String week_begin, String week_end, Observer<WeeklyStar> observer) {
        // week_begin and week_end are forwarded as strings in whatever format the caller uses;
        // nothing here parses or checks them.
        Observable<WeeklyStar> observable = getService().getWeeklyStarInit(week_begin, week_end)
                .map(new RichHttpFunc<>());
        makeSubscribe(lifecycle, observable, observer);
    }

    /**
     * 周榜单
     */
    public void loadWeeklyRank(LifecycleProvider lifecycle,
                               String week_begin,
                               String week_end,
                               int offset,
                               int total,
                               int type,
                               Observer<WeeklyRank> observer) {
        // offset, total and type are forwarded unchanged, so paging and the choice of rank type
        // stay with the caller.
        Observable<WeeklyRank> observable = getService().getWeeklyRank(week_begin, week_end, offset, total, type)
                .map(new RichHttpFunc<>());
        makeSubscribe(lifecycle, observable, observer);
    }

    /**
     * 初始化奖励信息
     */
    public void loadPrizeInit(LifecycleProvider lifecycle, Observer<WeeklyPrizeInitBean> observer) {
        Observable<WeeklyPrizeInitBean> observable = getService().getWeeklyPrizes()
                .map(new RichHttpFunc<>());
        makeSubscribe(lifecycle, observable, observer);
    }

    /**
     * 领取奖励
     *
     * @param type      奖励类型
     */
    public void loadPrizeInitByType(LifecycleProvider lifecycle, int type, Observer<WeeklyPrizeInitBean> observer) {
        // Unlike loadPrizeInit, this posts the prize type to rollWeeklyPrize rather than reading
        // the prize info, and the observer gets the WeeklyPrizeInitBean that the roll returns.
        Observable<WeeklyPrizeInitBean> observable = getService().rollWeeklyPrize(jsonRequest().p("type", type).body())
                .map(new RichHttpFunc<>());
        makeSubscribe(lifecycle, observable, observer);
    }
}
