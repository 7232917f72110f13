package net.ralsazo.randomtpplus.utils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

public class FileUtils {

    /**
     * The file's lines, or null when it cannot be read.
     */
    public static List<String> readFile(File file) {
        try {
            return Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Appends one line.
     */
    public static void writeFile(File file, String line) {
        writeFile(file, Collections.singletonList(line), false);
    }

    /**
     * Replaces the file's content with the lines.
     */
    public static void writeFile(File file, List<String> lines) {
        writeFile(file, lines, true);
    }

    /**
     * Writes the lines, replacing the content when overwrite, else after it.
     */
    public static void writeFile(File file, List<String> lines, boolean overwrite) {
        try (Writer writer = new FileWriter(file, !overwrite)) {
            for (String line : lines) {
                writer.write(line + "\n");
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }
}
