/*
 * Reads a fixed list of text files, each holding two blocks of measurements, and computes five
 * ratios of the first block's values to the second block's: time, path count, long-edge count,
 * path length and path width. main builds one PerfCompare per file. The constructor parses the
 * file, closes it and stores the ratios. main then averages each ratio over all files and prints
 * it with its population standard deviation. A missing file or a line that does not parse stops
 * the whole run with an exception.
 */
import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class PerfCompare {

  /**
   * Paths are resolved against the working directory, and the length of this array is the divisor
   * for every mean and standard deviation.
   */
  private static String[] names = {
      "perf_iut_amphi1.txt",
      "perf_iut_amphi2.txt",
      "perf_iut_corridor1.txt",
      "perf_iut_corridor2.txt",
      "perf_iut_entrance.txt",
      "perf_iut_labo1.txt",
      "perf_iut_labo2.txt",
      "perf_iut_library1.txt",
      "perf_iut_mul1.txt",
      "perf_iut_mul2.txt",
      "perf_iut_office1.txt",
      "perf_iut_office2.txt",
      "perf_iut_office4.txt",
      "perf_iut_outdoor1.txt",
      "perf_iut_outdoor2.txt",
      "perf_iut_outdoor3.txt",
      "perf_iut_scc1.txt",
      "perf_iut_scc2.txt",
      "perf_iut_scc3.txt",
      "perf_loria_indoor1.txt",
      "perf_loria_indoor2.txt",
      "perf_loria_indoor3.txt",
      "perf_loria_office1.txt",
      "perf_loria_outdoor1.txt",
      "perf_vosges_castle1.txt",
      "perf_vosges_castle2.txt",
      "perf_vosges_corridor1.txt",
      "perf_vosges_detail1.txt",
      "perf_vosges_detail2.txt",
      "perf_vosges_detail3.txt",
  };

  /**
   * Set once by the constructor; a zero divisor there yields Infinity or NaN instead of throwing,
   * and that value then carries into the mean.
   */
  private double timeRatio = 0.;

  private double countRatio = 0.;

  private double longRatio = 0.;

  private double lengthRatio = 0.;

  private double widthRatio = 0.;

  public static void main(String[] args) throws IOException {

    PerfCompare[] perfs = new PerfCompare[PerfCompare.names.length];
    double timeMeanRatio = 0.0;
    double countMeanRatio = 0.0;
    double longMeanRatio = 0.0;
    double lengthMeanRatio = 0.0;
    double widthMeanRatio = 0.0;

    // The first pass only sums, because the mean must be known before any deviation can be taken.
    for (int i = 0; i < PerfCompare.names.length; ++i) {
      perfs[i] = new PerfCompare(PerfCompare.names[i]);
      timeMeanRatio += perfs[i].timeRatio;
      countMeanRatio += perfs[i].countRatio;
      longMeanRatio += perfs[i].longRatio;
      lengthMeanRatio += perfs[i].lengthRatio;
      widthMeanRatio += perfs[i].widthRatio;
    }

    timeMeanRatio /= PerfCompare.names.length;
    countMeanRatio /= PerfCompare.names.length;
    longMeanRatio /= PerfCompare.names.length;
    lengthMeanRatio /= PerfCompare.names.length;
    widthMeanRatio /= PerfCompare.names.length;

    double timeStdDevRatio = 0.0;
    double countStdDevRatio = 0.0;
    double longStdDevRatio = 0.0;
    double lengthStdDevRatio = 0.0;
    double widthStdDevRatio = 0.0;

    // The second pass adds squared deviations from the finished means.
    for (int i = 0; i < PerfCompare.names.length; ++i) {
      timeStdDevRatio += (perfs[i].timeRatio - timeMeanRatio) * (perfs[i].timeRatio - timeMeanRatio);
      countStdDevRatio += (perfs[i].countRatio - countMeanRatio) * (perfs[i].countRatio - countMeanRatio);
      longStdDevRatio += (perfs[i].longRatio - longMeanRatio) * (perfs[i].longRatio - longMeanRatio);
      lengthStdDevRatio += (perfs[i].lengthRatio - lengthMeanRatio) * (perfs[i].lengthRatio - lengthMeanRatio);
      widthStdDevRatio += (perfs[i].widthRatio - widthMeanRatio) * (perfs[i].widthRatio - widthMeanRatio);
    }

    // Dividing by the file count rather than one less gives the population deviation; for example,
    // ratios 0.5 and 1.5 have mean 1.0, squares 0.25 each, sum 0.5, then 0.5/2 = 0.25, whose
    // square root is 0.5.
    timeStdDevRatio = Math.sqrt(timeStdDevRatio / PerfCompare.names.length);
    countStdDevRatio = Math.sqrt(countStdDevRatio / PerfCompare.names.length);
    longStdDevRatio = Math.sqrt(longStdDevRatio / PerfCompare.names.length);
    lengthStdDevRatio = Math.sqrt(lengthStdDevRatio / PerfCompare.names.length);
    widthStdDevRatio = Math.sqrt(widthStdDevRatio / PerfCompare.names.length);

    // Each line prints the mean followed by its standard deviation in parentheses.
    System.out.println("Time    : " + timeMeanRatio + " (" + timeStdDevRatio + ")");
    System.out.println("Count   : " + countMeanRatio + " (" + countStdDevRatio + ")");
    System.out.println("Long    : " + longMeanRatio + " (" + longStdDevRatio + ")");
    System.out.println("Lendth  : " + lengthMeanRatio + " (" + lengthStdDevRatio + ")");
    System.out.println("Width   : " + widthMeanRatio + " (" + widthStdDevRatio + ")");
  }

  public PerfCompare(String fileName) throws IOException {
    try (BufferedReader input = new BufferedReader(new FileReader(fileName))) {
      String line;

      // The first block is three ignored lines, the time, one ignored line, then count, long-edge
      // count, length and width on one line each, then one more ignored line.
      input.readLine();
      input.readLine();
      input.readLine();
      line = input.readLine();
      double time = new Double(line);
      input.readLine();
      line = input.readLine();
      int pathCount = new Integer(line);
      line = input.readLine();
      int pathLongEdgeCount = new Integer(line);
      line = input.readLine();
      double pathLength = new Double(line);
      line = input.readLine();
      double pathWidth = new Double(line);
      input.readLine();

      // The second block follows at once with the same layout minus the three leading lines.
      line = input.readLine();
      double totalTime = new Double(line);
      input.readLine();
      line = input.readLine();
      int totalPathCount = new Integer(line);
      line = input.readLine();
      int totalPathLongEdgeCount = new Integer(line);
      line = input.readLine();
      double totalPathLength = new Double(line);
      line = input.readLine();
      double totalPathWidth = new Double(line);
      input.readLine();
      // Each ratio divides the first block's value by the second's; time 2.0 over total 8.0 gives
      // 0.25.
      this.timeRatio = time / totalTime;
      this.countRatio = (double) pathCount / totalPathCount;
      this.longRatio = (double) pathLongEdgeCount / totalPathLongEdgeCount;
      this.lengthRatio = pathLength / totalPathLength;
      this.widthRatio = pathWidth / totalPathWidth;
    }
  }
}
