/*
 * Renders tree cells through CommonTree's cell renderer in the light theme and then the dark
 * theme. It checks the folder icons, the foreground colours and the selection fill painted across
 * a 200-pixel-wide cell. The expected colours are read from UIManager again after the switch, so
 * the renderer must follow the new theme.
 */
package com.dalralix.ui.components.tree;

import static com.dalralix.TestSupport.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.awt.Color;
import java.awt.Component;
import java.awt.image.BufferedImage;

import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.dalralix.TestSupport;
import com.dalralix.service.UICoreServiceProvider;
import com.dalralix.ui.components.CommonUIConstants;

class CommonTreeTest {

    @BeforeAll
    static void init() {
        TestSupport.initLibrary();
    }

    @AfterEach
    void restoreTheme() throws Exception {
        onEdt(() -> UICoreServiceProvider.getAppearanceThemeManager().setAppearanceTheme("LIGHT"));
    }

    @Test
    void cellsShowFolderIconsAndThemedSelectionColoursThatFollowTheTheme() throws Exception {
        DefaultMutableTreeNode root = new DefaultMutableTreeNode("root");
        root.add(new DefaultMutableTreeNode("leaf"));
        CommonTree tree = onEdt(() -> new CommonTree(new javax.swing.tree.DefaultTreeModel(root)));

        // The root, rendered as expanded and not a leaf, gets the open-folder icon and the normal
        // foreground.
        JLabel open = (JLabel) onEdt(() -> render(tree, root, false, true, false));
        assertSame(CommonUIConstants.OPEN_FOLDER_ICON, open.getIcon());
        assertEquals(UIManager.getColor("CommonTable.foreground"), open.getForeground());
        // A selected leaf still gets the closed folder icon, together with the selection
        // foreground.
        JLabel leaf = (JLabel) onEdt(() -> render(tree, root.getFirstChild(), true, false, true));
        assertSame(CommonUIConstants.FOLDER_ICON, leaf.getIcon());
        assertEquals(UIManager.getColor("CommonTable.selectionForeground"), leaf.getForeground());
        assertEquals(UIManager.getColor("CommonTable.selectionBackground"), selectedFill(tree));

        onEdt(() -> UICoreServiceProvider.getAppearanceThemeManager().setAppearanceTheme("DARK"));
        assertEquals(UIManager.getColor("CommonTable.selectionBackground"), selectedFill(tree));
        assertEquals(UIManager.getColor("CommonTable.foreground"),
                onEdt(() -> render(tree, root, false, true, false)).getForeground());
    }

    private static Component render(JTree tree, Object node, boolean selected, boolean expanded, boolean leaf) {
        // Renders for row 0 without focus; the selection, expansion and leaf flags are passed
        // through as given.
        return tree.getCellRenderer().getTreeCellRendererComponent(tree, node, selected, expanded, leaf, 0, false);
    }

    /** Colour painted at the right end of a selected cell, past its text. */
    private static Color selectedFill(JTree tree) throws Exception {
        return onEdt(() -> {
            // A plain string is rendered here instead of a tree node, so the renderer is expected
            // to accept any value.
            Component cell = render(tree, "x", true, false, true);
            cell.setSize(200, 20);
            BufferedImage image = new BufferedImage(200, 20, BufferedImage.TYPE_INT_RGB);
            cell.paint(image.getGraphics());
            // (190, 10) lies well past the short "x" text, so it samples the fill and not a glyph.
            return new Color(image.getRGB(190, 10));
        });
    }
}
