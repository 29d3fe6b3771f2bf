/*
 * Copies an input stream to an output stream in chunks of bufferSize bytes until end of stream and
 * returns the byte count. When closeStreams is true, both streams are closed on success and on
 * failure, and close errors are ignored.
 */
package app.util;

import androidx.annotation.RecentlyNonNull;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

@Deprecated
public final class StreamCopier {
    @Deprecated
    public static long copyStream(@RecentlyNonNull InputStream input, @RecentlyNonNull OutputStream output,
                                  boolean closeStreams, int bufferSize) throws IOException {
        int read;
        byte[] buffer = new byte[bufferSize];
        long total = 0;
        try {
            while (true) {
                read = input.read(buffer, 0, bufferSize);
                if (read == -1) {
                    break;
                }
                // A long total keeps counting past 2 GB.
                total += read;
                output.write(buffer, 0, read);
            }
        } catch (Throwable e) {
            if (closeStreams) {
                if (input != null) {
                    try {
                        input.close();
                    } catch (IOException unused) {
                    }
                }

                if (output != null) {
                    try {
                        output.close();
                    } catch (IOException unused) {
                    }
                }
            }
            // After closing, the original error is rethrown unchanged, so the caller sees the copy
            // failure rather than any close error.
            throw e;
        }
        if (closeStreams) {
            try {
                input.close();
            } catch (IOException unused) {
            }
            if (output != null) {
                try {
                    output.close();
                } catch (IOException unused) {
                }
            }
        }
        return total;
    }
}
