/*
 * Each job file becomes one dynamic test, run in file-name order after one launcher boot, with its
 * own temporary datapack and captured standard output. The Game is built at a job's first action
 * line, so write lines above it are already on disk when it first loads.
 */
package revival.originevolution;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.*;
import java.nio.file.*;
import java.util.stream.Stream;

import org.junit.jupiter.api.*;

import standin.*;

/**
 * Plays each src/test/jobs file: lines are typed, "write <file> <text>" adds to the datapack, "> text" (\n: new line)
 * must be printed since the last check, "! text" must not.
 */
class JobsTest {
    @BeforeAll
    static void boot() throws Exception {
        Launcher.boot();
    }

    @TestFactory
    Stream<DynamicTest> jobs() throws IOException {
        return Files.list(Path.of("src/test/jobs")).sorted().map(job -> DynamicTest.dynamicTest(job.toString(), () -> play(job)));
    }

    private static void play(Path job) throws Exception {
        Path pack = Files.createTempDirectory("pack");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true, UTF_8));
        Game game = null;
        boolean checked = false;
        for (String line : Files.readAllLines(job)) {
            String[] words = line.split(" ", 3);
            if (line.startsWith("> ") || line.startsWith("! ")) {
                // Passes for > when the text appears and for ! when it does not; a typed \n
                // becomes a real newline before the search.
                assertEquals(line.startsWith(">"), out.toString(UTF_8).contains(line.substring(2).replace("\\n", "\n")), line + " in\n" + out);
                checked = true;
            } else if (words[0].equals("write")) {
                Files.createDirectories(pack.resolve(words[1]).getParent());
                Files.writeString(pack.resolve(words[1]), words[2]);
            } else {
                // Output is reset only at the first action after a check, so checks in a row all
                // read the same output.
                if (checked) out.reset();
                checked = false;
                if (game == null) game = new Game(Path.of("stubs/example"), pack);
                game.run(new BufferedReader(new StringReader(line)));
            }
        }
    }
}
