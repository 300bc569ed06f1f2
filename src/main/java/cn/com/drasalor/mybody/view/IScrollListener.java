/*
 * Receives horizontal scroll deltas; ChartViewGroup implements it by moving its bottom strip and
 * chart.
 */
package cn.com.drasalor.mybody.view;

public interface IScrollListener {
    void scrollby(int deltaX);
}
