/*
 * Shared base for red-packet dialogs that plays the packet's opening and coloured celebration
 * animations. When the view is created, it reads the red-packet resource descriptor from
 * ResourceCacheManager. Each animation then prefers a downloaded file named by that descriptor and
 * falls back to a bundled asset. The opening WebP plays once through Fresco and ends in
 * onOpenAnimationFinished whether it stops or fails; the coloured APNG plays once and is then
 * stopped. The protected flags let a subclass wait for both its network request and the opening
 * animation before tryOpenDetails moves on.
 */
package com.evmebex.android.redpacket.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.animation.drawable.AnimatedDrawable2;
import com.evmebex.android.lib.base.BasicDialogFragment;
import com.evmebex.android.lib.framework.SourceWapper;
import com.evmebex.android.lib.utils.FileUtils;
import com.evmebex.android.redpacket.R;
import com.evmebex.apng.apngimageview.ApngImageView;
import com.evmebex.apng.config.AnimationConfig;
import com.evmebex.apng.loader.AnimationListenerAdapter;
import com.evmebex.apng.loader.ApngBuilder;
import com.evmebex.fresco.FrescoHelper;
import com.evmebex.fresco.ImageListenerAdapter;
import com.evmebex.resource.ResourceCacheManager;
import com.evmebex.resource.ResourceRedPacket;

public abstract class BaseRedPacketDialogFragment extends BasicDialogFragment {

    /**
     * Null when ResourceCacheManager has no red-packet resource; every lookup below then keeps the
     * asset url.
     */
    private ResourceRedPacket resource;
    /**
     * Subclasses set these two flags, and tryOpenDetails checks them so that navigation waits for
     * both the network reply and the opening animation.
     */
    protected boolean requestDone;
    protected boolean animationDone;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Read before the layout is built, so the descriptor is already in place when the
        // animation methods run from onViewCreated or later.
        resource = ResourceCacheManager.getRedPacket();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void show(FragmentManager fm, String tag) {
        // Returns silently when no manager is given. commitAllowingStateLoss lets the dialog be
        // added after state is saved without an exception.
        if (fm == null) return;
        FragmentTransaction transaction = fm.beginTransaction();
        if (transaction == null) return;
        transaction.add(this, tag);
        transaction.commitAllowingStateLoss();
    }

    public void applyWindowAnimation() {
        Dialog dialog = getDialog();
        if (dialog != null) {
            // The style resource supplies the window's enter and exit animations. Nothing happens
            // before the dialog exists.
            dialog.getWindow().setWindowAnimations(R.style.redPacketDialogFragmentAnim);
        }
    }

    /**
     * Called after the opening WebP stops or fails to load, with the same view the animation was
     * played into.
     */
    public abstract void onOpenAnimationFinished(SimpleDraweeView opening);

    /**
     * Plays once; control then passes to onOpenAnimationFinished, and on failure the static
     * opened icon is restored first and the url is evicted so a retry reloads it.
     */
    public void showOpenWebp(SimpleDraweeView openAnimationImage) {
        if (openAnimationImage == null) return;
        // bundled asset unless a downloaded resource file is present
        String url = SourceWapper.assets("red_packet_open_anim.webp");
        if (resource != null) {
            String filePath = resource == null ? null : ResourceCacheManager.getRedPacketFilePath(resource.getOpenAnim());
            // The downloaded file is used only if it exists on disk; a descriptor whose file is
            // absent still falls back to the asset.
            if (filePath != null && FileUtils.isFileExists(filePath)) {
                url = SourceWapper.file(filePath);
            }
        }
        try {
            if (openAnimationImage.getVisibility() != View.VISIBLE) {
                openAnimationImage.setVisibility(View.VISIBLE);
            }
            final String cachedPath = url;
            final SimpleDraweeView view = openAnimationImage;
            // setLoopCount(1) makes the animation stop after a single pass, which fires
            // onAnimationStop and so reaches the subclass callback.
            FrescoHelper.createRequest(url).setLoopCount(1).into(openAnimationImage, new ImageListenerAdapter() {
                @Override public void onAnimationStop(AnimatedDrawable2 animatedDrawable2) {
                    super.onAnimationStop(animatedDrawable2);
                    onOpenAnimationFinished(view);
                }
                @Override public void onFailure(String id) {
                    super.onFailure(id);
                    showOpenedIcon((ImageView)view);
                    FrescoHelper.evictFromCache(cachedPath);
                    onOpenAnimationFinished(view);
                }
            });
        } catch (Exception e) {}
    }

    /**
     * mode 2 selects the rocket variant, and any other value selects the plain coloured one. For
     * example, with mode 1, as the global dialog passes, a downloaded coloured file on disk is
     * played; otherwise red_packet_coloured_anim.png is played.
     */
    public void playColouredAnimation(ApngImageView colouredAnimationImage, int mode) {
        if (colouredAnimationImage == null) return;
        String url = SourceWapper.assets("red_packet_coloured_anim.png");
        if (mode == 2) {
            url = SourceWapper.assets("red_packet_open_rocket_anim.png");
            if (resource != null) {
                String filePath = resource == null ? null : ResourceCacheManager.getRedPacketFilePath(resource.getColouredRocketAnim());
                if (filePath != null && FileUtils.isFileExists(filePath)) {
                    url = SourceWapper.file(filePath);
                }
            }
        } else {
            if (resource != null) {
                String filePath = resource == null ? null : ResourceCacheManager.getRedPacketFilePath(resource.getColouredAnim());
                if (filePath != null && FileUtils.isFileExists(filePath)) {
                    url = SourceWapper.file(filePath);
                }
            }
        }
        try {
            if (colouredAnimationImage.getVisibility() != View.VISIBLE) {
                colouredAnimationImage.setVisibility(View.VISIBLE);
            }
            final String cachedPath = url;
            final ApngImageView view = colouredAnimationImage;
            ApngBuilder.create().setSource(url).setLoopCount(1).into(colouredAnimationImage, new AnimationListenerAdapter() {
                @Override public void onAnimationComplete(AnimationConfig config) {
                    super.onAnimationComplete(config);
                    if (view != null) stopAnimation(view);
                }
                @Override public void onAnimationError(AnimationConfig config) {
                    // On error the view is stopped and the source is removed from the APNG cache,
                    // so a later call loads it again instead of reusing the failed entry.
                    super.onAnimationError(config);
                    stopAnimation(view);
                    ApngBuilder.removeFromCache(cachedPath);
                }
            });
        } catch (Exception e) {}
    }

    /**
     * Resets the view to the static opened-packet drawable and clears any view animation. It is
     * used after the WebP ends or fails, and again on destroy.
     */
    public void showOpenedIcon(ImageView opening) {
        opening.setImageResource(R.drawable.icon_red_packet_open);
        opening.clearAnimation();
    }

    public void stopAnimation(ApngImageView animationImage) {
        animationImage.stop();
    }

    /**
     * Package-private. Subclasses call it each time one of the flags changes, and it must navigate
     * only once their own conditions hold.
     */
    abstract void tryOpenDetails();
}
