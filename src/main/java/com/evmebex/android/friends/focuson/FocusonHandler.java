/*
 * Implements the SubscriptionActions hooks: following and unfollowing a user through FocusonModel,
 * looking up a game's icon and name, opening a user profile screen and starting a payment. Follow
 * and unfollow each wrap their outcome in an ApiObserver, whose success and error listeners report
 * a boolean to the optional SubscribedItemOnClick. An error with code -9999 has its payload
 * reparsed as FocusonState to read the relation, and code -9998 shows the server message as a
 * toast. The handler keeps no state of its own between calls.
 */
package com.evmebex.android.friends.focuson;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.friends.bean.FocusonState;
import com.evmebex.android.friends.model.FocusonModel;
import com.evmebex.android.lib.app.SubscribedItemOnClick;
import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.me.information.ReUserInfoActivity;
import com.evmebex.android.replay.entity.RankGamesEntity;
import com.evmebex.base.config.UserStore;
import com.evmebex.base.net.ApiObserver;
import com.evmebex.core.SubscriptionActions;
import com.evmebex.greendao.dao.RankGamesDao;
import com.evmebex.pay.utils.NewPayManager;

import java.util.HashMap;

public class FocusonHandler implements SubscriptionActions {


    @Override
    public void subscribe(String mid, String from, final SubscribedItemOnClick itemOnClick) {

        // A successful follow reports true to itemOnClick; itemOnClick may be null, and every use
        // checks it first.
        ApiObserver ent = new ApiObserver(null, new ApiObserver.NextListener<FocusonState>() {
            @Override
            public void observerOnNext(FocusonState s) {
                onFocusonSuccess(s);
            }

            public void onFocusonSuccess(FocusonState data) {
                if (itemOnClick != null) {
                    itemOnClick.focusonOnClick(true);
                }
            }
        }, new ApiObserver.ErrorCallback() {
            @Override
            public void observerOnError(ApiException e) {
                if (e.getErrorCode() == -9999) {
                    // The error payload is turned back into JSON with fastjson and parsed as
                    // FocusonState, so any map-like payload with a relation key can be read; if no
                    // object results, or relation is empty, itemOnClick is not called.
                    FocusonState focusonState = JSON.parseObject(JSON.toJSONString(e.getData()), FocusonState.class);
                    if (focusonState != null) {
                        String relation = focusonState.getRelation();
                        if (!TextUtils.isEmpty(relation)) {
                            // Every non-empty relation value, whether "1", "4", "2" or anything
                            // else, ends in focusonOnClick(false); the branches differ only in the
                            // values they match.
                            if (relation.equals("1") || relation.equals("4")) {
                                if (itemOnClick != null) {
                                    itemOnClick.focusonOnClick(false);
                                }
                            } else if (relation.equals("2")) {
                                if (itemOnClick != null) {
                                    itemOnClick.focusonOnClick(false);
                                }
                            } else {
                                if (itemOnClick != null) {
                                    itemOnClick.focusonOnClick(false);
                                }
                            }
                        }
                    }
                } else if (e.getErrorCode() == -9998) {
                    // Only this code shows a toast; any other error code reaches neither the toast
                    // nor itemOnClick.
                    ToastUtil.showToast(e.getErrorMsg());
                }
            }
        });
        // Sends the follow request for mid; the result reaches the caller only through the
        // listeners attached to ent.
        FocusonModel.getInstance().followUser(mid, "ReUserInfoActivity", ent);
    }

    @Override
    public void unsubscribe(String mid, String from, final SubscribedItemOnClick itemOnClick) {

        // Mirrors subscribe, except that a successful unfollow reports false to itemOnClick.
        ApiObserver ent = new ApiObserver(null, new ApiObserver.NextListener<FocusonState>() {
            @Override
            public void observerOnNext(FocusonState s) {
                onFocusonSuccess(s);
            }

            public void onFocusonSuccess(FocusonState data) {
                if (itemOnClick != null) {
                    itemOnClick.focusonOnClick(false);
                }
            }
        }, new ApiObserver.ErrorCallback() {
            @Override
            public void observerOnError(ApiException e) {
                // Error handling matches subscribe: code -9999 reparses the payload and reports
                // false for any non-empty relation, and code -9998 shows the server message.
                if (e.getErrorCode() == -9999) {
                    FocusonState focusonState = JSON.parseObject(JSON.toJSONString(e.getData()), FocusonState.class);
                    if (focusonState != null) {
                        String relation = focusonState.getRelation();
                        if (!TextUtils.isEmpty(relation)) {
                            if (relation.equals("1") || relation.equals("4")) {
                                if (itemOnClick != null) {
                                    itemOnClick.focusonOnClick(false);
                                }
                            } else if (relation.equals("2")) {
                                if (itemOnClick != null) {
                                    itemOnClick.focusonOnClick(false);
                                }
                            } else {
                                if (itemOnClick != null) {
                                    itemOnClick.focusonOnClick(false);
                                }
                            }
                        }
                    }
                } else if (e.getErrorCode() == -9998) {
                    ToastUtil.showToast(e.getErrorMsg());
                }
            }
        });
        // Sends the unfollow request for mid; its outcome reaches itemOnClick only through the
        // listeners on ent.
        FocusonModel.getInstance().unfollowUser(mid, "ReUserInfoActivity", ent);
    }

    @Override
    public String[] getTags(int gameId) {
        // Index 0 takes the game icon and index 1 the game name; when RankGamesDao finds no entry
        // for gameId both slots stay null, so callers always get a two-element array.
        String[] arg = new String[2];

        RankGamesEntity gam = RankGamesDao.getInstance().findByGameId(gameId);
        if (gam != null) {
            String iconimage = gam.getGame_icon();
            String gamestr = gam.getGame_name();
            arg[0] = iconimage;
            arg[1] = gamestr;
        }
        return arg;
    }

    @Override
    public void openLink(Context context, String url) {
        // The url argument is stored as the user_id extra that ReUserInfoActivity receives.
        Intent toIntent = new Intent(context, ReUserInfoActivity.class);
        toIntent.putExtra("user_id", url);
        context.startActivity(toIntent);
    }

    @Override
    public void openSubscription(Context context, long mid, long game_id, int ext, String ref) {
        HashMap<String, Object> objects = new HashMap<>();
        // The current user id from UserStore is parsed as an int; Integer.parseInt throws
        // NumberFormatException if that id is null or not numeric, before any payment starts.
        objects.put("mid", Integer.parseInt(UserStore.getHxUserId()));
        objects.put("recharge_page", ref);
        objects.put("ext_money", mid);
        objects.put("ext_suggestion_money", game_id);
        // The parameter map and the fixed value 64 go to NewPayManager.startPay, with the last
        // three arguments passed as null.
        NewPayManager.getInstance().startPay(context, 64, objects,null,null,null);
    }

}
