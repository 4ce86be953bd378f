/*
 * Assembles the content of an option dialog: a header supplied by the subclass, a vertical side
 * title, a bordered message area with an optional input field or check box, and a row of answer
 * buttons, then sizes the window around it. Callers set options through the setters before build,
 * which asks the subclass for the window and fills it; update rebuilds the same content from the
 * window's latest ticketData. Each answer button stores its JOptionPane value in selectedValue,
 * which callers read back through getSelectedValue. The input field and check box exist only after
 * a build that created them.
 */
package com.dalralix.ui.components.optionpane;

import com.dalralix.service.UICoreServiceProvider;
import com.dalralix.ui.components.CommonUIConstants;
import com.dalralix.ui.components.ComponentMover;
import com.dalralix.ui.components.button.CommonButton;
import com.dalralix.ui.components.button.CommonDarkButton;
import com.dalralix.ui.components.button.CommonTransparentButton;
import com.dalralix.ui.components.checkbox.CommonCheckBox;
import com.dalralix.ui.components.label.CommonLabel;
import com.dalralix.ui.components.label.VerticalTextLabel;
import com.dalralix.ui.components.panel.CommonPanel;
import com.dalralix.ui.components.textfield.CommonTextField;
import com.dalralix.ui.l10n.LocalizationManager;
import com.dalralix.ui.l10n.components.JLocalizableLabel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.HeadlessException;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.UIManager;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

public abstract class AbstractOptionWindowBuilder<W extends IOptionWindow> implements IOptionWindowBuilder {
    
    /**
     * Fixed size shared by every answer button and the close-all button.
     */
    private static final Dimension BUTTONS_DIMENSION = new Dimension(90, 24);
    
    protected String titleTopText;
    protected ImageIcon titleTopIcon;
    /**
     * When not null, replaces the type's localized title in the vertical side label.
     */
    protected String titleSide;
    protected OptionWindowType type;
    /**
     * Starts at CLOSED_OPTION, the value reported when no button stores an answer, unless the
     * constructor presets another.
     */
    protected int selectedValue = JOptionPane.CLOSED_OPTION;
    /**
     * Custom button labels; null means the localized default chosen in buildButtonsPanel.
     */
    protected String yesButton;
    protected String noButton;
    protected String cancelButton;
    protected boolean showCloseButton = true;
    
    // for input
    protected boolean wantsInput = false;
    protected String initialSelectionValue;
    /**
     * Assigned only by buildMessagePanel when wantsInput is set and no custom main panel is used,
     * and null until then.
     */
    protected JTextField inputText;

    // for custom panel
    protected JPanel customMainPanel;
    
    protected boolean wantsCheckBox = false;
    protected String checkBoxText;
    /**
     * Assigned only by buildMessagePanel when wantsCheckBox is set and no custom main panel is
     * used.
     */
    protected CommonCheckBox checkBox;
    
    protected boolean modal;
        
    /**
     * Holds a Frame or Dialog ancestor of the given component, or the JOptionPane root frame, as
     * resolved by getWindowForComponent.
     */
    protected final Component owner;
    
    /**
     * Message text or localization key for the message pane; buildMessagePanel replaces it with
     * its localized text.
     */
    protected String ticketData;

    protected AbstractOptionWindowBuilder(Component owner, String titleTopText, ImageIcon titleTopIcon, String titleSide, 
    		String ticketData, String yesButton, String noButton, String cancelButton, 
    		OptionWindowType type, boolean showCloseButton, boolean modal) {
    	// A null or nested owner is replaced by its nearest Frame or Dialog ancestor, or by the
    	// JOptionPane root frame.
    	this.owner = getWindowForComponent(owner);        
    	this.titleTopText = titleTopText;
    	this.titleTopIcon = titleTopIcon;
    	this.titleSide = titleSide;    	
    	this.ticketData = ticketData;
            
    	this.type = type;
    	this.yesButton = yesButton;
    	this.noButton = noButton;
    	this.cancelButton = cancelButton;
    	this.showCloseButton = showCloseButton;
    	this.modal = modal;

	    // Without a close button the preset answer becomes OK for ERROR, INFO and WARNING, Cancel
	    // for types with a Cancel button, and No for CONFIRM_YES_NO; any other type keeps
	    // CLOSED_OPTION. type must not be null here, since switching on null throws.
	    if (!showCloseButton) {
	        switch (type) {
	        case ERROR:
	        case INFO:
	        case WARNING:
	            selectedValue = JOptionPane.OK_OPTION;
	            break;
	        case CONFIRM_YES_CANCEL:
	        case CONFIRM_YES_NO_CANCEL:
	            selectedValue = JOptionPane.CANCEL_OPTION;
	            break;
	        case CONFIRM_YES_NO:
	            selectedValue = JOptionPane.NO_OPTION;
	            break;
	        }
	    }
    }
    
    protected abstract W createOptionWindow();
    
    @Override
    public W build() {
        // Content is built once here, so every option set through the setters must already be in
        // place; only update rebuilds it afterwards.
        W window = createOptionWindow();
        
        window.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setContent(window);
        
        return window;
    }

    public void update(W window) {
    	// Replaces the whole content pane, so the input field and check box are created anew and
    	// earlier references are dropped; revalidate and repaint make a visible window show the
    	// new content.
    	this.ticketData = window.getLastTicketData();
    	setContent(window);        
        window.revalidate();
        window.repaint();
    }

    @Override
    public int getSelectedValue() {
        return selectedValue;
    }
    
    @Override
    public void setSelectedValue(int value) {
        this.selectedValue = value;
    }
    
    @Override
    public void setWantsInput(boolean wantsInput) {
        this.wantsInput = wantsInput;
    }

    @Override
    public void setInitialSelectionValue(String initialSelectionValue) {
        this.initialSelectionValue = initialSelectionValue;
    }

    @Override
    public String getInputText() {
        // Throws NullPointerException unless a build created the field, that is wantsInput was set
        // and no custom main panel was given.
        return inputText.getText();
    }

    @Override
    public void setCustomMainPanel(JPanel customPanel) {
        this.customMainPanel = customPanel;
    }

    @Override
    public void setWantsCheckBox(boolean wantsCheckBox) {
        this.wantsCheckBox = wantsCheckBox;
    }

    @Override
    public void setCheckBoxText(String checkBoxText) {
        this.checkBoxText = checkBoxText;
    }

	@Override
	public boolean isCheckBoxSelected() {
		// Same precondition as getInputText: wantsCheckBox must be set before a build without a
		// custom main panel.
		return this.checkBox.isSelected();
	}
        
    /**
     * The returned panel goes at the top of the content pane and is handed to ComponentMover in
     * setContent.
     */
    protected abstract CommonPanel buildHeader(W window);
    
    /*
     * +------------------------+
     * | L |                    |
     * | t |                    |
     * | t |                    |
     * | l |                    |
     * | e |                    |
     * |   |       Aef          |
     * | W |                    |
     * | i |                    |
     * | n |                    |
     * | d |       Sdf          |
     * | o |                    |
     * | w |                    |
     * |   |                    |
     * |   |                    |
     * |   |                    |
     * +------------------------+
     */
    protected CommonPanel buildMainContentPanel(W window) {        
        CommonPanel messagePanel = buildContentPanel(window);
        CommonPanel contentPanel = new CommonPanel();
        contentPanel.setLayout(new GridBagLayout());
        GridBagConstraints gridBagConstraints = new GridBagConstraints();                
        // title - side panel
        gridBagConstraints.anchor = GridBagConstraints.FIRST_LINE_START;
        // Column 0 holds the side title at a fixed width of 35 pixels with a 20-pixel top inset;
        // vertical fill with weighty 1 stretches it to the full height.
        CommonPanel sideTitle = buildVerticalTextLabel();
        // Only the width is forced; the height keeps the panel's own preferred height as its
        // starting point.
        sideTitle.setPreferredSize(new Dimension(35, 
                sideTitle.getPreferredSize().height));
        gridBagConstraints.fill = GridBagConstraints.VERTICAL;
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.weightx = 0;
        gridBagConstraints.weighty = 1;
        gridBagConstraints.insets.left = 0;
        gridBagConstraints.insets.top = 20;
        gridBagConstraints.insets.right = 0;
        gridBagConstraints.insets.bottom = 0;
        contentPanel.add(sideTitle, gridBagConstraints);

        // message
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        // weightx 1 against the side column's 0 gives all extra width to the message column.
        gridBagConstraints.weightx = 1;
        gridBagConstraints.weighty = 1;
        gridBagConstraints.insets.left = 0;
        gridBagConstraints.insets.top = 0;
        gridBagConstraints.insets.right = 0;
        gridBagConstraints.insets.bottom = 0;
        contentPanel.add(messagePanel, gridBagConstraints);
        
        return contentPanel;
    }
        
    /*
     * +------------------------+
     * |          (x)           |
     * |          Msssage       |
     * |          ........       |
     * |          [B1] ...      |
     * +------------------------+
     */
    protected CommonPanel buildContentPanel(W window) {
        CommonPanel contentPanel = new CommonPanel();
        contentPanel.setLayout(new GridBagLayout());
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        
        // Row 0 holds the bordered message or custom panel and takes all extra height; row 1 holds
        // the buttons with weighty 0, so they keep their preferred height.
        gridBagConstraints.anchor = GridBagConstraints.FIRST_LINE_START;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.weightx = 1;
        gridBagConstraints.weighty = 1;
        gridBagConstraints.insets.left = 5;
        gridBagConstraints.insets.top = 15;
        gridBagConstraints.insets.right = 20;
        gridBagConstraints.insets.bottom = 0;
        contentPanel.add(getHolderPanel(window), gridBagConstraints);

        // buttons
        gridBagConstraints.anchor = GridBagConstraints.FIRST_LINE_START;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.weightx = 1;
        gridBagConstraints.weighty = 0;
        gridBagConstraints.insets.left = 5;
        gridBagConstraints.insets.top = 3;
        gridBagConstraints.insets.right = 20;
        gridBagConstraints.insets.bottom = 0;
        contentPanel.add(buildButtonsPanel(window), gridBagConstraints);

        return contentPanel;
    }

    protected CommonButton buildCloseButton(final W window) {
    	// Sized exactly to the close icon; pressing it stores CLOSED_OPTION, overriding any answer
    	// preset by the constructor, and disposes the whole window.
    	final CommonButton closeButton = new CommonTransparentButton(CommonUIConstants.OPTION_PANE_CLOSE_ICON);
    	closeButton.setRolloverIcon(CommonUIConstants.OPTION_PANE_CLOSE_HOVER_ICON);
    	Dimension size = new Dimension(CommonUIConstants.OPTION_PANE_CLOSE_ICON.getIconWidth(), CommonUIConstants.OPTION_PANE_CLOSE_ICON.getIconHeight());
    	closeButton.setAllSizes(size);
    	closeButton.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				selectedValue = JOptionPane.CLOSED_OPTION;
				window.dispose();
			}
		});
    	return closeButton;
    }
        
    protected CommonPanel buildVerticalTextLabel() {
    	CommonPanel panel = new CommonPanel();
        panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
        VerticalTextLabel label = new VerticalTextLabel();
        // An explicit side title wins; otherwise the type's title key is localized.
        String text = titleSide == null ? 
        		LocalizationManager.getText(type.getTitleKey()) : titleSide;
        label.setText(text);
        label.setFont(new Font("Tahoma", Font.PLAIN, 32));
        label.setForeground(CommonUIConstants.GREY_BORDER);
        panel.add(label);
        // The trailing glue takes the spare height, keeping the label at the top of the column.
        panel.add(Box.createVerticalGlue());
        return panel;
    }
    
    private JPanel getHolderPanel(W window) {
        CommonPanel mainPanel = new CommonPanel(new BorderLayout());
        mainPanel.setThemePropertyBackground("CommonPanel.background2");
        mainPanel.setDefaultDoubleBorder();
        // A custom panel replaces the message panel completely, so no icon, text, input field or
        // check box is built in that case.
        if (customMainPanel != null) {
            mainPanel.add(customMainPanel, BorderLayout.CENTER);
        } else {
        	mainPanel.add(buildMessagePanel(window), BorderLayout.CENTER);    
        }
        return mainPanel;
    }
    
    private CommonPanel buildMessagePanel(W window) {
        CommonPanel commonPanel = new CommonPanel();
        commonPanel.setThemePropertyBackground("CommonPanel.background2");
        commonPanel.setLayout(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        CommonLabel iconLabel = new CommonLabel();
        iconLabel.setIcon(type.getContentIcon());

        c.anchor = GridBagConstraints.CENTER;
        c.fill = GridBagConstraints.VERTICAL;
        c.gridx = 0;
        c.gridy = 0;
        // The icon row spans every column; since c is reused, its weightx of 6 also applies to the
        // text, input and check box cells added later.
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.gridheight = 1;
        c.weightx = 6;
        c.weighty = 0;
        c.insets.left = 15;
        c.insets.right = 15;
        c.insets.top = 20;
        commonPanel.add(iconLabel, c);

        JTextPane textPane = new JTextPane();
        textPane.setContentType("text/html");
        textPane.setEditable(false);
        textPane.setBackground(UIManager.getColor("CommonPanel.background2"));
        
        Font font = UICoreServiceProvider.getAppearanceThemeManager().getFont("CommonLabel.font");
        textPane.setFont(font);
        textPane.setForeground(UIManager.getColor("CommonLabel.defaultForeground"));
        textPane.setFocusable(false);
        // Overwrites ticketData with its localized text, so after this the field holds display
        // text; update reloads it from the window before rebuilding.
        ticketData = LocalizationManager.getText(ticketData);
        textPane.setText(ticketData);
        
        StyledDocument doc = textPane.getStyledDocument();
        SimpleAttributeSet center = new SimpleAttributeSet();
        StyleConstants.setAlignment(center, StyleConstants.ALIGN_CENTER);
        StyleConstants.setForeground(center, UIManager.getColor("CommonLabel.defaultForeground"));
        StyleConstants.setFontSize(center, font.getSize());
        StyleConstants.setFontFamily(center, font.getFamily());
        // Applied after setText so the centring, colour and font cover the whole parsed HTML
        // document.
        doc.setParagraphAttributes(0, doc.getLength(), center, false);
        textPane.setDocument(doc);

        c.anchor = GridBagConstraints.PAGE_START;
        // Without input the text fills the row width; with input it keeps its preferred width in
        // column 0 and shares row 1 with the field in column 1.
        c.fill = wantsInput ? GridBagConstraints.NONE : GridBagConstraints.HORIZONTAL;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight = GridBagConstraints.RELATIVE;
        c.weighty = 5;
        c.insets.top = 10;
        c.insets.bottom = 20;            
        c.insets.right = 0;
        commonPanel.add(textPane, c);        
            
        if (wantsInput) {
            // The field starts with initialSelectionValue; pressing Enter in it stores OK_OPTION
            // and disposes the window directly, without closeTicket.
            inputText = new CommonTextField(initialSelectionValue);
            inputText.addActionListener(new ActionListener() {
                
                @Override
                public void actionPerformed(ActionEvent e) {
                    selectedValue = JOptionPane.OK_OPTION; 
                    window.dispose();
                }
            });
            inputText.requestFocusInWindow();
            
            c.anchor = GridBagConstraints.PAGE_START;
            c.gridwidth = GridBagConstraints.REMAINDER;
            c.gridx = 1;
            c.gridy = 1;
            c.insets.left = 0;
            c.insets.right = 15;
            commonPanel.add(inputText, c);
        }

        if (wantsCheckBox) {
            // Placed at row 4 against the bottom edge and spanning all columns; rows 2 and 3 hold
            // nothing, so in grid terms it is the row after the text.
            checkBox = new CommonCheckBox(checkBoxText); 
            c.anchor = GridBagConstraints.PAGE_END;
            c.gridwidth = GridBagConstraints.REMAINDER;
            c.gridheight = GridBagConstraints.REMAINDER;
            c.gridx = 0;
            c.gridy = 4;
            c.insets.left = 0;
            c.insets.right = 15;
            commonPanel.add(checkBox, c);
        }
        
        return commonPanel;
    }

    private CommonPanel buildButtonsPanel(final W window) {
        CommonPanel contentPanel = new CommonPanel();
        contentPanel.setOpaque(false);
        contentPanel.setLayout(new BorderLayout());
        CommonPanel buttonsPanel = new CommonPanel();
        buttonsPanel.setOpaque(false);
        buttonsPanel.setLayout(new FlowLayout(FlowLayout.CENTER));

        String yesButtonName;
        // Relies on the declaration order of OptionWindowType: types declared after
        // CONFIRM_YES_CANCEL get a localized Yes label, others, including CONFIRM_YES_CANCEL
        // itself, get OK.
        if (yesButton == null) {
            if (type.ordinal() > OptionWindowType.CONFIRM_YES_CANCEL.ordinal()) {
                yesButtonName = LocalizationManager.getText("yes.option");
            } else {
                yesButtonName = LocalizationManager.getText("ok.option");
            }
        } else {
            yesButtonName = yesButton;
        }
        final CommonDarkButton okButton = new CommonDarkButton(yesButtonName, CommonUIConstants.BUTTON_OK);
        okButton.setFocusable(true);
        okButton.setAllSizes(BUTTONS_DIMENSION);
        buttonsPanel.add(okButton);
        // Focus goes to the OK button only when there is no input field, since the field requests
        // focus itself.
        if (!wantsInput) {
            okButton.requestFocusInWindow();
        }
        okButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                selectedValue = JOptionPane.YES_OPTION;
                // Each answer button stores its value before calling closeTicket, so selectedValue
                // is already set when the window reacts.
                window.closeTicket();
            }
        });

        // Also relies on declaration order: only types declared after INFO can get more buttons,
        // and of those only the confirm types named below do.
        if (type.ordinal() > OptionWindowType.INFO.ordinal()) {
            if (type == OptionWindowType.CONFIRM_YES_NO || type == OptionWindowType.CONFIRM_YES_NO_CANCEL){
                String noButtonName;
                if (this.noButton == null) {
                    noButtonName = LocalizationManager.getText("no.option");
                } else {
                    noButtonName = this.noButton;
                }
                CommonDarkButton noButton = new CommonDarkButton(noButtonName, CommonUIConstants.BUTTON_CANCEL);
                noButton.setAllSizes(BUTTONS_DIMENSION);
                noButton.setFocusable(true);
                buttonsPanel.add(noButton);
                noButton.addActionListener(new ActionListener() {
    
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        selectedValue = JOptionPane.NO_OPTION;
                        window.closeTicket();
                    }
                });
            }
            // CONFIRM_YES_NO_CANCEL passes both checks and so shows OK or Yes, then No, then
            // Cancel.
            if (type == OptionWindowType.CONFIRM_YES_CANCEL || type == OptionWindowType.CONFIRM_YES_NO_CANCEL){
                String cancelButtonName = null;
                if (this.cancelButton == null) {
                    cancelButtonName = LocalizationManager.getText("button.cancel");
                } else {
                    cancelButtonName = this.cancelButton;
                }
                CommonDarkButton cancelButton = new CommonDarkButton(cancelButtonName, CommonUIConstants.BUTTON_CANCEL);
                cancelButton.setAllSizes(BUTTONS_DIMENSION);
                cancelButton.setFocusable(true);
                buttonsPanel.add(cancelButton);
                cancelButton.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        selectedValue = JOptionPane.CANCEL_OPTION;
                        window.closeTicket();
                    }
                });
            }
        }
        
        // When getTicketsCount exceeds 1, a close-all button that disposes the window without
        // changing selectedValue is added, and the count is passed twice as arguments to the
        // localized dialog.tickets label on the trailing side.
        int tickets = window.getTicketsCount();
        if (tickets > 1) {
            // Buttons to close all tickets at once
            CommonDarkButton closeAll = new CommonDarkButton("button.close.all", CommonUIConstants.BUTTON_CANCEL);
            closeAll.setAllSizes(BUTTONS_DIMENSION);
            closeAll.setFocusable(true);
            closeAll.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    window.dispose();
                }
            });
            buttonsPanel.add(closeAll);
            
            // Tickets number label
            CommonLabel ticketsLabel = new JLocalizableLabel("dialog.tickets", new String[] {String.valueOf(tickets), String.valueOf(tickets)});
            
            // Strut on the leading side balances the label to keep the buttons centered
            contentPanel.add(Box.createHorizontalStrut(80), BorderLayout.BEFORE_LINE_BEGINS);
            contentPanel.add(ticketsLabel, BorderLayout.AFTER_LINE_ENDS);
        }
        
        contentPanel.add(buttonsPanel, BorderLayout.CENTER);
        
        return contentPanel;
    }
        
    private void setContent(W window) {
        CommonPanel dialogPanel = new CommonPanel();
        dialogPanel.setDefaultLineBorder();
        dialogPanel.setLayout(new BorderLayout(0, 5));
        CommonPanel headerPanel = buildHeader(window);
        dialogPanel.add(headerPanel, BorderLayout.NORTH);
        CommonPanel contentPanel = buildMainContentPanel(window);
        dialogPanel.add(contentPanel, BorderLayout.CENTER);
        
        // The window gets the content's preferred size plus 60 pixels each way as both its size
        // and its minimum, so a 400x200 content gives 460x260 before pack lays it out.
        int width = (int) contentPanel.getPreferredSize().getWidth() + 60;
        int height = (int) contentPanel.getPreferredSize().getHeight() + 60;
        window.setSize(width, height);
        window.setMinimumSize(new Dimension(width, height));
  
        window.setContentPane(dialogPanel);
        // Runs after the content pane is set, so the header passed along is the one now shown in
        // the window.
        new ComponentMover(window.getClass(), headerPanel);
        window.pack();
    }
    
    
    /**
     * Climbs through getParent, skipping any component that is not a Frame or Dialog; when the
     * chain ends at null the JOptionPane root frame is used, and that call throws
     * HeadlessException in a headless environment.
     */
    private static Window getWindowForComponent(Component parentComponent) throws HeadlessException {
        if (parentComponent == null) {
            return JOptionPane.getRootFrame();
        }
        if (parentComponent instanceof Frame || parentComponent instanceof Dialog) {
            return (Window)parentComponent;
        }
        return getWindowForComponent(parentComponent.getParent());
    }        
}
