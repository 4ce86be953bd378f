package com.dalralix.ui.swing;

/** 
 * Flags telling which look-and-feel type is currently active.
 */
public interface LookAndFeelSpecific {

    /**
     * Each flag is fixed once, when the interface is first initialized, so a later change of the
     * look-and-feel type is not reflected here.
     */
    boolean CLASSIC = UIContext.getLookAndFeelType().equals(UIContext.LookAndFeelType.CLASSIC);
    boolean WINXP = UIContext.getLookAndFeelType().equals(UIContext.LookAndFeelType.WINXP);
    boolean VISTA = UIContext.getLookAndFeelType().equals(UIContext.LookAndFeelType.VISTA);
    boolean WIN7 = UIContext.getLookAndFeelType().equals(UIContext.LookAndFeelType.WIN7);

    //*Mac LAF*/
    boolean MACOS = UIContext.getLookAndFeelType().equals(UIContext.LookAndFeelType.MACOS);
    
    //*Other*/ Metal LAF, i.e. the default cross-platform LAF implementation
    boolean METAL = UIContext.getLookAndFeelType().equals(UIContext.LookAndFeelType.METAL);
    boolean OTHER = UIContext.getLookAndFeelType().equals(UIContext.LookAndFeelType.OTHER);
}
