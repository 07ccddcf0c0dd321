/*
 * Formats each java.util.logging record as its localized level name followed directly by the
 * formatted message and the platform line separator, then appends the printed stack trace of any
 * attached throwable.
 */
package cn.com.pelrara.publicinspect.util.logging;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.logging.Formatter;
import java.util.logging.LogRecord;

public class PelraraFormatter extends Formatter {
    // This method is called for every log records
    @Override
    public String format(LogRecord rec) {
        StringBuffer buf = new StringBuffer();
        // Minimize memory allocations here.
        String message = formatMessage(rec);
        // No space is put between level and message, e.g. level DEBUG and message "start" give
        // "DEBUGstart".
        buf.append(rec.getLevel().getLocalizedName());
        buf.append(message);
        buf.append(lineSeparator);

        if (rec.getThrown() != null) {
            try {
                StringWriter sw = new StringWriter();
                PrintWriter pw = new PrintWriter(sw);

                // The stack trace is printed into a StringWriter so it becomes part of the same
                // returned string.
                rec.getThrown().printStackTrace(pw);

                pw.close();

                buf.append(sw.toString());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        return buf.toString();
    }

    /**
     * Instance initializers run during construction, so this is set before any format call even
     * though it is declared below it.
     */
    private final String lineSeparator = System.getProperty("line.separator");
}
