package com.dalralix.service;

import com.dalralix.ui.components.dialog.IDarkenedWindowController;

/**
 * Provides access to application common services. Concrete service implementations have to be set during user interface initialization. This accomplished by
 * calling of public static method {@link UICoreServiceProvider#init(IDarkenedWindowController)}.
 *
 * When a service is necessary in system if must be accessed by the next way: <br>
 *  {@code UICoreServiceProvider.getInstance().getDarkenedWindowController();}
 * <b>Note</b>: Nobody else must instantiate service as the initialization has be done during the start-up process by
 *  {@link UICoreServiceProvider#init(IDarkenedWindowController)} method.
 *
 * <b>Note</b>: If a service to be added in the {@code UICoreServiceProvider} then it must implement some public interface
 *  which shall contain all public methods definitions.
 * For example {@link IDarkenedWindowController} can be considered as a interface for the darkened window controller service.
 */
public class UICoreServiceProvider {

    private static UICoreServiceProvider instance;
    /**
     * Set separately from init(); this getter returns null until initAppearanceThemeManager()
     * runs, whereas getInstance() throws.
     */
    private static IAppearanceThemeManager appearanceThemeManager;

    /*
     * List of application service objects
     */
    private IDarkenedWindowController windowController;

    /*
     * If a new service will be added then a constructor has to be extended newly added service object which then be initialized.
     */
    private UICoreServiceProvider(IDarkenedWindowController winController) {
        windowController = winController;
    }

    /*
     * Getter methods to allow access to other clients. A new service "getter" method should be added as following:
     * public XXXInterface getXXXService();
     */
    public IDarkenedWindowController getDarkenedWindowController() {
        return windowController;
    }

    /**
     * Initialize {@link UICoreServiceProvider} object. This must be done at start-up process once.
     * @param windowController - representation of {@link IDarkenedWindowController} object.
     *
     */
    public static void init(IDarkenedWindowController windowController) {
        // Calling init() again replaces the instance. References obtained earlier keep the old
        // window controller.
        instance = new UICoreServiceProvider(windowController);
    }

    public static UICoreServiceProvider getInstance() {
        // Code that may run before start-up should check initialized() first, because this throws
        // rather than returning null.
        if (instance == null) {
            throw new RuntimeException("The UICoreServiceProvider is not initialized, the 'init' method must be called before.");
        }
        return instance;
    }

    public static boolean initialized() {
        return instance != null;
    }

    /**
     * Classes such as SquareColorIcon dereference this manager in their constructors, so this must
     * be called before any of them is created.
     */
    public static void initAppearanceThemeManager(IAppearanceThemeManager appearanceThemeManager) {
        UICoreServiceProvider.appearanceThemeManager = appearanceThemeManager;
    }

    public static IAppearanceThemeManager getAppearanceThemeManager() {
        return appearanceThemeManager;
    }
}
