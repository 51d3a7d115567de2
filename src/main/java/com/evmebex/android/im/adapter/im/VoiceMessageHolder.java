/*
 * Renders voice messages. bindPosition shows the duration and sizes the bubble through
 * VoiceRecorder. It picks an animated or static icon depending on whether the shared VoicePlayer
 * is playing this message, and wires a long press to the message menu and a tap to playback.
 * Playback hands the views, message and adapter to the VoicePlayer singleton, which holds play
 * state across rows. Received rows also show the unread marker, and start a download through
 * VoiceDownloader when there is no local file path.
 */
package com.evmebex.android.im.adapter.im;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.evmebex.android.R;
import com.evmebex.android.im.activity.IMChatActivity;
import com.evmebex.android.im.http.VoiceDownloader;
import com.evmebex.android.im.voice.VoicePlayer;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.core.ModuleRouter;
import com.evmebex.core.Toggleable;
import com.evmebex.im.sdk.bean.ChatContentMessage;
import com.evmebex.im.sdk.bean.FileMessageContent;
import com.evmebex.im.sdk.bean.VoiceMessageContent;
import com.evmebex.voicerecord.VoiceRecorder;

public class VoiceMessageHolder extends MessageViewHolder {
    /**
     * Holds the animation started when this row binds while its message is playing. playVoice
     * stops and clears it before VoicePlayer takes over the icon.
     */
    private AnimationDrawable animationDrawable = null;
    /**
     * Passed with the position to VoicePlayer.setSource as the source tag.
     */
    public static final String TAG = "j";
    public VoiceMessageHolder(Activity activity, ChatMessageAdapter adapter) {
        super(activity, adapter);
    }

    @Override
    protected View createSendView() {
        return LayoutInflater.from(activity).inflate(R.layout.row_sent_voice, null);
    }

    @Override
    protected View createReceiveView() {
        return LayoutInflater.from(activity).inflate(R.layout.row_received_voice, null);
    }

    @Override
    public void bindPosition(int position) {
        super.bindPosition(position);
        final VoiceMessageContent voiceMessageContent = message.getVoiceMessageContent();
        // With no voice content the row gets no duration, icon state or listeners.
        if(voiceMessageContent == null) return;
        long length = voiceMessageContent.getDuration();

        // The label is the raw duration value followed by a double-quote mark.
        setText(R.id.tv_length,length+"\"");
        ViewGroup msgContent = findView(R.id.msg_content,ViewGroup.class);
        // Durations of 1000 or more are divided by 1000 before sizing, and smaller values pass
        // through unchanged. For example, 5000 gives 5 and 800 gives 800.
        if (length >= 1000) {
            VoiceRecorder.updateVolumeView(msgContent, (int) (length / 1000), activity);
        } else {
            VoiceRecorder.updateVolumeView(msgContent,  Integer.parseInt(length + ""), activity);
        }
        ImageView voiceIcon = findView(R.id.iv_voice,ImageView.class);
        // Tags the icon with the message UUID, so the icon can be matched to its message.
        voiceIcon.setTag(message.getUuid());

        View.OnLongClickListener onLongClickListener = view -> onVoiceLongClick(position,view);

        if (msgContent != null) {
            msgContent.setOnLongClickListener(onLongClickListener);
        }
        if (msgContent != null && voiceIcon != null) {
            ImageView unreadIcon = findView(R.id.iv_unread_voice,ImageView.class);
            // VoicePlayer's position is compared with the message id. When this message is the one
            // playing, the animated drawable is set and started; otherwise the first static frame
            // is shown.
            if (VoicePlayer.getInstance().position == message.getId() && VoicePlayer.getInstance().playing) {
                voiceIcon.setImageResource(direction == ChatContentMessage.ChatMessageDirect.Send ? R.drawable.voice_to_icon : R.drawable.voice_from_icon);
                animationDrawable = (AnimationDrawable) voiceIcon.getDrawable();
                animationDrawable.start();
            } else {
                voiceIcon.setImageResource(direction == ChatContentMessage.ChatMessageDirect.Send ? R.drawable.icon_voice_sender_1 : R.drawable.icon_voice_receiver_1);
            }

            View.OnClickListener onClickListener = view -> VoiceMessageHolder.this.onVoiceClick(voiceIcon,position,voiceMessageContent,unreadIcon,view);
            msgContent.setOnClickListener(onClickListener);
        }
    }


    @SuppressWarnings("UnusedParameters")
    private boolean onVoiceLongClick(int position, View view) {
        if (activity instanceof IMChatActivity) {
            ((IMChatActivity) activity).showMessageMenu(position, 4, direction == ChatContentMessage.ChatMessageDirect.Send);
        }
        return true;
    }
    @SuppressWarnings("UnusedParameters")
    private void onVoiceClick(ImageView voiceIcon,int position,VoiceMessageContent voiceMessageContent,ImageView unreadIcon,View v){
        playVoice(voiceIcon,position,voiceMessageContent,unreadIcon);
    }

    private void playVoice(ImageView voiceIcon,int position,VoiceMessageContent voiceMessageContent,ImageView unreadIcon) {
        Toggleable toggleable = ModuleRouter.getInstance().getToggleable();
        // While the Toggleable from ModuleRouter is visible, a toast is shown and playback is
        // skipped.
        if (toggleable != null && toggleable.isVisible()) {
            ToastUtil.l(R.string.s_0030);
        } else {
            // The animation started during binding is stopped first, so it doesn't keep running
            // once VoicePlayer drives the icon.
            if (animationDrawable != null) {
                animationDrawable.stop();
                animationDrawable = null;
            }
            // The order matters: the views and message are bound, then the position and TAG are
            // set as the source, then the click is forwarded.
            VoicePlayer.getInstance().bindViews(activity, message, voiceMessageContent, voiceIcon, unreadIcon, adapter);
            VoicePlayer.getInstance().setSource(position, TAG);
            VoicePlayer.getInstance().onVoiceClick(voiceIcon);
        }
    }

    @Override
    protected void bindReceiveContent(int position) {
        super.bindReceiveContent(position);
        VoiceMessageContent voiceMessageContent = message.getVoiceMessageContent();
        if (voiceMessageContent == null) {
            return;
        }
        // The progress bar is set to INVISIBLE before the null check.
        ImageView unread = findView(R.id.iv_unread_voice,ImageView.class);
        ProgressBar pb = findView(R.id.pb_sending,ProgressBar.class);
        pb.setVisibility(View.INVISIBLE);
        if (unread != null && pb != null) {
            // The unread marker is visible only until the voice has been listened to. Wating and
            // Inprogress leave the progress bar as it was set above, and all other states hide it.
            unread.setVisibility(voiceMessageContent.isListened() ? View.INVISIBLE : View.VISIBLE);
            FileMessageContent.DownloadStatus downloadStatus = voiceMessageContent.getDownloadStatus();
            if (downloadStatus != null) {
                switch (downloadStatus) {
                    case Wating:
                    case Inprogress:
                        break;
                    default:
                        // 都不显示
                        pb.setVisibility(View.INVISIBLE);
                        break;
                }
            } else {
                // 都不显示
                pb.setVisibility(View.INVISIBLE);
            }

        }

        // An empty local URL starts a download of this message's voice through VoiceDownloader,
        // with the adapter passed along.
        if (StringUtils.isEmpty(voiceMessageContent.getLocalUrl())) {
            VoiceDownloader.getInstance(activity).downloadVoice(message, adapter);
        }
    }

    @Override
    protected void bindSendContent(int position) {
        // Sent voice rows bind their send status after the base send content.
        super.bindSendContent(position);
        bindSendStatus();
    }
}
