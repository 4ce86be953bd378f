/*
 * Translucent borderless window that draws a soft shadow frame 10 pixels wide around a client
 * window. It listens to the client: opening shows the shadow and starts following focus,
 * minimizing hides it and restoring shows it again. render places the shadow 10 pixels above and
 * left of the client and 20 pixels larger, and rebuilds four edge images only when the size
 * changes. paint clears the window and draws the images along its edges. dispose detaches it from
 * the client.
 */
package com.dalralix.ui.components.dialog;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.LinearGradientPaint;
import java.awt.Point;
import java.awt.RadialGradientPaint;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;
import java.awt.event.WindowListener;
import java.awt.image.BufferedImage;

import javax.swing.JWindow;

/**
 * This class represents a shadow window
 */
public class ShadowWindow extends JWindow implements WindowListener {
    /**
     * Gradient end points: opaque black and fully transparent gray; setOpacity(0.3) scales the
     * darkest point down further.
     */
    protected static final Color opaqueColor = new Color(0, 0, 0, 255);
    protected static final Color transparentColor = new Color(100, 100, 100, 0);

    /**
     * Set to null by dispose.
     */
    protected Window client;
    /**
     * Built by makeShadowImg; null until the first render, which is what triggers the first build.
     */
    protected BufferedImage upImage;
    protected BufferedImage leftImage;
    protected BufferedImage rightImage;
    protected BufferedImage downImage;

    private WindowFocusListener windowFocusListener;

    /**
     * Both orders of the same color pair, used with fractions 0 and 1 so each gradient spans its
     * whole length.
     */
    protected final Color[] opaqueToTransparentColors = new Color[]{
        opaqueColor,
        transparentColor};

    protected final Color[] transparentToOpaqueColors = new Color[]{
        transparentColor,
        opaqueColor};

    protected final float[] fractions = new float[]{
        0f, 1f};

    /**
     * Opaque at y=10 and transparent at y=0, so the top strip is darkest next to the client's top
     * edge.
     */
    protected final LinearGradientPaint upBorder = new LinearGradientPaint(
        0f, 10f,
        0f, 00f,
        fractions, opaqueToTransparentColors);

    /**
     * Transparent at x=0 and opaque at x=10, so the left strip is darkest next to the client.
     */
    protected final LinearGradientPaint leftBorder = new LinearGradientPaint(
        0f, 0f,
        10f, 0f,
        fractions, transparentToOpaqueColors);
    /**
     * Centered at (10,10) with radius 10, so the 10 by 10 top-left square shows a quarter circle
     * that fades away from the client's corner.
     */
    protected final RadialGradientPaint upLeftCorner = new RadialGradientPaint(10f, 10f, 10f, fractions, opaqueToTransparentColors);

    /**
     * Initializes a shadow window for particular client window
     *
     * @param client
     */
    public ShadowWindow(Window client) {
        // The client becomes the owner of this window.
        super(client);
        this.client = client;
        // Created here but only attached to the client in windowOpened.
        windowFocusListener = new WindowFocusListener() {
            public void windowLostFocus(final WindowEvent we) {
            }

            public void windowGainedFocus(final WindowEvent we) {
                bringToFront();
            }
        };

        // The whole window is drawn at 30 percent opacity, so the opaque black ends of the
        // gradients appear as 30 percent black.
        setOpacity(0.3f);
        // A fully transparent background leaves every undrawn pixel see-through, so only the
        // shadow strips show.
        final Color backgrnd = new Color(0, 0, 0, 0);
        setBackground(backgrnd);
        getContentPane().setBackground(backgrnd);
        setForeground(backgrnd);
        getContentPane().setForeground(backgrnd);

        // Matches the client's always-on-top state so the shadow stays in the same stacking layer
        // as the client.
        setAlwaysOnTop(client.isAlwaysOnTop());

        // Registers for the client window events handled by the window listener methods below.
        client.addWindowListener(this);

        setVisible(false);
    }

    /**
     * Renders the shadow window
     */
    public void render() {
        // Example: a client at (100,200) sized 400 by 300 gives a shadow at (90,190) sized 420 by
        // 320.
        final Point newLocation = new Point(client.getLocation().x - 10, client.getLocation().y - 10);
        final Dimension oldSize = getSize();
        final Dimension newSize = new Dimension(client.getWidth() + 20, client.getHeight() + 20);
        setLocation(newLocation);
        setSize(newSize);
        // Moves only reposition the window; images are rebuilt on the first render or when the
        // size changes.
        if (upImage == null || !oldSize.equals(newSize)) {
            makeShadowImg();
            repaint();
        }
    }

    /**
     * Makes shadow image
     */
    public void makeShadowImg() {
        // Same 20-pixel growth as render, so the images match the window size.
        final int w = client.getSize().width + 20;
        final int h = client.getSize().height + 20;
        final BufferedImage up = new BufferedImage(w, 10, BufferedImage.TYPE_INT_ARGB);
        final Graphics2D upGraphics = up.createGraphics();
        upGraphics.setColor(transparentColor);

        upGraphics.setPaint(upBorder);
        // The gradient covers x from 10 to w-10; the two 10-pixel corners are filled separately.
        upGraphics.fillRect(10, 0, w - 20, 10);

        upGraphics.setPaint(upLeftCorner);
        upGraphics.fillRect(0, 0, 10, 10);

        // Centered on the client's top-right corner; with w=420 the center is (410,10) and the
        // square spans x 410 to 420.
        RadialGradientPaint upRightCornerPaint = new RadialGradientPaint(w - 10 + 0f, 10f, 10f, fractions, opaqueToTransparentColors);
        upGraphics.setPaint(upRightCornerPaint);
        upGraphics.fillRect(w - 10, 0, 10, 10);
        upGraphics.dispose();
        upImage = up;


        final BufferedImage left = new BufferedImage(10, h, BufferedImage.TYPE_INT_ARGB);
        final Graphics2D leftGraphics = left.createGraphics();
        leftGraphics.setColor(transparentColor);

        leftGraphics.setPaint(leftBorder);
        // Only rows 10 to h-10 are filled; the corner rows stay transparent because paint draws
        // this image at (0,0), over the top and bottom strips.
        leftGraphics.fillRect(0, 10, 10, h - 20);
        leftGraphics.dispose();
        leftImage = left;


        final BufferedImage right = new BufferedImage(10, h, BufferedImage.TYPE_INT_ARGB);
        final Graphics2D rightGraphics = right.createGraphics();
        rightGraphics.setColor(transparentColor);

        // Opaque at x=0 because paint places this strip at the window's right edge minus 10, right
        // next to the client.
        final LinearGradientPaint rightBorderPaint = new LinearGradientPaint(
                0f, 0f,
                10f, 0f,
        fractions, opaqueToTransparentColors);
        rightGraphics.setPaint(rightBorderPaint);

        rightGraphics.fillRect(0, 10, 10, h - 20);
        rightGraphics.dispose();
        rightImage = right;

        final BufferedImage down = new BufferedImage(w, 10, BufferedImage.TYPE_INT_ARGB);
        final Graphics2D downGraphics = down.createGraphics();
        downGraphics.setColor(transparentColor);

        // Opaque at y=0, the row touching the client's bottom edge, and fading toward y=10.
        final LinearGradientPaint downBorderPaint = new LinearGradientPaint(
                0f, 0f,
                0f, 10f,
        fractions, opaqueToTransparentColors);
        downGraphics.setPaint(downBorderPaint);
        downGraphics.fillRect(10, 0, w - 20, 10);

        // The center is the top-left point of the bottom-right square, the client's bottom-right
        // corner in this strip's coordinates.
        RadialGradientPaint downRightCornerPaint = new RadialGradientPaint(w - 10, 0, 10f, fractions, opaqueToTransparentColors);
        downGraphics.setPaint(downRightCornerPaint);
        downGraphics.fillRect(w - 10, 0, 10, 10);

        // Centered at (10,0), the client's bottom-left corner in this strip's coordinates.
        RadialGradientPaint downLeftCornerPaint = new RadialGradientPaint(10f, 00f, 10f, fractions, opaqueToTransparentColors);
        downGraphics.setPaint(downLeftCornerPaint);
        downGraphics.fillRect(0, 0, 10, 10);
        downGraphics.dispose();
        downImage = down;
    }

    /**
     * Makes shadow image
     */
    public void makeShadowImg1() {
        // Draws the same frame as makeShadowImg into one w by h image, so the bottom and right
        // gradients are placed at h-10 and w-10 rather than at the origin.
        final int w = client.getSize().width + 20;
        final int h = client.getSize().height + 20;
        final BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        final Graphics2D g = img.createGraphics();
        g.setColor(transparentColor);

        g.setPaint(upBorder);
        g.fillRect(10, 0, w - 20, 10);


        g.setPaint(leftBorder);
        g.fillRect(0, 10, 10, h - 20);

        // Example: with h=320 the gradient runs from y=310, opaque, to y=320, transparent.
        LinearGradientPaint bottomBorderPaint = new LinearGradientPaint(
                0f, h - 10,
                0f, h,
        fractions, opaqueToTransparentColors);
        g.setPaint(bottomBorderPaint);
        g.fillRect(10, h - 10, w - 20, 10);

        LinearGradientPaint rightBorderPaint = new LinearGradientPaint(
                w - 10, 0f,
                w, 0f,
        fractions, opaqueToTransparentColors);
        g.setPaint(rightBorderPaint);
        g.fillRect(w - 10, 10, 10, h - 20);

        g.setPaint(upLeftCorner);
        g.fillRect(0, 0, 10, 10);

        RadialGradientPaint upRightCornerPaint = new RadialGradientPaint(w - 10 + 0f, 10f, 10f, fractions, opaqueToTransparentColors);
        g.setPaint(upRightCornerPaint);
        g.fillRect(w - 10, 0, 10, 10);

        RadialGradientPaint downRightCornerPaint = new RadialGradientPaint(w - 10, h - 10, 10f, fractions, opaqueToTransparentColors);
        g.setPaint(downRightCornerPaint);
        g.fillRect(w - 10, h - 10, 10, 10);

        RadialGradientPaint downLeftCornerPaint = new RadialGradientPaint(10f, h - 10, 10f, fractions, opaqueToTransparentColors);
        g.setPaint(downLeftCornerPaint);
        g.fillRect(0, h - 10, 10, 10);
        g.dispose();
    }

    /**
     * Paints shadow corners on the shadow window
     *
     * @param g
     */
    public void paint(final Graphics g) {
        ((Graphics2D) g).setBackground(new Color(0, 0, 0, 0));
        // Clears to transparent first, so pixels from an earlier, larger size do not remain.
        g.clearRect(0, 0, getWidth(), getHeight());

        // Top, then left at the origin, right at width-10 and bottom at height-10; the left and
        // right images leave their corner rows empty, so the corners drawn by the top and bottom
        // strips stay visible.
        g.drawImage(upImage, 0, 0, this);
        g.drawImage(leftImage, 0, 0, this);
        g.drawImage(rightImage, getWidth() - 10, 0, this);
        g.drawImage(downImage, 0, getHeight() - 10, this);

    }

    /**
     * Sets shadow window visibility state
     *
     * @param b
     */
    public void setVisible(final boolean b) {
        // Renders only when changing from hidden to visible, so repeated show calls do not
        // reposition or rebuild.
        final boolean previousState = isVisible();
        super.setVisible(b);
        if (b && !previousState) {
            render();
        }
    }

    /**
     * Cleans the shadow frame and destroys its internal references
     */
    public void dispose() {
        // The null check lets dispose run more than once; later calls only reach super.dispose.
        if (client != null) {
            client.removeWindowListener(this);
            client.removeWindowFocusListener(windowFocusListener);
            client = null;
            windowFocusListener = null;
        }
        super.dispose();
    }

    /**
     * Make the shadow frame visible
     *
     * @param we
     */
    public void windowOpened(final WindowEvent we) {
        // The focus listener starts only once the client is open, so focus changes keep the shadow
        // stacked below it.
        setVisible(true);
        client.addWindowFocusListener(windowFocusListener);
    }

    /**
     * NOT IMPLEMENTED
     *
     * @param we
     */
    public void windowClosing(final WindowEvent we) {
    }

    /**
     * NOT IMPLEMENTED
     *
     * @param we
     */
    public void windowClosed(final WindowEvent we) {
    }

    /**
     * Hide the shadow frame
     *
     * @param we
     */
    public void windowIconified(final WindowEvent we) {
        // Follows the client being minimized.
        setVisible(false);
    }

    /**
     * Show the shadow frame
     *
     * @param we
     */
    public void windowDeiconified(final WindowEvent we) {
        // Showing again triggers render, which re-places the shadow around the client.
        setVisible(true);
    }

    /**
     * NOT IMPLEMENTED
     *
     * @param we
     */
    public void windowActivated(final WindowEvent we) {
    }

    /**
     * NOT IMPLEMENTED
     *
     * @param we
     */
    public void windowDeactivated(final WindowEvent we) {
    }

    /**
     * Reorder the z-order of shadow and client frames
     */
    private void bringToFront() {
        // The shadow is raised first and the client second, so the client ends up above its own
        // shadow.
        toFront();
        client.toFront();
    }
}
