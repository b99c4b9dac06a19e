/*
 * Tests the PerfCompare program end to end. It writes its input files into a temporary folder,
 * launches it in a separate JVM with that folder as working directory, and checks the console
 * output and exit code. File names are read from the program itself, so the fixtures follow its
 * own list.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Runs the built program as the README starts it, in a folder holding the 30 files. */
public class PerfCompareTest {

  @TempDir Path dir;

  private String[] names() throws Exception {
    // The private static array is read by reflection; get(null) works because the field is static.
    Field field = PerfCompare.class.getDeclaredField("names");
    field.setAccessible(true);
    return (String[]) field.get(null);
  }

  /** Even files give ratios 0.5, 0.25, 0.5, 0.75, 1.0; odd files 1.5, 0.75, 0.5, 0.75, 2.0. */
  private void writeFiles() throws Exception {
    String[] names = names();
    for (int i = 0; i < names.length; ++i) {
      int odd = i % 2;
      // Setting odd raises the time, count and width numerators. For Time, one file of each pair
      // gives 0.5 and the other 1.5: mean 1.0, population deviation 0.5.
      String first = (1.0 + 2 * odd) + "\n-\n" + (1 + 2 * odd) + "\n1\n3.0\n" + (1.0 + odd);
      String second = "2.0\n-\n4\n2\n4.0\n1.0";
      Files.writeString(dir.resolve(names[i]), "a\nb\nc\n" + first + "\n-\n" + second + "\n-\n");
    }
  }

  private Process run() throws Exception {
    String java = Path.of(System.getProperty("java.home"), "bin", "java").toString();
    // Made absolute because the child process runs in the temporary folder, not the build root.
    String classes = Path.of("target", "classes").toAbsolutePath().toString();
    // Merging stderr lets the tests find exception names in the same stream.
    return new ProcessBuilder(java, "-cp", classes, "PerfCompare")
        .directory(dir.toFile()).redirectErrorStream(true).start();
  }

  private String output(Process process) throws Exception {
    return new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
  }

  @Test
  public void printsMeanAndPopulationDeviationOfEachRatio() throws Exception {
    writeFiles();
    Process process = run();
    // Output is drained before waitFor so a full pipe cannot stall the child.
    List<String> lines = output(process).lines().toList();
    assertEquals(0, process.waitFor());
    assertEquals(List.of(
        "Time    : 1.0 (0.5)",
        "Count   : 0.5 (0.25)",
        "Long    : 0.5 (0.0)",
        "Lendth  : 0.75 (0.0)",
        "Width   : 1.5 (0.5)"), lines);
  }

  @Test
  public void missingFileOrBadNumberStopsTheRun() throws Exception {
    writeFiles();
    String[] names = names();
    Path last = dir.resolve(names[names.length - 1]);
    // Every other file stays valid, so the missing one alone causes the failure.
    Files.delete(last);
    Process process = run();
    assertTrue(output(process).contains("java.io.FileNotFoundException"));
    assertNotEquals(0, process.waitFor());

    // A word stands where a number is expected.
    Files.writeString(last, "a\nb\nc\nslow\n");
    process = run();
    assertTrue(output(process).contains("java.lang.NumberFormatException"));
    assertNotEquals(0, process.waitFor());
  }
}
