/*
 * Routes calls between modules through one shared object. getInstance lazily creates a single
 * ModuleRouter, and every ModuleProvider getter forwards to whatever provider was last passed to
 * setProvider. The provider field is the router's only per-instance state. Callers must call
 * setProvider before asking for any action, because until then each getter returns null rather
 * than throwing.
 */
package com.evmebex.core;

/**
 * 模块之间的相互调用和功能代理
 */
public class ModuleRouter implements ModuleProvider {
    /**
     * Created on the first getInstance call and reused afterwards; the private constructor makes
     * getInstance the only place one is made.
     */
    private static ModuleRouter instance;
    /**
     * Delegate for all fifteen getters; it is null until setProvider runs and is replaced by each
     * later setProvider call.
     */
    private ModuleProvider provider;
    @Override
    public ShareActions getShareActions() {
        // Every getter uses this null guard: with no provider, getShareActions() returns null, so
        // callers must check the result before use.
        return provider == null ? null : provider.getShareActions();
    }

    @Override
    public StatusChecker getStatusChecker() {
        return provider == null ? null : provider.getStatusChecker();
    }

    @Override
    public FragmentLauncher getFragmentLauncher() {
        return provider == null ? null : provider.getFragmentLauncher();
    }

    @Override
    public Toggleable getToggleable() {
        return provider == null ? null : provider.getToggleable();
    }

    @Override
    public UserActions getUserActions() {
        return provider == null ? null : provider.getUserActions();
    }

    @Override
    public SubscriptionActions getSubscriptionActions() {
        return provider == null ? null : provider.getSubscriptionActions();
    }

    @Override
    public WebLauncher getWebLauncher() {
        return provider == null ? null : provider.getWebLauncher();
    }

    @Override
    public UrlOpener getUrlOpener() {
        return provider == null ? null : provider.getUrlOpener();
    }

    @Override
    public GameOrderActions getGameOrderActions() {
        return provider == null ? null : provider.getGameOrderActions();
    }

    @Override
    public SessionActions getSessionActions() {
        return provider == null ? null : provider.getSessionActions();
    }

    @Override
    public RefreshAction getRefreshAction() {
        return provider == null ? null : provider.getRefreshAction();
    }

    @Override
    public RoomActions getRoomAction() {
        return provider == null ? null : provider.getRoomAction();
    }

    @Override
    public ExternalLauncher getExternalLauncher() {
        return provider == null ? null : provider.getExternalLauncher();
    }

    @Override
    public ReportAction getReportAction() {
        return provider == null ? null : provider.getReportAction();
    }

    @Override
    public LinkOpener getAuxActions() {
        return provider == null ? null : provider.getAuxActions();
    }

    private ModuleRouter() {

    }

    public static ModuleRouter getInstance() {
        if (instance == null) {
            instance = new ModuleRouter();
        }
        return instance;
    }

    /**
     * Passing null returns the router to the state where every getter yields null.
     */
    public void setProvider(ModuleProvider provider) {
        this.provider = provider;
    }
}
