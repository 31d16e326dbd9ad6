package norbezo.utils;

/**
 * A point with double coordinates.
 */
public class IPPoint {
  public double x;
  public double y;

  public IPPoint(double x, double y) {
    this.x = x;
    this.y = y;
  }
}
