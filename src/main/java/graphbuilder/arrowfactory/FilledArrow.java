/*
 * Paints the arrowhead as one filled triangle through the tip and the two side corners; the center
 * point is ignored.
 */
package graphbuilder.arrowfactory;

import java.awt.Graphics2D;

/**
 * Стрелка с заливкой.
 */
public class FilledArrow extends AbstractArrow{

    public FilledArrow(int length, int width) {
        super(length, width);
    }

    /**
     * Рисует залитую треугольную стрелку.
     */
    @Override
    public void finalize(int xHead, int yHead, int xLeft, int yLeft,
                    int xRight, int yRight, int xCenter, int yCenter) {

        // The cast requires that draw was called with a Graphics2D, and the fill uses that
        // context's current color.
        Graphics2D gr = (Graphics2D) graphics;
        int[] xPoints = new int[3];
        int[] yPoints = new int[3];

        xPoints[0] = xHead;
        xPoints[1] = xLeft;
        xPoints[2] = xRight;
        yPoints[0] = yHead;
        yPoints[1] = yLeft;
        yPoints[2] = yRight;

        gr.fillPolygon(xPoints, yPoints, 3);
    }
}
