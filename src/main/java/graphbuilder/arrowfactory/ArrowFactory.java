/*
 * Hands out arrow objects of the three kinds from one shared factory, which getInstance creates on
 * its first call and returns again on every later call.
 */
package graphbuilder.arrowfactory;

public class ArrowFactory {
    private static ArrowFactory instance;

    private ArrowFactory() {
    }

    public static ArrowFactory getInstance() {
        if (instance == null) {
            instance = new ArrowFactory();
        }
        return instance;
    }

    public SimpleArrow createSimpleArrow(int length, int width) {
        return new SimpleArrow(length, width);
    }

    public FilledArrow createFilledArrow(int length, int width) {
        return new FilledArrow(length, width);
    }

    /**
     * length2 is how far back from the tip the extra center point lies.
     */
    public FilledMagicArrow createFilledMagicArrow(int length, int width, int length2) {
        return new FilledMagicArrow(length, width, length2);
    }

}
