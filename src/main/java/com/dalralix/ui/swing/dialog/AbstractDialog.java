/*
 * Provides a modal, non-resizable dialog base whose content pane is a lazily built BorderLayout
 * panel, with keyboard handling that maps Escape to closing and Enter to an overridable hook.
 * Subclasses call setupKeyListeners after adding their components. It fills the list of key-aware
 * component classes, then walks the content pane tree and attaches one key listener to each
 * matching component. Static helpers size a window, center it on the screen and show it.
 */
package com.dalralix.ui.swing.dialog;

import com.dalralix.ui.l10n.components.JLocalizableDialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.WindowConstants;
import javax.swing.text.JTextComponent;

public abstract class AbstractDialog extends JLocalizableDialog {

    private static final long serialVersionUID = 1L;
    private JPanel mainPanel;
    private List<Class<?>> assignableComponentsForKeyListener;

    public AbstractDialog(Window owner, String titleKey) {
        // The true argument makes the dialog modal, so setVisible(true) blocks the caller until
        // the dialog closes.
        super(owner, true, titleKey);
        setResizable(false);
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setContentPane(getMainPanel());
    }

    /**
     * Must run after the components are added, since components added later get no listener; call
     * it once, because each call appends the classes again and attaches another listener to every
     * match.
     */
    protected void setupKeyListeners() {
        prepareAssignableComponentsForKeyListener();
        applyKeyListenerToComponentTree(getContentPane());
    }

    /**
     * The walk stops at a matching component, so the children of a matching container such as a
     * JComboBox get no listener of their own; non-matching containers such as panels are searched
     * depth-first.
     */
    protected void applyKeyListenerToComponentTree(Container container) {
        for (Component c : container.getComponents()) {
            if (isAssignableComponent(c.getClass(), getAssignableComponentsForKeyListener())) {
                applyKeyListener(c);
            } else if (c instanceof Container) {
                applyKeyListenerToComponentTree((Container) c);
            }
        }
    }

    /**
     * Only key presses of Escape and Enter are acted on; every other key passes through untouched.
     */
    protected void applyKeyListener(Component c) {
        c.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                    if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
                        escapePressed();
                    } else if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                        enterPressed();
                    }
                }
        });
    }
    
    /**
     * Empty by default; subclasses override it to act on Enter.
     */
    protected void enterPressed() {
    }

    /**
     * By default Escape closes and releases the dialog, the same as the close button under
     * DISPOSE_ON_CLOSE.
     */
    protected void escapePressed() {
        dispose();
    }

    /**
     * Matching uses isAssignableFrom, so subclasses count too: a JButton or JCheckBox matches
     * AbstractButton, and a JTextField or JTextArea matches JTextComponent.
     */
    protected void prepareAssignableComponentsForKeyListener() {
        getAssignableComponentsForKeyListener().add(AbstractButton.class);
        getAssignableComponentsForKeyListener().add(JTextComponent.class);
        getAssignableComponentsForKeyListener().add(JComboBox.class);
        getAssignableComponentsForKeyListener().add(JList.class);
    }

    /**
     * Returns true when clazz equals or extends any listed class; an empty list gives false.
     */
    protected boolean isAssignableComponent(Class<?> clazz, List<Class<?>> classes) {
        for (Class<?> cl : classes) {
            if (cl.isAssignableFrom(clazz)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Created on first use, so an override of prepareAssignableComponentsForKeyListener can add
     * its own classes through this getter before the tree walk.
     */
    protected List<Class<?>> getAssignableComponentsForKeyListener() {
        if (assignableComponentsForKeyListener == null) {
            assignableComponentsForKeyListener = new ArrayList<Class<?>>();
        }
        return assignableComponentsForKeyListener;
    }

    /**
     * Returns the same instance on every call; the constructor installs it as the content pane.
     */
    protected JPanel getMainPanel() {
        if (mainPanel == null) {
            mainPanel = new JPanel(new BorderLayout());
        }
        return mainPanel;
    }

    /**
     * Clamping a window that is larger than the screen only changes the computed position, which
     * keeps it from going negative; the window keeps its size. Example: on a 1920x1080 screen an
     * 800x600 window is placed at (560, 240), and a 2000-wide window gets x = 0.
     */
    public static void componentToCenter(Window component) {
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension frameSize = component.getSize();

        if (frameSize.height > screenSize.height) {
            frameSize.height = screenSize.height;
        }

        if (frameSize.width > screenSize.width) {
            frameSize.width = screenSize.width;
        }

        component.setLocation((screenSize.width - frameSize.width) / 2,
                (screenSize.height - frameSize.height) / 2);
    }

    /**
     * The size is set first because centering reads the current size.
     */
    public static void sizeCenterVisible(Window component, Dimension size) {
        component.setSize(size);
        centerVisible(component);
    }

    /**
     * Centering before showing places the window before it appears.
     */
    public static void centerVisible(Window component) {
        componentToCenter(component);
        component.setVisible(true);
    }
}
