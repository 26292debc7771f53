/*
 * Computes the corners of an arrowhead at the end of a line and passes them to a subclass to
 * paint. The line direction becomes a vector of arrow length that points from the tip back toward
 * the start. Its end is the base point, which is shifted sideways by width on each side to give
 * the two side corners.
 */
package graphbuilder.arrowfactory;

import java.awt.Graphics;

/**
 * Класс, описывающий общую структуру стрелочки(рельсу). Для построения используется медиана.
 */
public abstract class AbstractArrow {
    protected int length;
    protected int width;
    protected Graphics graphics;

    public AbstractArrow(int length, int width) {
        this.length = length; // Длина
        this.width = width; // Ширина
    }

    /**
     * Метод, который рисует стрелочку (рельсу с соответствующим наклоном, которая рисуется впереди).
     * @param gr - графический контекст, на котором рисуется стрелочка.
     * @param xTo - x координата точки, к которой проведена стрелка.
     * @param yTo - y координата точки, к которой проведена стрелка.
     * @param xFrom - x координата точки начала рельсы.
     * @param yFrom - y координата точки начала рельсы.
     */
    public void draw(Graphics gr, int xTo, int yTo, int xFrom, int yFrom) {
        double a , b ;
        int k = 3; // Произвольное положительное число, задающее направление до нормировки
        if (xTo - xFrom == 0) { // Если позиция рельсы по вертикали
            a = k;
            b = 0;
        } else if (yTo - yFrom == 0) { // Если позиция рельсы по горизонтали
            a = 0;
            b = k;
        } else {  // Иначе
            // After this, (b, -a) is proportional to (xTo - xFrom, yTo - yFrom), so it runs along
            // the line; the two branches above cover an undefined slope and a zero slope.
            a = -(double) (yTo - yFrom) / (xTo - xFrom) * k; // Свойство медиан в прямоугольном треугольнике
            b = k;
        }
        // Нормируем вектор до длины стрелки и направляем его в сторону начала рельсы
        double r1 = Math.sqrt(a * a + b * b);
        a = a / r1 * length;
        b = b / r1 * length;
        // Flips the vector when (b, -a) points away from the start. Example: from (0,0) to (10,0)
        // with length 8, b = 8 flips to -8 and the base is (2,0). Coinciding ends take the
        // vertical branch without a flip, so the head points up.
        if (a * (yFrom - yTo) > 0 || b * (xFrom - xTo) < 0) {
            a = -a;
            b = -b;
        }
        int x = (int) Math.round(xTo + b); // Координаты основания медиан в перпендикулярном нашей рельсе треугольнике
        int y = (int) Math.round(yTo - a);
        int[] coord = calculateSecondPoint(a, b, xTo, yTo);
        int xCenter = coord[0]; // Координаты GPS
        int yCenter = coord[1];

        // (a, -b) is now perpendicular to the line with length width; in the example with width 4,
        // left is (2,4) and right is (2,-4).
        a = - a / length * width;
        b = b / length * width;
        int xLeft = (int) Math.round(x + a); // Восстанавливаем квадрат, в данном случае - параллелограмм
        int yLeft = (int) Math.round(y - b);
        int xRight = (int) Math.round(x - a);
        int yRight = (int) Math.round(y + b);

        // Stored in the field because finalize reads it from here rather than taking it as a
        // parameter.
        graphics = gr;
        finalize(xTo, yTo, xLeft, yLeft, xRight, yRight, xCenter, yCenter);
    }

    /**
     * Служебный метод для вычисления второй точки рельсы.
     * Вычисляет, если необходимо. Если нет - присваивает 0,0.
     * @param xTo - x координата рельсы
     * @param yTo - y координата рельсы
     * @return массив, содержащий координаты искомой точки.
     */
    protected int[] calculateSecondPoint(double a, double b, int xTo, int yTo) {
        return new int[]{0, 0};
    }

    /**
     * Служебный метод для отрисовки рельсы разным видом для разных типов связи.
     */
    protected abstract void finalize(int xHead, int yHead, int xLeft, int yLeft, int xRight, int yRight, int xCenter, int yCenter);
}
