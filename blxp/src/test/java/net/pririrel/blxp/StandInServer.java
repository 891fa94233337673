package net.pririrel.blxp;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/** Runs the stand-in server on the plug-in as built (target/classes), in a folder of its own. */
final class StandInServer {
    private static final Path SERVER = Paths.get("../stubs/target/server.jar").toAbsolutePath();
    private static final Path PLUGIN = Paths.get("target/classes").toAbsolutePath();

    private final Process process;
    private final Writer input;
    private final BufferedReader output;

    StandInServer(Path dir, boolean worldGuard) throws IOException {
        List<String> command = new ArrayList<>(List.of(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
                "-jar", SERVER.toString()));
        if (worldGuard) {
            command.add("--worldguard");
        }
        command.add(PLUGIN.toString());
        process = new ProcessBuilder(command).directory(dir.toFile()).redirectError(ProcessBuilder.Redirect.DISCARD).start();
        input = new OutputStreamWriter(process.getOutputStream(), StandardCharsets.UTF_8);
        output = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8));
    }

    /** Runs the lines on a new server in the folder and returns all it printed. */
    static String run(Path dir, String... lines) throws Exception {
        return new StandInServer(dir, false).type(lines).stop();
    }

    /** Writes a file of the plug-in's data folder before the server starts, or while it runs. */
    static void writeData(Path dir, String file, String text) throws IOException {
        Files.createDirectories(dir.resolve("plugins/blXP"));
        Files.writeString(dir.resolve("plugins/blXP").resolve(file), text);
    }

    static String readData(Path dir, String file) throws IOException {
        return Files.readString(dir.resolve("plugins/blXP").resolve(file));
    }

    /** The lines that follow the first ones. */
    static String[] with(String[] first, String... more) {
        List<String> all = new ArrayList<>(List.of(first));
        all.addAll(List.of(more));
        return all.toArray(new String[0]);
    }

    StandInServer type(String... lines) throws IOException {
        for (String line : lines) {
            input.write(line + "\n");
        }
        input.flush();
        return this;
    }

    String readLine() throws IOException {
        return output.readLine();
    }

    /** Types stop and returns what the server printed after what was read already. */
    String stop() throws Exception {
        type("stop");
        String rest = output.lines().collect(Collectors.joining("\n"));
        process.waitFor();
        return rest;
    }
}
