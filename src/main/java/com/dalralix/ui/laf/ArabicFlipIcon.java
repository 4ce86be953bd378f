/*
 * Wraps a Swing icon and paints it horizontally mirrored when the target component is
 * right-to-left; size queries pass straight to the wrapped icon.
 */
package com.dalralix.ui.laf;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.Icon;

public class ArabicFlipIcon implements Icon  {

     /** The source icon */
     private final Icon src;

     public ArabicFlipIcon( final Icon src ) {
         this.src = src;
     }

     public synchronized void paintIcon( final Component c,
                                         final Graphics g,
                                         int x, final int y ) {
        // Painting uses a copy, so the flip never changes the caller's Graphics; the copy is
        // disposed afterwards.
        final Graphics2D g2 = (Graphics2D)g.create();
        if ( !c.getComponentOrientation().isLeftToRight() ) {
            // Translating by the width and then scaling x by -1 maps each x to width minus x.
            g2.translate( getIconWidth(), 0 );
            g2.scale( -1, 1 );
            x = -x; // mirror x into the flipped coordinate space
        }
        src.paintIcon( c, g2, x, y );
        g2.dispose();
    }

    public int getIconWidth() { return src.getIconWidth(); }
    public int getIconHeight() { return src.getIconHeight(); }

}
