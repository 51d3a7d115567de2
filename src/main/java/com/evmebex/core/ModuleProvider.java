/*
 * Lists the fifteen action objects one module exposes to others. ModuleRouter implements it and
 * forwards each getter to a provider set at runtime.
 */
package com.evmebex.core;

public interface ModuleProvider {

    FragmentLauncher getFragmentLauncher();
    SessionActions getSessionActions();
    LinkOpener getAuxActions();
    UrlOpener getUrlOpener();
    WebLauncher getWebLauncher();
    ExternalLauncher getExternalLauncher();
    RoomActions getRoomAction();
    ShareActions getShareActions();
    Toggleable getToggleable();
    RefreshAction getRefreshAction();
    UserActions getUserActions();
    GameOrderActions getGameOrderActions();
    ReportAction getReportAction();
    StatusChecker getStatusChecker();
    SubscriptionActions getSubscriptionActions();
}
