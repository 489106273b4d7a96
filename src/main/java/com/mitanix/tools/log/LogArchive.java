/*
 * XlcwLog calls append for every line, and onPause drains the same static list to disk; both hold
 * the class lock, so lines logged from any thread land in one ordered buffer.
 */
package com.mitanix.tools.log;

import android.app.Application;

import com.mitanix.sdk.XLSDK;

import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the recent SDK log lines in memory and appends them to files/xlcw_log.txt when the game
 * pauses.
 */
public class LogArchive {
    private static final int MAX_LINES = 500;
    private static final List<String> lines = new ArrayList<>();

    static synchronized void append(String line) {
        // With 500 lines held, each new line first drops the oldest, so the 501st line evicts the
        // first.
        if (lines.size() >= MAX_LINES) {
            lines.remove(0);
        }
        lines.add(line);
    }

    public static synchronized void onPause() {
        Application app = XLSDK.getInstance().getApplication();
        // Nothing is written before the SDK has an application, or when the buffer is empty.
        if (app == null || lines.isEmpty()) {
            return;
        }
        try (FileWriter writer = new FileWriter(app.getFilesDir() + "/xlcw_log.txt", true)) {
            for (String line : lines) {
                writer.write(line + "\n");
            }
            // Cleared only after all lines are written; on an IOException the buffer is kept for
            // the next pause.
            lines.clear();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
