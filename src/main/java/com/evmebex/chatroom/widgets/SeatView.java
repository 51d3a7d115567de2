/*
 * Renders one chat-room seat: avatar, name, role icon, worn gift hat, VIP frame, CP heart icon,
 * mute flag, a rotating shine, a speaking ripple animation and a countdown badge. bindData stores
 * a Seat, and updateSeatView redraws every part from it; init runs the same redraw once using only
 * the XML attribute values. The speaking path runs ripple, then rippleAnim, which picks the
 * default asset or the seat's mic decoration file, then doRipple. doRipple loads the image through
 * Fresco, and its listener stores the running AnimatedDrawable2 so that stopRipple and destory can
 * stop it. The countdown badge is driven by the shared CountdownHandler singleton, which is handed
 * this view's TextView.
 */
package com.evmebex.chatroom.widgets;

import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.animation.drawable.AnimatedDrawable2;
import com.evmebex.android.chatroom.ChatRoomUserEntity;
import com.evmebex.android.chatroom.Seat;
import com.evmebex.android.gift.GiftEntity;
import com.evmebex.android.lib.framework.SourceWapper;
import com.evmebex.android.lib.utils.FileUtils;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.TimeManager;
import com.evmebex.android.lib.utils.ValueOf;
import com.evmebex.chatroom.R;
import com.evmebex.chatroom.download.GiftCache;
import com.evmebex.chatroom.download.GiftDownloader;
import com.evmebex.chatroom.manager.ChatRoomManager;
import com.evmebex.chatroom.widgets.seat.CountdownHandler;
import com.evmebex.chatroom.zeus.AbstractSeatView;
import com.evmebex.env.AppSwitches;
import com.evmebex.fresco.FrescoHelper;
import com.evmebex.fresco.ImageListenerAdapter;
import com.evmebex.fresco.request.ImageRequestBuilder2;
import com.evmebex.image.glide.LygImage;
import com.evmebex.vip.decor.VipResourceRenderer;

import java.io.File;

public class SeatView extends AbstractSeatView {
    protected SimpleDraweeView ivWearHat;
    protected ImageView ivAnim;
    protected TextView tvName;
    protected ImageView civAvatar;
    protected SimpleDraweeView ivRole;
    protected SimpleDraweeView rippleLayout;
    protected ImageView ivVoiceFlag;
    protected SimpleDraweeView ivVipCircle;
    /**
     * Starts from the XML attribute (default 3) and is replaced by seat.getType() on each bind. It
     * picks the branch in updateSeatView: 1, 2, 99 or any other value.
     */
    protected int seatType;
    protected Seat seat;

    private String status;
    /**
     * Comes from the XML attribute or from the seated user's role. A value of 2 shows the master
     * icon, except on seat types 1 and 2.
     */
    private int role;
    /**
     * support fresco
     */
    private AnimatedDrawable2 speakingApngAnim;
    /**
     * Created lazily the first time a type-2 seat has a user, then reused. It is cancelled when
     * the seat is rebound and set to null in destory.
     */
    ObjectAnimator shineAnim = null;
    /**
     * The most recently chosen ripple URI. It is also written from the asynchronous loadResource
     * callback.
     */
    String rippleUri;
    protected ImageView ivCp;
    /**
     * Can be null when the layout has no badge4CountDown view; every countdown method checks for
     * that before using it.
     */
    protected TextView badge4CountDown;

    @Override
    public ImageView getAvatar() {
        return civAvatar;
    }

    @Override
    public void bossCountDownStart() {
        bossCountDownStart(0);
    }

    /**
     * Does nothing when the push switch is off or there is no badge. A seat whose type is not 2
     * hides the badge. A null seat or a type-2 seat points the singleton handler at this badge, so
     * a running countdown appears here after a rebind.
     */
    public void bossCountDownWhenSeatChanged() {
        if (!AppSwitches.isPushEnabled()) {
            return;
        }
        if (badge4CountDown == null) {
            return;
        }

        if (seat != null && seat.getType() != 2) {
            badge4CountDown.setVisibility(GONE);
        } else {
            CountdownHandler.getInstance().setTextView(badge4CountDown);
        }
    }

    @Override
    public void bossCountDownStart(long totalSeconds) {
        if (!AppSwitches.isPushEnabled()) {
            return;
        }
        if (badge4CountDown == null) {
            return;
        }
        CountdownHandler.getInstance().setTextView(badge4CountDown);
        CountdownHandler.getInstance().startCountdown(totalSeconds);
    }

    @Override
    public void bossCountDownReset() {
        // The handler is reset even when the push switch is off; only the badge hiding depends on
        // the badge existing.
        CountdownHandler.getInstance().reset();
        if (badge4CountDown != null) {
            badge4CountDown.setVisibility(GONE);
        }
    }

    @Override
    public void destory() {
        stopRipple();
        
        CountdownHandler.destroy();
        
        if (shineAnim != null) {
            ivAnim.setVisibility(GONE);
            shineAnim.cancel();
        }

        shineAnim = null;

        if (speakingApngAnim != null && speakingApngAnim.isRunning()) {
            speakingApngAnim.stop();
        }
        speakingApngAnim = null;
    }

    @Override
    public synchronized void stopRipple() {
        // Uses INVISIBLE rather than GONE so the ripple view keeps its layout space. The drawable
        // reference is kept, but once stopped it no longer reports isRunning.
        if (rippleLayout != null && rippleLayout.getVisibility() != INVISIBLE) {
            rippleLayout.setVisibility(INVISIBLE);
        }
        if (speakingApngAnim != null && speakingApngAnim.isRunning()) {
            speakingApngAnim.stop();
        }
    }

    @Override
    public synchronized void ripple() {
        // A missing user or a muted user stops the ripple. If the animation is already running,
        // the only change is making the view visible; otherwise rippleAnim reloads the image.
        if (seat == null
                || seat.getUser() == null) {
            stopRipple();
            return;
        } else if (seat.getUser().isSoundOff()) {
            stopRipple();
            return;
        }

        if (rippleLayout != null && rippleLayout.getVisibility() != VISIBLE) {
            rippleLayout.setVisibility(VISIBLE);
        }

        if (speakingApngAnim != null && speakingApngAnim.isRunning()) {
            return;
        }
        rippleAnim();
    }

    @Override
    public Seat getData() {
        return seat;
    }

    @Override
    public void bindData(int groupPosition, Seat data) {
        seat = data;
        updateSeatView();
    }

    protected void inflateLayout() {
        LayoutInflater.from(getContext()).inflate(R.layout.chatroom_widget_seat_view, this, true);
    }

    protected void init(AttributeSet attrs, int defStyle) {
        // Cache used by getView, created here before anything can look a view up.
        views = new SparseArray<>();

        // inflateLayout is protected, so a subclass can supply another layout. That layout still
        // needs civAvatar, tvName, ivRole, ivAnim and ivVipCircle, because updateSeatView uses
        // those without null checks.
        inflateLayout();

        civAvatar = (ImageView) findViewById(R.id.civAvatar);
        ivWearHat = findViewById(R.id.ivWearHat);
        tvName = (TextView) findViewById(R.id.tvName);
        ivRole = findViewById(R.id.ivRole);
        ivVoiceFlag = findViewById(R.id.ivVoiceFlag);
        rippleLayout = findViewById(R.id.rippleLayout);
        ivVipCircle = findViewById(R.id.ivVipCircle);
        ivAnim = (ImageView) findViewById(R.id.ivAnim);
        badge4CountDown = findViewById(R.id.badge4CountDown);
        ivCp = (ImageView) findViewById(R.id.ivCp);
        // Load attributes
        if (attrs != null) {
            // Attribute defaults are seat type 3 and role 0. The TypedArray is recycled once the
            // three values have been read.
            TypedArray a = getContext().obtainStyledAttributes(
                    attrs, R.styleable.SeatView, defStyle, 0);

            seatType = a.getInteger(R.styleable.SeatView_SeatView_seat_type, 3);
            status = a.getString(R.styleable.SeatView_SeatView_status);
            role = a.getInteger(R.styleable.SeatView_SeatView_role, 0);

            a.recycle();
        }

        // At this point seat is still null, so the first render uses only the attribute seatType
        // and role.
        updateSeatView();
    }

    public synchronized void rippleAnim() {
        // Stops any playing ripple first and returns if the seat has no user. With no decorate
        // info, or a mic id of 0, the bundled default asset plays straight away. Otherwise the mic
        // resource is resolved asynchronously, and the callback plays the local file if it exists,
        // or the default asset if not.
        if (rippleLayout == null) {
            return;
        }

        if (speakingApngAnim != null && speakingApngAnim.isRunning()) {
            speakingApngAnim.stop();
        }
        if (seat == null
                || seat.getUser() == null) {
            return;
        }

        rippleUri = SourceWapper.assets("anim_user_speaking_default.webp");
        if (seat.getDecorateInfo() == null || seat.getDecorateInfo().getMicId() == 0) {
            doRipple(rippleUri);
            return;
        }

        SeatView that = this;
        VipResourceRenderer.<String>loadResource(seat.getDecorateInfo().getMicId(), (url) -> {
            String filePath = url != null ? VipResourceRenderer.getResourceFilePath(url) : null;
            if (!StringUtils.isEmptyOrNullStr(url) && FileUtils.isFileExists(filePath)) {
                that.rippleUri = SourceWapper.file(filePath);
            } else {
                // Starts a download of the missing mic file so that a later ripple can find it on
                // disk. The current ripple falls back to the default asset.
                if (!StringUtils.isEmptyOrNullStr(url)) {
                    GiftDownloader.getInstance().downloadFile(filePath, url);
                }
                that.rippleUri = SourceWapper.assets("anim_user_speaking_default.webp");
                that.doRipple(that.rippleUri);
            }
            that.doRipple(that.rippleUri);
        });
    }

    private void doRipple(String uri) {
        // The request only replaces the image in rippleLayout; any exception during setup is
        // swallowed, leaving the view as it was.
        try {
            if (rippleLayout.getVisibility() != VISIBLE) {
                rippleLayout.setVisibility(VISIBLE);
            }

            FrescoHelper
                    .createRequest(uri)
                    .apply()
                    .into(rippleLayout, new ImageListenerAdapter() {
                        @Override
                        public void onAnimationStart(AnimatedDrawable2 animatedDrawable2) {
                            super.onAnimationStart(animatedDrawable2);
                            speakingApngAnim = animatedDrawable2;
                            if (rippleLayout.getVisibility() != VISIBLE) {
                                rippleLayout.setVisibility(VISIBLE);
                            }
                        }

                        @Override
                        public void onAnimationStop(AnimatedDrawable2 animatedDrawable2) {
                            super.onAnimationStop(animatedDrawable2);
                            if (rippleLayout != null) {
                                // Replacing both image and background with a 1px transparent
                                // drawable clears the last frame once the animation stops.
                                rippleLayout.setImageResource(R.drawable.trans_1px);
                                rippleLayout.setBackgroundResource(R.drawable.trans_1px);
                            }
                        }

                        @Override
                        public void onFailure(String s) {
                            super.onFailure(s);
                            if (rippleLayout != null) {
                                rippleLayout.setImageResource(R.drawable.trans_1px);
                                rippleLayout.setBackgroundResource(R.drawable.trans_1px);
                            }
                            // On load failure the mic resource is fetched again and its disk cache
                            // entry evicted, so a corrupt file is not reused. This is skipped
                            // when the seat has no decorate info.
                            if (seat != null && seat.getDecorateInfo() != null) {
                                VipResourceRenderer.<String>loadResource(seat.getDecorateInfo().getMicId(), (url) -> cacheMicResource(url));
                            }
                        }

                        private void cacheMicResource(final String url) {
                            String filePath = url != null ? VipResourceRenderer.getResourceFilePath(url) : null;
                            if (!StringUtils.isEmptyOrNullStr(url)) {
                                GiftDownloader.getInstance().downloadFile(filePath, url);
                            }

                            // clear image cache.
                            FrescoHelper.evictFromDisk(SourceWapper.file(filePath));
                        }
                    });
        } catch (Exception ignore) {
        }
    }

    /**
     * Loads the empty-seat placeholder drawable through LygImage, center-cropped.
     */
    protected void civAvaterSetDefaultImageResource() {
        if (civAvatar != null) {
            LygImage.loadUrl(SourceWapper.res(R.drawable.chatroom_icon_location_chart))
                    .centerCrop()
                    .into(civAvatar);
        }
    }

    protected void civAvaterSetImageResource(Seat seat1) {
        // The user id is passed as the signature, so cached avatars are keyed by user as well as
        // by URL. A null seat or user leaves the previous image in place.
        if (civAvatar != null) {
            ChatRoomUserEntity user = null;
            if (seat1 != null) {
                user = seat1.getUser();
            }
            if (user != null) {
                LygImage.loadUrl(user.getAvatar())
                        .signature(user.getId())
                        .asBitmap()
                        .centerCrop()
                        .dontAnimate()
                        .into(civAvatar);

            }
        }
    }

    protected void ivWearHatSetup() {
        // The hat is hidden when the view is missing, the seat is null, the wear gift id is 0, or
        // GiftCache has no gift for that id. Otherwise a wear file found in the gift folder is
        // preferred, with the HTTPS wear URL used as the fallback.
        if (ivWearHat == null
                || seat == null
                || seat.getWearGiftId() == 0) {

            if (ivWearHat != null) {
                ivWearHat.setVisibility(GONE);
            }

            return;
        }

        GiftEntity giftEntity = GiftCache.getInstance().getGiftById(seat.getWearGiftId());
        if (giftEntity == null) {
            ivWearHat.setVisibility(GONE);
            return;
        }

        ivWearHat.setVisibility(VISIBLE);
        File file = GiftCache.getInstance().getGiftFileInFolder(giftEntity.getGid(), giftEntity.getWear());
        if (file != null && file.exists()) {
            ImageRequestBuilder2.create()
                    .load(SourceWapper.file(file))
                    .borderless()
                    .into(ivWearHat);
        } else {
            ImageRequestBuilder2.create()
                    .load(giftEntity.getWear_https())
                    .borderless()
                    .into(ivWearHat);
        }
    }

    protected void ivCpSetup() {
        // A heart count of 0 or below hides the icon, 1 shows one heart and 2 or more shows two
        // hearts; for example, a count of 3 shows the two-heart icon.
        if (ivCp == null) {
            return;
        }
        if (seat == null) {
            ivCp.setVisibility(GONE);
            return;
        }
        ivCp.setVisibility(VISIBLE);
        
        if (null == seat || seat.getCpHeartNum() <= 0) {
            ivCp.setVisibility(GONE);
        } else {
            LygImage.loadUrl(SourceWapper.res(seat.getCpHeartNum() >= 2
                    ? R.drawable.chatroom_icon_cp_two_heart : R.drawable.chatroom_icon_cp_one_heart))
                    .into(ivCp);
        }
    }

    protected void ivVipCircleSetup() {
        // The frame is shown only when a user is seated, the seat frame id is non-zero, and the
        // seat type is not 1. The guest value is passed to the renderer as a string.
        if (seat != null
                && !seat.isNoUser()
                && seat.getDecorateInfo() != null
                && seat.getDecorateInfo().getSeatFrameId() != 0
                && seatType != 1) {

            ivVipCircle.setVisibility(VISIBLE);
            long frameId = seat.getDecorateInfo().getSeatFrameId();
            VipResourceRenderer.showResourceSimple(ivVipCircle, frameId, ValueOf.toString(seat.getGuest()));
        } else {
            ivVipCircle.setVisibility(GONE);
        }
    }

    private void updateSeatView() {
        // Role resets to 0 only when a seat is bound. With a null seat, the attribute role stays
        // in effect.
        if (seat != null) {
            seatType = seat.getType();
            if (seat.getUser() != null && seat.getUser().getRole() != 0) {
                role = seat.getUser().getRole();
            } else {
                role = 0;
            }
        }
        if (shineAnim != null) {
            ivAnim.setVisibility(GONE);
            shineAnim.cancel();
        }
        civAvatar.setBackgroundResource(R.drawable.trans_1px);
        // Visibility is restored first, because an earlier type-99 bind may have hidden the whole
        // view.
        setVisibility(VISIBLE);
        stopRipple();
        switch (seatType) {
            case 1:
                ivRole.setImageResource(R.drawable.chatroom_icon_compere);
                break;
            case 2:
                LygImage.loadUrl(SourceWapper.assets("anim_chatroom_boss_chair.webp"))
                        .asGif()
                        .placeholder(R.drawable.chatroom_ic_boss_chair_holder)
                        .scaleType(ImageView.ScaleType.FIT_CENTER)
                        .asBitmap()
                        .centerCrop()
                        .into(civAvatar);
                ivRole.setImageResource(R.drawable.trans);
                break;
            // Type 99 shows the add-seat icon only when the ChatRoomManager role is 2 or 3. For
            // any other role, the entire seat view is hidden.
            case 99:
                if (ChatRoomManager.getInstance().getRole() == 2
                        || ChatRoomManager.getInstance().getRole() == 3) {
                    LygImage.loadUrl(SourceWapper.res(R.drawable.chatroom_icon_seat_add))
                            .centerCrop()
                            .into(civAvatar);
                    ivRole.setImageResource(R.drawable.trans);
                } else {
                    setVisibility(GONE);
                }
                break;
            default:
                ivRole.setImageResource(R.drawable.trans);
                break;
        }

        // For a user with role 2, the master icon replaces the transparent role icon, except on
        // seat types 1 and 2, which keep their own.
        if (role == 2 &&
                seatType != 1 && seatType != 2) {
            ivRole.setImageResource(R.drawable.chatroom_icon_master);
        }

        // Type 99 skips the name, avatar and shine handling, but the trailing setup calls still
        // run for it.
        if (seatType == 99) {
            tvName.setText("");
        } else {
            if (seat == null || seat.isNoUser()) {
                if (seatType == 2) {
                    civAvatar.setImageResource(R.drawable.trans_1px);
                    LygImage.loadUrl(SourceWapper.assets("anim_chatroom_boss_chair.webp"))
                            .asGif()
                            .placeholder(R.drawable.chatroom_ic_boss_chair_holder)
                            .scaleType(ImageView.ScaleType.CENTER_CROP)
                            .asBitmap()
                            .centerCrop()
                            .into(civAvatar);
                } else {
                    civAvaterSetDefaultImageResource();
                }

                ivAnim.setVisibility(GONE);
                if (shineAnim != null) {
                    shineAnim.cancel();
                }
            } else {
                // Writes the current server time into the user's T field when it is empty. This
                // changes the bound Seat's user object itself, not a copy.
                if (StringUtils.isEmptyOrNullStr(seat.getUser().getT())) {
                    seat.getUser().setT(TimeManager.getInstance().getServiceTime() + "");
                }

                civAvaterSetImageResource(seat);
                if (seatType == 2) {
                    ivAnim.setVisibility(VISIBLE);
                    ivAnim.setImageResource(R.drawable.chatroom_bg_seat_boss);

                    // The animator rotates from 0 to 360 degrees over 12 * 1000 = 12000 ms with a
                    // linear interpolator and repeats forever, so it turns once every 12 seconds.
                    if (shineAnim == null) {
                        shineAnim = ObjectAnimator.ofFloat(ivAnim, "rotation", 0f, 360f);
                        shineAnim.setDuration(12 * 1000);
                        shineAnim.setInterpolator(new LinearInterpolator());
                        shineAnim.setRepeatCount(ObjectAnimator.INFINITE);
                    }
                    shineAnim.start();
                } else {
                    ivAnim.setVisibility(GONE);
                    if (shineAnim != null) {
                        shineAnim.cancel();
                    }
                }
            }

            // Nickname
            if (seat == null || seat.isNoUser() || seat.getUser() == null) {
                tvName.setText("");
            } else {
                // An empty nickname falls back to the a_0127 string resource.
                if (StringUtils.isEmpty(seat.getUser().getNickname())) {
                    tvName.setText(getContext().getString(R.string.a_0127));
                } else {
                    tvName.setText(seat.getUser().getNickname());
                }
            }
        }

        // These setup calls run on every bind, whatever the seat type.
        updateVoiceFlag();
        ivWearHatSetup();
        ivVipCircleSetup();
        ivCpSetup();
        bossCountDownWhenSeatChanged();
    }

    protected void updateVoiceFlag() {
        // For a muted user, the flag is shown only when the ChatRoomManager role is 3 or 2; for
        // other roles its visibility is left unchanged. Muting also stops the ripple.
        if (ivVoiceFlag == null) {
            return;
        }

        if (seat == null || seat.getUser() == null) {
            ivVoiceFlag.setVisibility(GONE);
            return;
        }

        if (seat.getUser().isSoundOff()) {
            if (ChatRoomManager.getInstance().getRole() == 3
                    || ChatRoomManager.getInstance().getRole() == 2) {
                ivVoiceFlag.setVisibility(VISIBLE);
            }

            stopRipple();
        } else {
            ivVoiceFlag.setVisibility(GONE);
        }
    }

    /**
     * constructor...
     */
    public SeatView(Context context) {
        // Every constructor runs init, so the child views are found and drawn once before any
        // bindData call.
        super(context);
        init(null, 0);
    }

    public SeatView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public SeatView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs, 0);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SeatView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs, 0);
    }


    private SparseArray<View> views;

    /**
     * Looks up each id once and caches the result. A null lookup is stored too, but it still fails
     * the null check, so the next call searches again. The cast is unchecked, so a wrong T only
     * fails where the caller uses the result.
     */
    public <T extends View> T getView(@IdRes int id) {
        View v = null;
        v = views.get(id);
        if (null == v) {
            v = findViewById(id);
            views.put(id, v);
        }
        return (T) v;
    }
}
