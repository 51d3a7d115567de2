/*
 * Builds bottom list menus for a chat-room seat and files user reports. Each constructor fills a
 * CommonListDialog.Builder with items; a click passes an integer mode, the seat view and a
 * BundleData holding the seat to a DialogContract, then dismisses the dialog, and the caller
 * decides what each mode means. One constructor picks items from showType, role and user state,
 * another builds a host menu from the seat type and the room template held by ChatRoomManager, and
 * the third lists report reasons as modes 14 to 17. A chosen reason leads to reportUser, which
 * sends the report through ChatRoomApi.
 */
package com.evmebex.chatroom.helper;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.evmebex.analytics.EventTracker;
import com.evmebex.android.chatroom.Seat;
import com.evmebex.android.lib.intent.BundleData;
import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.lib.utils.ValueOf;
import com.evmebex.base.net.ApiObserver;
import com.evmebex.chatroom.R;
import com.evmebex.chatroom.api.ChatRoomApi;
import com.evmebex.chatroom.contract.DialogContract;
import com.evmebex.chatroom.manager.ChatRoomManager;
import com.evmebex.dialog.CommonListDialog;
import com.trello.rxlifecycle2.LifecycleProvider;

import java.util.HashMap;
import java.util.Map;

public class SeatMenuDialog extends CommonListDialog {

    /**
     * Public and mutable. Items added in addSeatItems read this field at click time, while items
     * built in the constructors use the callback captured as a parameter, so reassigning the field
     * redirects only the former.
     */
    public DialogContract callback;

    /**
     * With showType 2 or 4, a role item, a blacklist item and the seat items are added; with
     * showType 3, only the seat items are added. show() is reached only inside addSeatItems, so
     * any other showType leaves the dialog with no items and never shows it.
     */
    public SeatMenuDialog(final Context context, String seatState, int role, int userState, final int blackFlag, int showType, final View seatView, final Seat seat, final DialogContract callback) {
        super(context);
        this.callback = callback;
        CommonListDialog.Builder builder = new CommonListDialog.Builder(context);
        switch (showType) {
            case 2:
            case 4:
                // Role 3 gets a fixed-label item that sends mode 1; any other role gets an item
                // labelled with the caller's seatState text that sends mode 2.
                if (role == 3) {
                    builder.addItem(new CommonListDialog.ListItem(context.getResources().getString(R.string.a_1000047), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (callback != null) {
                                callback.dialogCallBack(seatView, 1, new BundleData().put("seat", seat));
                            }
                            // Each item notifies the callback before dismissing, so the receiver
                            // runs while the menu is still showing.
                            dismiss();
                        }
                    }, ResUtil.getColor(context, R.color.lyg_font_color_24), 14));
                }else{
                    builder.addItem(new CommonListDialog.ListItem(seatState, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (callback != null) {
                                callback.dialogCallBack(seatView, 2, new BundleData().put("seat", seat));
                            }
                            dismiss();
                        }
                    }, ResUtil.getColor(context, R.color.lyg_font_color_24), 14));
                }

                // Both branches send mode 35 with blackFlag in the bundle under "black", and only
                // the label differs; the receiver tells the two apart by that value, where 1
                // selects the a_1000218 label.
                if(blackFlag==1){
                    builder.addItem(new CommonListDialog.ListItem(context.getResources().getString(R.string.a_1000218), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (callback != null) {
                                callback.dialogCallBack(seatView, 35, new BundleData().put("seat", seat).put("black",blackFlag));
                            }
                            dismiss();
                        }
                    }, ResUtil.getColor(context, R.color.lyg_font_color_24), 14));
                }else{
                    builder.addItem(new CommonListDialog.ListItem(context.getResources().getString(R.string.a_0298), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (callback != null) {
                                callback.dialogCallBack(seatView, 35, new BundleData().put("seat", seat).put("black",blackFlag));
                            }
                            dismiss();
                        }
                    }, ResUtil.getColor(context, R.color.lyg_font_color_24), 14));
                }

                addSeatItems(context, builder, userState,seatView,seat);
                break;
            case 3:
                addSeatItems(context, builder, userState,seatView,seat);
                break;
        }

    }

    /**
     * Appends the user-state item, the report item and the mode-5 item, then shows the dialog.
     * This is the only place the first constructor reaches show(), so show() must stay the last
     * step here.
     */
    private void addSeatItems(final Context context,    CommonListDialog.Builder builder, int userState,final View seatView,final Seat seat){
        // A userState of 1 sends mode 3; every other value, including 0 or a negative number,
        // sends mode 4.
        if (userState == 1) {
            builder.addItem(new CommonListDialog.ListItem(context.getResources().getString(R.string.a_1258), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (SeatMenuDialog.this.callback != null) {
                        SeatMenuDialog.this.callback.dialogCallBack(seatView, 3, new BundleData().put("seat", seat));
                    }
                    dismiss();
                }
            }, ResUtil.getColor(context, R.color.lyg_font_color_24), 14));
        } else {
            builder.addItem(new CommonListDialog.ListItem(context.getResources().getString(R.string.a_1000013), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (SeatMenuDialog.this.callback != null) {
                        SeatMenuDialog.this.callback.dialogCallBack(seatView, 4, new BundleData().put("seat", seat));
                    }
                    dismiss();
                }
            }, ResUtil.getColor(context, R.color.lyg_font_color_24), 14));
        }
        builder.addItem(new CommonListDialog.ListItem(context.getResources().getString(R.string.a_1000089), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The report flow runs only when a callback is present: mode 19 goes out first,
                // then a second SeatMenuDialog that lists the reasons opens and shows itself.
                // Without a callback, this item only closes the menu.
                if (SeatMenuDialog.this.callback != null) {
                    SeatMenuDialog.this.callback.dialogCallBack(seatView, 19, new BundleData().put("seat", seat));
                    new SeatMenuDialog(context, true, new DialogContract() {
                        @Override
                        public void dialogCallBack(View view, int mode, BundleData data) {
                            dismiss();
                            // With no seated user there is nobody to report, so the chosen reason
                            // is dropped.
                            if(seat ==null||seat.getUser()==null){
                                return;
                            }
                            // The room id comes from ChatRoomManager's current room, not from the
                            // seat.
                            String roomId = ValueOf.toString(ChatRoomManager.getInstance().getRoomId());
                            String userId = seat.getUser().getId();
                            // The reason text is found by position. The report dialog's four
                            // reason items send modes 14 to 17, so mode minus 14 gives indices 0
                            // to 3; for example, the a_1000017 item sends 15 and selects
                            // reasons[1].
                            String reasons[] = context.getResources().getStringArray(R.array.chatroomReportList);
                            // report modes start at 14
                            String reason = reasons[(mode-14)];
                            reportUser(context, roomId, userId, reason);
                        }
                    });
                }
                // Runs whether or not a callback exists, so the seat menu closes on every tap of
                // this item, and the report dialog stays up on its own.
                dismiss();
            }
        }, ResUtil.getColor(context, R.color.lyg_font_color_24), 14));

        builder.addItem(new CommonListDialog.ListItem(context.getResources().getString(R.string.a_1000014), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SeatMenuDialog.this.callback != null) {
                    SeatMenuDialog.this.callback.dialogCallBack(seatView, 5, new BundleData().put("seat", seat));
                }
                dismiss();
            }
        }, ResUtil.getColor(context, R.color.lyg_font_color_24), 14));

        show();
    }

    /**
     * Returns the context itself when it implements LifecycleProvider, and null otherwise,
     * including for a null context. In that case ChatRoomApi gets no lifecycle to bind the request
     * to.
     */
    public static LifecycleProvider toLifecycle(Context context) {
        if (context == null) return null;
        if (context instanceof LifecycleProvider) {
            return (LifecycleProvider) context;
        }
        return null;
    }

    /**
     * Sends a report about userId in roomId as a JSON body and shows a toast with the outcome.
     * Both ids must be decimal text within int range, because Integer.parseInt throws
     * NumberFormatException otherwise, before any request is made.
     */
    public static void reportUser(Context context, String roomId, String userId, String reason) {
        // On success, the fixed a_0405 string is shown; on failure, the error message carried by
        // the ApiException is shown instead.
        ApiObserver apiObserver = new ApiObserver<>(null, new ApiObserver.NextListener<Object>() {
            @Override
            public void observerOnNext(Object o) {
                ToastUtil.showToast(ResUtil.getString(R.string.a_0405));
            }
        }, new ApiObserver.ErrorCallback() {
            @Override
            public void observerOnError(ApiException apiException) {
                ToastUtil.showToast(apiException.getErrorMsg());
            }
        });
        Map<String, Object> params = new HashMap<>();
        // The ids are parsed before they go into the map, so the JSON carries room_id and user_id
        // as numbers, not strings.
        params.put("room_id", Integer.parseInt(roomId));
        params.put("user_id", Integer.parseInt(userId));
        params.put("reason", reason);
        // The request completes later; the tracking code below runs right after it is issued, not
        // after the result arrives.
        ChatRoomApi.getInstance().reportUserWithJson(toLifecycle(context),
                JSON.toJSONString(params),
                apiObserver);

        // The roomoperation event is tracked only when room info, its room and a non-empty title
        // are all present. It is sent whether or not the report later succeeds.
        if (ChatRoomManager.getInstance().getRoomInfo() != null
                && ChatRoomManager.getInstance().getRoomInfo().getRoom() != null
                && !StringUtils.isEmptyOrNullStr(ChatRoomManager.getInstance().getRoomInfo().getRoom().getTitle())) {

            new EventTracker().event("roomoperation")
                    .put("chatroomType", ChatRoomManager.getInstance().getTemplateLabel())
                    .put("chatroomID", ChatRoomManager.getInstance().getRoomId())
                    .put("chatroomName", ChatRoomManager.getInstance().getRoomInfo().getRoom().getTitle())
                    .put("roomoperation", "其他")
                    .track();
        }
    }

    /**
     * Builds the host-side menu for a seat. Items are added only when getRole() is 2 or 3. For
     * any other role show() still runs, with no items added.
     */
    public SeatMenuDialog(final Context context, final View seatView, final Seat seat,final DialogContract callback) {
        super(context);
        // A null seat returns before the callback is set and before show(), so the dialog object
        // exists but is never shown and its callback stays null.
        if(seat == null){
            return;
        }
        this.callback = callback;
        // Only the type-12, status-3 path clears flag; that path hands the tap to the caller
        // instead of showing a menu.
        boolean flag = true;
        CommonListDialog.Builder builder = new CommonListDialog.Builder(context);
        // Only roles 2 and 3 get items. The content then depends on seat.getType() and, for
        // several types, on the room template.
        int role = ChatRoomManager.getInstance().getRole();
        if (role == 2 || role == 3) {
            switch (seat.getType()) {
                // Types 11, 10, 15 and 1 get a single mode-6 item.
                case 11:
                case 10:
                case 15:
                case 1:
                    builder.addItem(new CommonListDialog.ListItem(context.getResources().getString(R.string.a_1000011), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (callback != null) {
                                callback.dialogCallBack(seatView, 6, new BundleData().put("seat", seat));
                            }
                            dismiss();
                        }
                    }, ResUtil.getColor(context, R.color.lyg_font_color_24), 14));
                    break;
                case 12:
                    // Status 3 on a type-12 seat fires mode 36 synchronously during construction,
                    // so the caller's callback runs before the constructor returns.
                    if (seat.getStatus() == 3) {
                        // handled by the caller directly, no menu is shown
                        if (callback != null) {
                            callback.dialogCallBack(seatView, 36, new BundleData().put("seat", seat));
                        }
                        dismiss();
                        flag = false;
                        break;
                    }
                    // Any other status on a type-12 seat lists modes 6 and 7.
                    builder.addItem(new CommonListDialog.ListItem(context.getResources().getString(R.string.a_1000011), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (callback != null) {
                                callback.dialogCallBack(seatView, 6, new BundleData().put("seat", seat));
                            }
                            dismiss();
                        }
                    }, ResUtil.getColor(context, R.color.lyg_font_color_24), 14));
                    builder.addItem(new CommonListDialog.ListItem(context.getResources().getString(R.string.a_1000012), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (callback != null) {
                                callback.dialogCallBack(seatView, 7, new BundleData().put("seat", seat));
                            }
                            dismiss();
                        }
                    }, ResUtil.getColor(context, R.color.lyg_font_color_24), 14));
                    break;
                case 2:
                    builder.addItem(new CommonListDialog.ListItem(context.getResources().getString(R.string.a_1000011), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (callback != null) {
                                callback.dialogCallBack(seatView, 6, new BundleData().put("seat", seat));
                            }
                            dismiss();
                        }
                    }, ResUtil.getColor(context, R.color.lyg_font_color_24), 14));
                    // singleHost is true only when the room template is 3, role2 is 2 or 3, and the host
                    // seat count is 1.
                    boolean singleHost = false;
                    // Example: template 3, role 2 and one host seat make singleHost true, so only
                    // the mode-6 item appears. With two host seats it stays false, and modes 6, 29
                    // and 7 are listed.
                    if (3 == ChatRoomManager.getInstance().getRoomTemplate()
                            && (ChatRoomManager.getInstance().getRole() == 2
                            || ChatRoomManager.getInstance().getRole() == 3)
                            && ChatRoomManager.getInstance().getHostSeatCount() == 1
                    ) {
                        singleHost = true;
                    }

                    // Because singleHost already requires template 3, the checks against 10001, 7 and 8 are
                    // always true when singleHost is. The mode-29 and mode-7 items are therefore hidden
                    // only in the single-host case described above.
                    if (!(singleHost && 10001 != ChatRoomManager.getInstance().getRoomTemplate()
                            && 7 != ChatRoomManager.getInstance().getRoomTemplate()
                            && 8 != ChatRoomManager.getInstance().getRoomTemplate())) {
                        // Mode 29 here shares the a_1000075 label with the mode-9 item for type
                        // 99; the receiver separates them only by mode.
                        builder.addItem(new CommonListDialog.ListItem(context.getResources().getString(R.string.a_1000075), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (callback != null) {
                                    callback.dialogCallBack(seatView, 29, new BundleData().put("seat", seat));
                                }
                                dismiss();
                            }
                        }, ResUtil.getColor(context, R.color.lyg_font_color_24), 14));
                        builder.addItem(new CommonListDialog.ListItem(context.getResources().getString(R.string.a_1000012), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (callback != null) {
                                    callback.dialogCallBack(seatView, 7, new BundleData().put("seat", seat));
                                }
                                dismiss();
                            }
                        }, ResUtil.getColor(context, R.color.lyg_font_color_24), 14));
                    }
                    break;
                // Types 13 and 14 get only the mode-6 item, with no template checks.
                case 13:
                case 14:
                    builder.addItem(new CommonListDialog.ListItem(context.getResources().getString(R.string.a_1000011), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (callback != null) {
                                callback.dialogCallBack(seatView, 6, new BundleData().put("seat", seat));
                            }
                            dismiss();
                        }
                    }, ResUtil.getColor(context, R.color.lyg_font_color_24), 14));
                    break;
                case 99:
                    // With template 3, mode 28 is paired with an add-seat item that sends mode 31;
                    // other templates pair mode 28 with the a_1000075 item, which sends mode 9.
                    if (ChatRoomManager.getInstance().getRoomTemplate() == 3) {
                        builder.addItem(new CommonListDialog.ListItem(context.getResources().getString(R.string.a_1000009), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (callback != null) {
                                    callback.dialogCallBack(seatView, 28, new BundleData().put("seat", seat));
                                }
                                dismiss();
                            }
                        }, ResUtil.getColor(context, R.color.lyg_font_color_24), 14));
                        builder.addItem(new CommonListDialog.ListItem(context.getResources().getString(R.string.chat_room_add_normal_seat), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (callback != null) {
                                    callback.dialogCallBack(seatView, 31, new BundleData().put("seat", seat));
                                }
                                dismiss();
                            }
                        }, ResUtil.getColor(context, R.color.lyg_font_color_24), 14));
                    } else {
                        builder.addItem(new CommonListDialog.ListItem(context.getResources().getString(R.string.a_1000009), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (callback != null) {
                                    callback.dialogCallBack(seatView, 28, new BundleData().put("seat", seat));
                                }
                                dismiss();
                            }
                        }, ResUtil.getColor(context, R.color.lyg_font_color_24), 14));
                        builder.addItem(new CommonListDialog.ListItem(context.getResources().getString(R.string.a_1000075), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (callback != null) {
                                    callback.dialogCallBack(seatView, 9, new BundleData().put("seat", seat));
                                }
                                dismiss();
                            }
                        }, ResUtil.getColor(context, R.color.lyg_font_color_24), 14));
                    }
                    break;
                default:
                    // For default seat types, template 3 drops mode 6, and templates 2, 10001, 7
                    // and 8 drop modes 8 and 7. Example: template 3 shows 8 and 7, template 2
                    // shows only 6, and a template outside these five shows 6, 8 and 7.
                    if (3 != ChatRoomManager.getInstance().getRoomTemplate()) {
                        builder.addItem(new CommonListDialog.ListItem(context.getResources().getString(R.string.a_1000011), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (callback != null) {
                                    callback.dialogCallBack(seatView, 6, new BundleData().put("seat", seat));
                                }
                                dismiss();
                            }
                        }, ResUtil.getColor(context, R.color.lyg_font_color_24), 14));
                    }

                    if (2 != ChatRoomManager.getInstance().getRoomTemplate()
                            && 10001 != ChatRoomManager.getInstance().getRoomTemplate()
                            && 7 != ChatRoomManager.getInstance().getRoomTemplate()
                            && 8 != ChatRoomManager.getInstance().getRoomTemplate()) {
                        builder.addItem(new CommonListDialog.ListItem(context.getResources().getString(R.string.a_1000074), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (callback != null) {
                                    callback.dialogCallBack(seatView, 8, new BundleData().put("seat", seat));
                                }
                                dismiss();
                            }
                        }, ResUtil.getColor(context, R.color.lyg_font_color_24), 14));

                        builder.addItem(new CommonListDialog.ListItem(context.getResources().getString(R.string.a_1000012), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (callback != null) {
                                    callback.dialogCallBack(seatView, 7, new BundleData().put("seat", seat));
                                }
                                dismiss();
                            }
                        }, ResUtil.getColor(context, R.color.lyg_font_color_24), 14));
                    }
                    break;
            }
        }
        // Reached for every role, so roles other than 2 or 3 still call show(); it is skipped only
        // after the type-12, status-3 handoff.
        if (flag) {
            show();
        }
    }

    /**
     * Builds the report-reason menu under a header item. Each reason item sends mode 14 to 17 with
     * a null view and null data, so receivers must not read either.
     */
    public SeatMenuDialog(final Context context,boolean isReport,final DialogContract callback){
        super(context);
        this.callback = callback;
        CommonListDialog.Builder builder = new CommonListDialog.Builder(context);
        // This header item has no click listener and sends no mode, so the reason modes begin with
        // the next item at 14.
        builder.addItem(new CommonListDialog.ListItem(context.getResources().getString(R.string.a_1000015),ResUtil.getColor(context,R.color.color_FFA0A8FF),16));
        builder.addItem(new CommonListDialog.ListItem(context.getResources().getString(R.string.a_1000016), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.dialogCallBack(null,14,null);
                }
                dismiss();
            }
        }, ResUtil.getColor(context, R.color.lyg_font_color_24), 14));
        builder.addItem(new CommonListDialog.ListItem(context.getResources().getString(R.string.a_1000017), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.dialogCallBack(null,15,null);
                }
                dismiss();
            }
        }, ResUtil.getColor(context, R.color.lyg_font_color_24), 14));

        builder.addItem(new CommonListDialog.ListItem(context.getResources().getString(R.string.a_1000018), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.dialogCallBack(null,16,null);
                }
                dismiss();
            }
        }, ResUtil.getColor(context, R.color.lyg_font_color_24), 14));

        builder.addItem(new CommonListDialog.ListItem(context.getResources().getString(R.string.a_1000019), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.dialogCallBack(null,17,null);
                }
                dismiss();
            }
        }, ResUtil.getColor(context, R.color.lyg_font_color_24), 14));

        // Shown at once on construction; the report item in addSeatItems only creates this dialog
        // and never calls show() itself.
        show();
    }

}
