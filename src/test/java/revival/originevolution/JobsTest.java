package revival.originevolution;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.*;
import java.nio.file.*;
import java.util.stream.Stream;

import org.junit.jupiter.api.*;

import standin.*;

/**
 * Each file in src/test/jobs plays the stand-in game on stubs/example: a line is typed in, but "write <file> <text>"
 * writes to a second datapack. "> text" (\n for a line break) must be printed since the last check, "! text" must not.
 */
class JobsTest {
    static {
        try {
            Launcher.boot();
        } catch (Exception error) {
            throw new IllegalStateException(error);
        }
    }

    @TestFactory
    Stream<DynamicTest> jobs() throws IOException {
        return Files.list(Path.of("src/test/jobs")).sorted().map(job -> DynamicTest.dynamicTest(job.toString(), () -> play(job)));
    }

    private static void play(Path job) throws Exception {
        Path pack = Files.createTempDirectory("pack");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream console = System.out;
        System.setOut(new PrintStream(out, true, UTF_8));
        Game game = null;
        boolean checked = false;
        try {
            for (String line : Files.readAllLines(job)) {
                String[] words = line.split(" ", 3);
                if (line.startsWith("> ") || line.startsWith("! ")) {
                    assertEquals(line.startsWith(">"), out.toString(UTF_8).contains(line.substring(2).replace("\\n", "\n")), line + " in\n" + out);
                    checked = true;
                    continue;
                }
                if (checked) out.reset();
                checked = false;
                if (words[0].equals("write")) {
                    Files.createDirectories(pack.resolve(words[1]).getParent());
                    Files.writeString(pack.resolve(words[1]), words[2]);
                    continue;
                }
                if (game == null) game = new Game(Path.of("stubs/example"), pack);
                game.run(new BufferedReader(new StringReader(line)));
            }
        } finally {
            System.setOut(console);
        }
    }
}
