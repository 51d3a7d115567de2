/*
 * Builds one instance of each action implementation and hands out that same instance on every
 * call, so each action is a single shared object for the provider's life. Most are created as
 * field initializers. The two that need a Context are created in the constructor, and the
 * StatusChecker comes from the caller; MyApplication passes itself. getUrlOpener and getToggleable
 * always answer null.
 */
package com.evmebex.android.common;

import android.content.Context;

import com.evmebex.android.GroupCardLauncher;
import com.evmebex.android.friends.focuson.FocusonHandler;
import com.evmebex.android.redpacket.callback.GlobalRedPacketPresenter;
import com.evmebex.android.replay.status.ReplayEventAdapter;
import com.evmebex.chatroom.zeus.RoomEngineCallback;
import com.evmebex.core.ExternalLauncher;
import com.evmebex.core.FragmentLauncher;
import com.evmebex.core.GameOrderActions;
import com.evmebex.core.LinkOpener;
import com.evmebex.core.ModuleProvider;
import com.evmebex.core.RefreshAction;
import com.evmebex.core.ReportAction;
import com.evmebex.core.RoomActions;
import com.evmebex.core.SessionActions;
import com.evmebex.core.ShareActions;
import com.evmebex.core.StatusChecker;
import com.evmebex.core.SubscriptionActions;
import com.evmebex.core.Toggleable;
import com.evmebex.core.UrlOpener;
import com.evmebex.core.UserActions;
import com.evmebex.core.WebLauncher;

/**
 * The app's implementations of the module actions, handed to ModuleRouter at start. An action the
 * app has no implementation of answers null, which ModuleRouter's callers check for.
 */
public class AppModuleProvider implements ModuleProvider {

    /**
     * Supplied by whoever constructs the provider rather than built here.
     */
    private final StatusChecker statusChecker;

    /**
     * Field initializers run before the constructor body, so these objects exist before
     * sessionActions and reportAction are built.
     */
    private final FragmentLauncher fragmentLauncher = new GlobalRedPacketPresenter();
    private final WebLauncher webLauncher = new UpdateStarter();
    private final ExternalLauncher externalLauncher = new ChatOpener();
    private final LinkOpener linkOpener = new GroupCardLauncher();
    private final RoomActions roomActions = new ReplayEventAdapter();
    private final ShareActions shareActions = new AccountActions();
    private final RefreshAction refreshAction = new NoOpHandler();
    private final UserActions userActions = new RoomEngineCallback();
    private final GameOrderActions gameOrderActions = new AppNavigator();
    private final SubscriptionActions subscriptionActions = new FocusonHandler();
    private final SessionActions sessionActions;
    private final ReportAction reportAction;

    public AppModuleProvider(Context context, StatusChecker statusChecker) {
        this.statusChecker = statusChecker;
        // Both get the Context passed to the constructor; MyApplication passes the application
        // rather than an Activity.
        sessionActions = new AppReactNativeModule(context);
        reportAction = new AppVipManager(context);
    }

    @Override
    public FragmentLauncher getFragmentLauncher() {
        return fragmentLauncher;
    }

    @Override
    public SessionActions getSessionActions() {
        return sessionActions;
    }

    @Override
    public LinkOpener getAuxActions() {
        // Returns the GroupCardLauncher held as linkOpener.
        return linkOpener;
    }

    @Override
    public UrlOpener getUrlOpener() {
        return null;
    }

    @Override
    public WebLauncher getWebLauncher() {
        return webLauncher;
    }

    @Override
    public ExternalLauncher getExternalLauncher() {
        return externalLauncher;
    }

    @Override
    public RoomActions getRoomAction() {
        // Returns the ReplayEventAdapter created at construction.
        return roomActions;
    }

    @Override
    public ShareActions getShareActions() {
        return shareActions;
    }

    @Override
    public Toggleable getToggleable() {
        return null;
    }

    @Override
    public RefreshAction getRefreshAction() {
        return refreshAction;
    }

    @Override
    public UserActions getUserActions() {
        return userActions;
    }

    @Override
    public GameOrderActions getGameOrderActions() {
        return gameOrderActions;
    }

    @Override
    public ReportAction getReportAction() {
        return reportAction;
    }

    @Override
    public StatusChecker getStatusChecker() {
        return statusChecker;
    }

    @Override
    public SubscriptionActions getSubscriptionActions() {
        return subscriptionActions;
    }
}
