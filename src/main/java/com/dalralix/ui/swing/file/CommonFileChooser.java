/*
 * Turns a JFileChooser into a themed chooser by walking its Swing child tree and setting colors,
 * fonts, borders, sizes and UI delegates on each child according to its component type. The
 * constructors and applyNewTheme all run the same decoration pass. That pass reads the zoom ratio
 * first, because the size rules depend on it. The pass also attaches mouse listeners for hover
 * effects and a property listener on the file pane that re-runs the pass on that subtree.
 * createDialog places the chooser in a modal CommonDialog, choosing an owner window when the
 * caller gives none.
 */
package com.dalralix.ui.swing.file;

import com.dalralix.service.UICoreServiceProvider;
import com.dalralix.ui.components.CommonUIConstants;
import com.dalralix.ui.components.IAppearanceThemeObservable;
import com.dalralix.ui.components.combobox.CommonComboBoxUI;
import com.dalralix.ui.components.dialog.CommonDialog;
import com.dalralix.ui.components.scrollbar.CommonScrollBarUI;
import com.dalralix.ui.components.table.renderers.TableHeaderCellRenderer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.HeadlessException;
import java.awt.Window;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;

import javax.accessibility.AccessibleContext;
import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JRootPane;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.FileChooserUI;
import javax.swing.plaf.basic.BasicButtonUI;
import javax.swing.plaf.basic.BasicToggleButtonUI;
import javax.swing.plaf.basic.BasicToolBarUI;
import javax.swing.table.JTableHeader;

/**
 * Subclasses get the theme applied on construction and again whenever the theme observer calls
 * applyNewTheme.
 */
public abstract class CommonFileChooser extends JFileChooser implements IAppearanceThemeObservable {

    private static final long serialVersionUID = 1L;
    /**
     * Zoom ratio captured on each decoration pass. It scales the fixed button, combo and
     * text-field heights, so it is refreshed only when decorateThemeSpecific runs.
     */
    private float zoomRatio;
    /**
     * Only the most recently created file-pane listener is held here, so the next pass can remove
     * it before adding a new one.
     */
    private PropertyChangeListener propertyChangeListener;

    public CommonFileChooser() {
        decorateThemeSpecific();
    }

    public CommonFileChooser(String  defaultPath) {
        super(defaultPath);
        decorateThemeSpecific();
    }

    public CommonFileChooser(String  defaultPath, File selectedFile) {
        super(defaultPath);
        // The selected file is set before decoration, so the pass walks the children as they stand
        // with that file selected.
        setSelectedFile(selectedFile);
        decorateThemeSpecific();
    }

    private void decorateThemeSpecific() {
        Color fontColor 		= UIManager.getColor("CommonLabel.defaultForeground");
        Color backgroundColor 	= UIManager.getColor("CommonPanel.background");

        setBackground(backgroundColor);
        setForeground(fontColor);

        // Must be read before decorateChildComponents, which multiplies its heights by this ratio.
        zoomRatio = UICoreServiceProvider.getAppearanceThemeManager().getCurrentZoomMode().getRatio();
        decorateChildComponents(this, fontColor, backgroundColor, true);
    }

    @Override
    public void applyNewTheme() {
        decorateThemeSpecific();
    }

    @Override
    public void applyZoomMode() {
    }
    
    /**
     * Wraps this chooser in a modal {@link CommonDialog}.
     * If <code>parent</code> is null, the first window whose class name ends with "ClientForm" is used as owner.
     *
     * @param parent 	a Window or Component giving the owner window for the dialog
     * @return a new JDialog containing this instance
     * @throws HeadlessException
     */
    @Override
    protected JDialog createDialog(Component parent) throws HeadlessException {
        FileChooserUI ui = getUI();
        String title = ui.getDialogTitle(this);
        // The dialog title doubles as the chooser's accessible description.
        putClientProperty(AccessibleContext.ACCESSIBLE_DESCRIPTION_PROPERTY,
                          title);

        Window parentWindow = null;
        // With no parent, the first window in Window.getWindows() order whose class simple name
        // ends in "ClientForm" becomes the owner. If none matches, parentWindow stays null.
        if (parent == null) {
        	for (Window w : Window.getWindows()) {
        		if (w.getClass().getSimpleName().endsWith("ClientForm")) {
        			parentWindow = w;
        			break;
        		}
        	}
        } else if (parent instanceof Window) {
        	parentWindow = (Window)parent;
        } else {
        	// getWindowAncestor gives null when the component is not yet inside a window, which
        	// leaves the dialog without an owner.
        	parentWindow = SwingUtilities.getWindowAncestor(parent);
        }
        
        JDialog dialog;
        // Only a Frame or a Dialog can own a dialog, so another window hands over to its nearest
        // Frame or Dialog owner.
        Window owner = parentWindow;
        while (owner != null && !(owner instanceof Frame) && !(owner instanceof Dialog)) {
            owner = owner.getOwner();
        }
    	// A null owner fails instanceof and reaches the Dialog branch, where casting null
    	// succeeds.
    	if (owner instanceof Frame) {
    		dialog = new CommonDialog((Frame)owner, true);
        } else {
        	dialog = new CommonDialog((Dialog)owner, true);
        }
        dialog.setTitle(title);
        dialog.setComponentOrientation(this.getComponentOrientation());

        Container contentPane = dialog.getContentPane();
        contentPane.setLayout(new BorderLayout());
        contentPane.add(this, BorderLayout.CENTER);

        if (JDialog.isDefaultLookAndFeelDecorated()) {
        	boolean supportsWindowDecorations = 
        		UIManager.getLookAndFeel().getSupportsWindowDecorations();
        	if (supportsWindowDecorations) {
        		dialog.getRootPane().setWindowDecorationStyle(JRootPane.FILE_CHOOSER_DIALOG);
        	}
        }

        dialog.pack();
        // This centres on parentWindow rather than on the resolved owner. With a null
        // parentWindow, Swing centres the dialog on the screen.
        dialog.setLocationRelativeTo(parentWindow);

        return dialog;
    }

    private void decorateChildComponents(final Container container, final Color fontColor, Color backgroundColor, final boolean withBorders) {
        Component[] comps = container.getComponents();

        for (Component comp : comps) {
            // Each child starts from the passed colors, and the type branches below may override
            // them before they are applied at the end of the loop.
            Color fg = fontColor;
            Color bg = backgroundColor;
            if (comp instanceof AbstractButton) {
                // Drops the hover listener of an earlier pass, so a pass adds one and does not
                // stack them.
                for (MouseListener listener : comp.getMouseListeners()) {
                    // Both the toggle hover listener and the green/red background listener are
                    // anonymous classes declared in this class, so this test removes either kind.
                    if (listener.getClass().getEnclosingClass() == CommonFileChooser.class) {
                        comp.removeMouseListener(listener);
                    }
                }
                comp.setFont(UICoreServiceProvider.getAppearanceThemeManager().getFont("CommonButton.font"));
                if (comp instanceof JToggleButton) {
                    ((AbstractButton)comp).setUI(new BasicToggleButtonUI());
                    ((AbstractButton)comp).setOpaque(false);

                    // Toggle buttons are transparent with no border until hovered, and take the
                    // label foreground.
                    fg = UIManager.getColor("CommonLabel.defaultForeground");
                    //add mouse hover highlight using border
                    comp.addMouseListener(new MouseAdapter() {
                        //on mouse exit -> remove border
                        @Override
                        public void mouseExited(MouseEvent e) {
                            ((AbstractButton)comp).setBorder(null);
                        }

                        //on mouse enter
                        @Override
                        public void mouseEntered(MouseEvent e) {
                            ((AbstractButton)comp).setBorder(BorderFactory.createLineBorder(UIManager.getColor("CommonBorder.lineColor")));
                        }
                    });

                    // initially with no border
                    ((AbstractButton)comp).setBorder(null);
                } else if (comp instanceof JButton) {
                    ((AbstractButton)comp).setUI(new BasicButtonUI());
                	
                    // Buttons are classified by text. Null text with an icon makes the button
                    // transparent. An icon button whose text is the empty string matches neither
                    // branch and stays opaque.
                    final String text = ((AbstractButton)comp).getText();
                    if (((AbstractButton)comp).getIcon() != null && text == null) {
                        //icon-only button
                        ((AbstractButton)comp).setOpaque(false);
                    } else if (text != null && !text.isEmpty()) {
                        // Open or save buttons become green and cancel buttons red, matched by
                        // comparing the text against the UIManager labels. A missing key gives
                        // null, which never equals the text.
                        final boolean green = text.equals(UIManager.get("FileChooser.saveButtonText")) || text.equals(UIManager.get("FileChooser.openButtonText"));
                        final boolean red = text.equals(UIManager.get("FileChooser.cancelButtonText"));
                        if (green || red) {
                            bg =   UIManager.getColor(green ? "CommonButton.greenBG" : "CommonButton.redBG");
                            comp.addMouseListener(new MouseAdapter() {
                                @Override
                                public void mouseExited(MouseEvent e) {
                                    // Colors are looked up on every mouse event rather than
                                    // captured, so a later theme change shows up on hover without
                                    // a new listener.
                                    comp.setBackground(UIManager.getColor(green ? "CommonButton.greenBG" : "CommonButton.redBG"));
                                }
                                @Override
                                public void mouseEntered(MouseEvent e) {
                                    comp.setBackground(UIManager.getColor(green ? "CommonButton.greenHoverBG" : "CommonButton.redHoverBG"));
                                }
                            });
                            //ensure the same height ( the locale specific button width is kept )
                            comp.setPreferredSize(new Dimension(comp.getPreferredSize().width, (int)(25f * zoomRatio)));
                        }
                    }
                    // Every JButton ends with the button foreground, whichever text branch it
                    // took.
                    fg = UIManager.getColor("CommonButton.defaultFG");
                }
            } else if (comp instanceof JComboBox) {
                ((JComboBox)comp).setUI(new CommonComboBoxUI());
                ((JComponent)comp).setBorder(BorderFactory.createLineBorder(UIManager.getColor("CommonBorder.lineColor")));
                // Example: at a ratio of 1.25, the height is (int)27.5 = 27.
                comp.setPreferredSize(new Dimension(comp.getPreferredSize().width, (int)(22f * zoomRatio)));
                comp.setFont(UICoreServiceProvider.getAppearanceThemeManager().getFont("CommonComboBox.font"));
                // The combo already has a line border, so its children are decorated with
                // withBorders false and its editor field gets only the 3px padding.
                decorateChildComponents((Container)comp, fontColor, backgroundColor, false);
            } else if (comp instanceof JTextField) {
                JTextField textField = (JTextField)comp;
                // Top-level text fields get a line border around the padding, while fields inside
                // a combo get padding only.
                if (withBorders) {
                    textField.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(UIManager.getColor("CommonBorder.lineColor")), CommonUIConstants.BORDER_3PX));
                } else {
                    textField.setBorder(CommonUIConstants.BORDER_3PX);
                }
                textField.setFont(UICoreServiceProvider.getAppearanceThemeManager().getFont("CommonTextField.font"));
                textField.setSelectionColor(UIManager.getColor("CommonTextField.selectionBackground"));
                textField.setSelectedTextColor(UIManager.getColor("CommonTextField.selectionForeground"));
                textField.setCaretColor(fontColor);
                bg = UIManager.getColor("CommonTextField.background");
                textField.setPreferredSize(new Dimension(textField.getPreferredSize().width, (int)(22f * zoomRatio)));
            } else if (comp instanceof JLabel) {
                comp.setFont(UICoreServiceProvider.getAppearanceThemeManager().getFont("CommonLabel.font"));
            } else if (comp instanceof Container) {
                
                // The file pane is matched by class simple name. On any of its property changes
                // the listener decorates the pane's subtree again, so rebuilt children are themed
                // too.
                if (comp.getClass().getSimpleName().equals("FilePane")) {
                    comp.removePropertyChangeListener(propertyChangeListener);
                    propertyChangeListener = new PropertyChangeListener() {
                        @Override
                        public void propertyChange(PropertyChangeEvent evt) {
                            // The listener captures this pass's colors and flag, so later re-runs
                            // use the colors in effect when it was added.
                            decorateChildComponents((Container)comp, fontColor, backgroundColor, withBorders);
                        }
                    };

                    comp.addPropertyChangeListener(propertyChangeListener);
                } else if (comp instanceof JToolBar) {
                    ((JToolBar)comp).setUI(new BasicToolBarUI());
                    ((JToolBar)comp).setBorder(null);
                    ((JToolBar)comp).setOpaque(false);
                } else if (comp instanceof JList) {
                    comp.setFont(UICoreServiceProvider.getAppearanceThemeManager().getFont("CommonList.font"));
                    // Lists take the toolbar panel color as background in place of the panel
                    // background.
                    bg = UIManager.getColor("CommonPanel.toolbar");
                } else if (comp instanceof JScrollPane) {
                    ((JScrollPane)comp).getVerticalScrollBar().setUI(new CommonScrollBarUI());
                    JScrollBar horisontal = ((JScrollPane)comp).getHorizontalScrollBar();
                    // The vertical bar is used without a check; the horizontal bar is null-checked
                    // before its UI is replaced.
                    if (horisontal != null) {
                        horisontal.setUI(new CommonScrollBarUI());
                    }
                } else if (comp instanceof JTableHeader) {
                    ((JTableHeader)comp).setOpaque(false);
                    ((JTableHeader)comp).setDefaultRenderer(new TableHeaderCellRenderer(false, true, false, true));
                    float ratio = UICoreServiceProvider.getAppearanceThemeManager().getCurrentZoomMode().getRatio();
                    // The zoom ratio is read again from the theme manager here rather than taken
                    // from the zoomRatio field. Example: a ratio of 2 doubles TABLE_HEADER_HEIGHT,
                    // truncated to an int.
                    comp.setPreferredSize(new Dimension(comp.getPreferredSize().width, (int)(ratio * CommonUIConstants.TABLE_HEADER_HEIGHT)));
                }
                // Every generic container, including the file pane, toolbar, list, scroll pane and
                // header, is descended into with the same colors and flag.
                decorateChildComponents((Container)comp, fontColor, backgroundColor, withBorders);
            }
            // Applied to each child after the type branches, so a branch's bg or fg override wins
            // over the passed colors.
            comp.setBackground(bg);
            comp.setForeground(fg);
        }
    }
}
