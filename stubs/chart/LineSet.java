// Stand-in for a chart library's line data set: the values one line of a LineChartView joins.
package chart;

public class LineSet {
    public int[] points = new int[0];

    public void setPoints(int[] points) {
        this.points = points.clone();
    }
}
