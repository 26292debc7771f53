/*
 * Paints the arrowhead as two filled triangles that share the tip and a center point on the shaft.
 * The back edge is notched toward the tip when length2 is less than length, and it points past the
 * base when length2 is greater.
 */
package graphbuilder.arrowfactory;

import java.awt.Graphics2D;

/**
 * Стрелка с заливкой и GPS
 */
public class FilledMagicArrow extends AbstractArrow{

    private final int length2;

    public FilledMagicArrow(int length, int width, int length2) {
        super(length, width);
        this.length2 = length2;
    }

    @Override
    public void finalize(int xHead, int yHead, int xLeft, int yLeft,
                          int xRight, int yRight, int xCenter, int yCenter) {
        Graphics2D gr = (Graphics2D) graphics;
        int[] xPointsLeft = new int[3];
        int[] yPointsLeft = new int[3];
        int[] xPointsRight = new int[3];
        int[] yPointsRight = new int[3];

        xPointsLeft[0] = xHead;
        xPointsLeft[1] = xLeft;
        xPointsLeft[2] = xCenter;
        yPointsLeft[0] = yHead;
        yPointsLeft[1] = yLeft;
        yPointsLeft[2] = yCenter;
        xPointsRight[0] = xHead;
        xPointsRight[1] = xRight;
        xPointsRight[2] = xCenter;
        yPointsRight[0] = yHead;
        yPointsRight[1] = yRight;
        yPointsRight[2] = yCenter;

        gr.fillPolygon(xPointsLeft, yPointsLeft, 3);
        gr.fillPolygon(xPointsRight, yPointsRight, 3);
    }

    @Override
    protected int[] calculateSecondPoint(double a, double b, int xTo, int yTo) {
        // a and b arrive already scaled to length and pointing toward the start, so rescaling them
        // to length2 puts the center length2 back along the shaft; with length 8, length2 5 and a
        // line from (0,0) to (10,0), the center is (5,0).
        a = (a / length) * length2;
        b = (b / length) * length2;
        int xCenter = (int) Math.round(xTo + b);
        int yCenter = (int) Math.round(yTo - a);
        return new int[]{xCenter, yCenter};
    }
}
