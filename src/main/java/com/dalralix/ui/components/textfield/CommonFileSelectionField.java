package com.dalralix.ui.components.textfield;

import com.dalralix.ui.components.CommonUIComponent;
import com.dalralix.ui.components.button.CommonRoundedButton;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A stretching path text field with a fixed " ... " button to its right. Right-clicking the field
 * opens a popup menu built from the descriptor.
 */
public class CommonFileSelectionField extends JPanel implements CommonUIComponent {
    
    private static final long serialVersionUID = 1L;

    static final Logger LOGGER = LoggerFactory.getLogger(CommonFileSelectionField.class);

    private FileSelectionFieldDescriptor fileSelectionFieldDescriptor;
    
    private CommonTextField pathTextField;
    private CommonRoundedButton selectFileButton;

    
    /**
     * Creates common file selection field.
     * 
     * @param fileSelectionFieldDescriptor {@link FileSelectionFieldDescriptor} object
     */
    public CommonFileSelectionField(FileSelectionFieldDescriptor fileSelectionFieldDescriptor) {
        
        // Kept for the component's lifetime and handed to every popup. It is not checked for null
        // here.
        this.fileSelectionFieldDescriptor = fileSelectionFieldDescriptor;
        
        setOpaque(false);
        setLayout(new GridBagLayout());
        {
            pathTextField = new CommonTextField();
            selectFileButton = new CommonRoundedButton();
            selectFileButton.setText(" ... ");
            // 20 x 20 keeps the button small and square beside the field.
            selectFileButton.setPreferredSize(new Dimension(20, 20));
        }
        {
            GridBagConstraints gbc = new GridBagConstraints();
            gbc.anchor = GridBagConstraints.WEST;
            gbc.fill = GridBagConstraints.HORIZONTAL;
            // gbc is reused for the button without resetting insets, so both cells get the 10 px
            // left inset.
            gbc.insets.left = 10;
            // Weight 1 against the button's 0 gives all extra width to the text field.
            gbc.weightx = 1;
            gbc.gridx = 0;
            gbc.gridy = 0;
            add(pathTextField, gbc);

            gbc.fill = GridBagConstraints.NONE;
            gbc.weightx = 0;
            gbc.gridx = 1;
            gbc.gridy = 0;
            add(selectFileButton, gbc);
        }
        
        pathTextField.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                if (SwingUtilities.isRightMouseButton(e)) {
                    // A new popup is built on every right click, using the descriptor held at that
                    // moment.
                    FileSelectionFieldPopupMenu popupMenu = new FileSelectionFieldPopupMenu(pathTextField,
                        CommonFileSelectionField.this.fileSelectionFieldDescriptor);
                    // y = 0 puts the menu at the field's top edge, horizontally at the click.
                    popupMenu.show(pathTextField, e.getX(), 0);
                }
            }
        });
    }

    /**
     * Returns {@link CommonTextField} used to show file path.
     * 
     * @return {@link CommonTextField} used to show file path
     */
    public CommonTextField getTextField() {
        return pathTextField;
    }
    
    /**
     * Returns {@link CommonRoundedButton} used to trigger file choosing.
     * 
     * @return {@link CommonRoundedButton} used to trigger file choosing
     */
    public CommonRoundedButton getButton() {
        return selectFileButton;
    }
    
    /**
     * Returns text of underlying {@link CommonTextField}.
     * 
     * @return text of underlying {@link CommonTextField}
     */
    public String getText() {
        return pathTextField.getText();
    }

    /**
     * Sets text to underlying {@link CommonTextField}.
     * 
     * @param text text to set to underlying {@link CommonTextField}
     */
    public void setText(String text) {
        pathTextField.setText(text);
    }
    
    /**
     * Intentionally a no-op; sizing is left to the GridBagLayout and the children's own sizes.
     */
    @Override
    public void setAllSizes(Dimension size) {
        // nothing to do here
    }
    
    /**
     * Sets if content of underlying {@link CommonTextField} is editable or not.
     * Will also disable/enable {@link CommonRoundedButton} which triggers file selection.
     *
     * @param readonly {@code true} if field is readonly
     */
    public void setReadOnly(boolean readonly) {
        // The field stays enabled but not editable, so the right-click popup still opens when
        // read-only.
        pathTextField.setEditable(!readonly);
        selectFileButton.setEnabled(!readonly);
    }
    
}
