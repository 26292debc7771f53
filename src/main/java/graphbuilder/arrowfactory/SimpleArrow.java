/*
 * Draws the arrowhead as two open strokes from the side corners to the tip, ignoring the center
 * point.
 */
package graphbuilder.arrowfactory;

import graphbuilder.components.Settings;

import java.awt.BasicStroke;
import java.awt.Graphics2D;

/**
 * Простая стрелка.
 */
public class SimpleArrow extends AbstractArrow{

    public SimpleArrow(int length, int width) {
        super(length, width);
    }

    @Override
    public void finalize(int xHead, int yHead, int xLeft, int yLeft,
                         int xRight, int yRight, int xCenter, int yCenter) {
        Graphics2D gr = (Graphics2D) graphics;
        // The stroke width is edgeWidth divided by 1.7 and rounded, so an edgeWidth of 5 gives 3;
        // this stroke stays set on the caller's context after the method returns.
        BasicStroke pen = new BasicStroke(Math.round(Settings.getInstance().getValue("edgeWidth") / 1.7), BasicStroke.CAP_SQUARE, BasicStroke.JOIN_BEVEL);
        gr.setStroke(pen);
        gr.drawLine(xLeft, yLeft, xHead, yHead);
        gr.drawLine(xRight, yRight, xHead, yHead);
    }
}
