package norbezo.tools;

public class FloatFormat {
  /**
   * Rounds value to the given number of decimals, half away from zero, and always shows them:
   * (-0.5, 2) gives "-0.50". A value that rounds to zero has no sign.
   */
  public static String toStringFixed(double value, int decimals) {
    long scale = 1;
    for (int i = 0; i < decimals; i++)
      scale *= 10;
    long n = Math.round(Math.abs(value) * scale);
    String digits = String.valueOf(n);
    while (digits.length() <= decimals)
      digits = "0" + digits;
    int point = digits.length() - decimals;
    String s = digits.substring(0, point);
    if (decimals > 0)
      s = s + "." + digits.substring(point);
    return (value < 0 && n != 0) ? "-" + s : s;
  }
}
