/*
 * Sets up a JTable whose colors come from UIManager theme keys and whose font comes from the theme
 * manager, with an optional popup attached through a mouse adapter. Each constructor calls init,
 * which applies the colors and then the current font mode. applyNewTheme and applyFontMode run
 * those same steps again later. The theme fields hold keys rather than colors, so a later theme
 * switch reads them again through UIManager. Header creation goes to CommonTableHeader.
 */
package com.dalralix.ui.components.table;

import com.dalralix.service.IAppearanceThemeManager;
import com.dalralix.service.UICoreServiceProvider;
import com.dalralix.ui.components.CommonUIComponent;
import com.dalralix.ui.components.IAppearanceThemeObservable;
import com.dalralix.ui.components.popup.CommonPopup;
import com.dalralix.ui.components.popup.IPopupContainer;
import com.dalralix.ui.components.popup.PopupContainerMouseAdapter;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;

public class CommonTable extends JTable  implements CommonUIComponent, IAppearanceThemeObservable, IPopupContainer {

    private static final long serialVersionUID = 1L;

    /**
     * UIManager key for the background; setThemePropertyBackground replaces it, so later theme
     * changes keep using the chosen key.
     */
    private String themePropertyBackground = "CommonTable.plainBackground";
    private String themePropertyGridColor  = "CommonTable.gridColor";
    /**
     * Null by default, and while it is null no line border is set.
     */
    private String themePropertyLineBorderColor;

    /**
     * Current popup; whether it is null decides if the popup mouse adapter is attached.
     */
    protected CommonPopup componentPopup;

    public CommonTable() {
        super();
        init();
    }

    public CommonTable(Object[][] data, String[] columnNames) {
        super(data, columnNames);
        init();
    }
    
    public CommonTable(AbstractTableModel model) {
        this(model, null);
    }

    public CommonTable(AbstractTableModel model, TableColumnModel columnModel) {
        super(model, columnModel);
        init();
    }

    /**
     * JTable calls this during construction, so every constructor ends up with a
     * CommonTableHeader.
     */
    @Override
    protected JTableHeader createDefaultTableHeader() {
        return new CommonTableHeader(getColumnModel());
    }

    /**
     * Always throws UnsupportedOperationException.
     */
    public void setAllSizes(Dimension size){
         throw new UnsupportedOperationException();

    }

    private void init() {
        // Colors are applied before the font, and both read the theme that is current at
        // construction time.
        decorateThemeSpecific();
        decorateFonts(UICoreServiceProvider.getAppearanceThemeManager().getCurrentFontMode());
    }

    private void decorateThemeSpecific() {
        setBackground(UIManager.getColor(themePropertyBackground));
        setForeground(UIManager.getColor("CommonTable.foreground"));

        setSelectionBackground(UIManager.getColor("CommonTable.selectionBackground"));
        setSelectionForeground(UIManager.getColor("CommonTable.selectionForeground"));

        setGridColor(UIManager.getColor(themePropertyGridColor));


        // Only a key that is set adds a border; a null key leaves the table's existing border as
        // it is.
        if (themePropertyLineBorderColor != null) {
            setBorder(BorderFactory.createLineBorder(UIManager.getColor(themePropertyLineBorderColor)));
        }
    }
    
    private void decorateFonts(IAppearanceThemeManager.ThemeFontMode fontMode){
        Font font = UICoreServiceProvider.getAppearanceThemeManager().getFont("CommonTable.font", fontMode);
        setFont(font);        
    }

    /**
     * A theme change reapplies only the colors and the border; the font changes separately through
     * applyFontMode.
     */
    @Override
    public void applyNewTheme() {
        decorateThemeSpecific();
    }
    
    public void applyFontMode(IAppearanceThemeManager.ThemeFontMode fontMode){
        decorateFonts(fontMode);
    }
    
    /**
     * Stores the key and applies its color at once; the next applyNewTheme reads the same key
     * again.
     */
    public void setThemePropertyBackground(String themePropertyBackground) {
        this.themePropertyBackground = themePropertyBackground;
        super.setBackground(UIManager.getColor(themePropertyBackground));
    }

    public void setThemePropertyGridColor(String themePropertyGridColor) {
        this.themePropertyGridColor = themePropertyGridColor;
        super.setGridColor(UIManager.getColor(themePropertyGridColor));
    }

    /**
     * Passing null stores null but leaves any current border in place.
     */
    public void setThemePropertyLineBorderColor(String themePropertyLineBorderColor) {
        this.themePropertyLineBorderColor = themePropertyLineBorderColor;
        if (themePropertyLineBorderColor != null) {
            setBorder(BorderFactory.createLineBorder(UIManager.getColor(themePropertyLineBorderColor)));
        }
    }

    /**
     * Widens the inherited protected method to public and only delegates, so outside code can send
     * motion events to the table directly.
     */
    @Override
    public void processMouseMotionEvent(MouseEvent e) {
        super.processMouseMotionEvent(e);
    }

    /**
     * Widens the inherited protected method to public and only delegates, so outside code can send
     * mouse events to the table directly.
     */
    @Override
    public void processMouseEvent(MouseEvent e) {
        super.processMouseEvent(e);
    }

    @Override
    public CommonPopup getPopup() {
        return componentPopup;
    }

    @Override
    public void setPopup(CommonPopup componentPopup) {
        // Must run before the field is assigned, because it compares the old popup held in the
        // field with the new argument.
        addMouseListenerIfNeed(componentPopup);
        this.componentPopup = componentPopup;
    }

    /**
     * Acts only when the table goes from no popup to a popup or back. Example: null to popup A
     * adds one PopupContainerMouseAdapter; A to B adds nothing; B to null removes the first such
     * adapter found; null to null does nothing.
     */
    protected void addMouseListenerIfNeed(CommonPopup componentPopup) {
        if (this.componentPopup == null && componentPopup != null) {
            addMouseListener(new PopupContainerMouseAdapter());
        } else if (this.componentPopup != null && componentPopup == null) {
            for (int i = 0; i< getMouseListeners().length; i++) {
                MouseListener mouseListener = getMouseListeners()[i];
                if (mouseListener instanceof PopupContainerMouseAdapter) {
                    removeMouseListener(mouseListener);
                    // Stops after one removal, which matches the single adapter added when a popup
                    // is first set.
                    break;
                }
            }
        }
    }
}
