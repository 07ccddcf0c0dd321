/*
 * Prints each loggable record to System.out as text from its formatter. The formatter's head text
 * is printed before the first published record, and its tail is printed on close. publish and
 * close share the headWritten flag, so the head appears only once and before the tail, whichever
 * of them runs first.
 */
package cn.com.pelrara.publicinspect.util.logging;

import java.util.logging.ErrorManager;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.SimpleFormatter;

public class PelraraHandler extends Handler {
    private boolean headWritten = false;

    /**
     * Constructs a handler that writes to System.out
     */
    public PelraraHandler() {
        super();
        // isLoggable drops records whose level value is below DEBUG's 620, e.g. FINE (500) is
        // dropped and INFO (800) is kept.
        setLevel(PelraraLevel.DEBUG);
        setFilter(null);
        // The output uses SimpleFormatter unless setFormatter is called again.
        setFormatter(new SimpleFormatter());
    }

    @Override
    public void close() {
        // The head is printed here as well when nothing was published, so output always starts
        // with the head.
        if (!headWritten) {
            String buf = getFormatter().getHead(this);
            System.out.println(buf);
            headWritten = true;
        }

        String buf = getFormatter().getTail(this);
        System.out.println(buf);

        flush();
    }

    @Override
    public void flush() {

    }

    @Override
    public void publish(LogRecord record) {
        if (isLoggable(record)) {
            String msg = getFormatter().format(record);

            try {
                if (!headWritten) {
                    String buf = getFormatter().getHead(this);
                    System.out.println(buf);
                    headWritten = true;
                }

                System.out.println(msg);
            } catch (Exception ex) {
                // Print failures go to the handler's ErrorManager instead of reaching the code
                // that logged.
                reportError(null, ex, ErrorManager.WRITE_FAILURE);
            }
        }
    }
}
