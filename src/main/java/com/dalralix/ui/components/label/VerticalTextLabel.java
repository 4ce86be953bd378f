/*
 * A localizable label drawn through VerticalLabelUI, with a plain Tahoma font of the given size
 * (34 by default) and the CommonLabel.foreground2 theme color. getTextWidth measures the space the
 * text needs along its length.
 */
package com.dalralix.ui.components.label;

import com.dalralix.ui.l10n.components.JLocalizableLabel;

import java.awt.Font;
import java.awt.Graphics;

public class VerticalTextLabel extends JLocalizableLabel {

    private static final int DEFAULT_FONT_SIZE = 34;

    public VerticalTextLabel() {
        this(DEFAULT_FONT_SIZE);
    }

    public VerticalTextLabel(int fontSize) {
        this(null, fontSize);
    }

    public VerticalTextLabel(String labelKey, int fontSize) {
        super(labelKey);

        // The vertical UI is installed before the font is set, so the font change is applied to a
        // component that already uses it.
        setUI(new VerticalLabelUI(false));
        setFont(new Font("Tahoma", Font.PLAIN, fontSize));

        setThemePropertyForeground("CommonLabel.foreground2");
    }

    public int getTextWidth() {
        Graphics graphics = getGraphics();
        int width = 0;
        // Sum of the string width and the line height: a string 100 pixels wide with ascent 30 and
        // descent 7 gives 137. It returns 0 for null or empty text, or when getGraphics returns
        // null because the label is not displayable.
        if (getText() != null && getText().length() > 0 && graphics != null) {
            width = graphics.getFontMetrics().stringWidth(getText())
                    + graphics.getFontMetrics().getAscent()
                    + graphics.getFontMetrics().getDescent();
        }
        if (graphics != null) {
            // getGraphics hands out a new context each call, so it is disposed here.
            graphics.dispose();
        }
        return width;
    }
}
