/*
 * Builds and tracks the room's confirmation dialogs through static fields, so this class holds at
 * most one notice dialog reference at a time. showRoomDialog picks the title, body and button
 * strings from the type code. It then closes any notice dialog it still holds and shows a new one.
 * The positive button calls the callback's start and the negative button calls stop, and both then
 * close the dialog and clear the field.
 */
package com.evmebex.chatroom.helper;

import android.content.Context;
import android.view.View;

import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.chatroom.R;
import com.evmebex.chatroom.contract.ActionCallbackContract;
import com.evmebex.dialog.CommonDialog;

public class RoomDialogHelper {

    /**
     * These fields are static, so every caller shares them. Setting a field back to null after
     * dismissing lets a later call tell that nothing is held.
     */
    static CommonDialog tipDialog = null;
    static CommonDialog noticeDialog = null;

    /**
     * 关闭提示对话框
     */
    public static void dismissTipDialog(){
        // The null check makes repeated calls a no-op once the dialog has been closed.
        if(tipDialog!=null){
            tipDialog.dismiss();
            tipDialog = null;
        }
    }

    /**
     * 显示 房间操作 对话框，按 type 选择标题、内容和按钮文字
     */
    public static void showRoomDialog(Context context,final int type, final ActionCallbackContract callback){
        String title = null;
        String content = null;
        String sureTitle = null;
        String cancelTitle = null;
        // A type that matches no branch leaves all four strings null, and the dialog is still
        // built and shown with those nulls.
        if(type == 12){
            title = ResUtil.getString( context,R.string.a_1000027);
            content = ResUtil.getString( context,R.string.a_1000028);
            sureTitle = ResUtil.getString( context,R.string.a_1000029);
            cancelTitle = ResUtil.getString(context,R.string.a_0160);
        }else if(type == 10){
            title = ResUtil.getString( context,R.string.a_1000030);
            content = ResUtil.getString( context,R.string.a_1000031);
            sureTitle = ResUtil.getString( context,R.string.a_1000033);
            cancelTitle = ResUtil.getString(context,R.string.a_1000032);
        }else if(type == 30){
            title = ResUtil.getString( context,R.string.a_2000133);
            content = ResUtil.getString( context,R.string.a_2000134);
            // Types 10 and 30 differ only in title and body; their two button texts come from the
            // same resources.
            sureTitle = ResUtil.getString( context,R.string.a_1000033);
            cancelTitle = ResUtil.getString(context,R.string.a_1000032);
        }else if(type == 5){
            title = ResUtil.getString( context,R.string.a_1000050);
            content = ResUtil.getString( context,R.string.a_1000051);
            sureTitle = ResUtil.getString( context,R.string.a_1000014);
            cancelTitle = ResUtil.getString(context,R.string.a_0160);
        }else if(type == 4){
            title = ResUtil.getString( context,R.string.a_1000052);
            content = ResUtil.getString( context,R.string.a_1000210);
            sureTitle = ResUtil.getString( context,R.string.a_0303);
            cancelTitle = ResUtil.getString(context,R.string.a_0160);
        }else if(type == 32){
            title = ResUtil.getString( context,R.string.a_1000190);
            content = ResUtil.getString( context,R.string.a_1000204);
            sureTitle = ResUtil.getString( context,R.string.a_0173);
            cancelTitle = ResUtil.getString(context,R.string.a_0160);

        }

        // The previous notice dialog must be closed first. Otherwise the field would be
        // overwritten and the earlier dialog would stay open with no reference left to close it.
        dismissNoticeDialog();
        noticeDialog = new CommonDialog.Builder(context).setTitle(title).setContent(content)
                .setPositiveButton(sureTitle, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The callback may be null, in which case the button only closes the
                        // dialog. start runs before the dismissal clears the field.
                        if(callback!=null){
                            callback.start();
                        }
                        dismissNoticeDialog();
                    }
                }).setNegativeButton(cancelTitle,new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This mirrors the positive button: stop is called when a callback is
                        // present, and then the dialog closes.
                        if(callback!=null){
                            callback.stop();
                        }
                        dismissNoticeDialog();
                    }
                }).show();
    }

    /**
     * Because this is private, only showRoomDialog and the two buttons close the notice dialog.
     */
    private static void dismissNoticeDialog(){
        if(noticeDialog!=null){
            noticeDialog.dismiss();
            noticeDialog = null;
        }
    }
}
