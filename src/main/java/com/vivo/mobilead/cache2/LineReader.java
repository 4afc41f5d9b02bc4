/*
 * Reads lines from an InputStream through a fixed byte buffer, splitting on LF and dropping a CR
 * that directly precedes it. The unread part of the buffer runs from position to limit, and
 * fillBuffer refills it from index 0. readLine either finds a newline inside that window or
 * collects bytes across refills in a ByteArrayOutputStream. readLine and close both lock on the
 * wrapped stream, and close nulls the buffer so that later readLine calls fail with IOException.
 */
package com.vivo.mobilead.cache2;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

import strings.encoded.encoded.decoder.decoder.AdMediator;

public class LineReader implements Closeable {
    private final InputStream input;
    private final Charset charset;
    private byte[] buffer;
    private int position;
    private int limit;

    public LineReader(InputStream in, Charset charset) {
        this(in, 8192, charset);
    }

    /**
     * A negative capacity is rejected, and any charset not equal to IoUtils.DEFAULT_CHARSET is
     * rejected too.
     */
    public LineReader(InputStream in, int capacity, Charset charset) {
        if (in != null && charset != null) {
            if (capacity < 0) {
                throw new IllegalArgumentException(AdMediator.timer(new byte[]{}, 39));
            } else if (!charset.equals(IoUtils.DEFAULT_CHARSET)) {
                throw new IllegalArgumentException(AdMediator.timer(new byte[]{}, 205));
            } else {
                this.input = in;
                this.charset = charset;
                this.buffer = new byte[capacity];
            }
        } else {
            throw null;
        }
    }

    public boolean isEof() {
        // limit is set to -1 only in readLine just before a refill. It stays -1 only when that
        // refill hits end of stream and throws.
        return this.limit == -1;
    }

    private void fillBuffer() throws IOException {
        int result = this.input.read(this.buffer, 0, this.buffer.length);
        if (result == -1) {
            // End of stream surfaces as EOFException, so readLine never returns null. position and
            // limit are left unchanged on this path.
            throw new EOFException();
        } else {
            this.position = 0;
            this.limit = result;
        }
    }

    public String readLine() throws IOException {
        synchronized (this.input) {
            if (this.buffer == null) {
                throw new IOException(AdMediator.timer(new byte[]{}, 0));
            } else {
                // A new reader starts with position and limit both 0, so its first call always
                // refills.
                if (this.position >= this.limit) {
                    this.fillBuffer();
                }

                for (int i = this.position; i != this.limit; ++i) {
                    if (this.buffer[i] == 10) {
                        // The CR is only dropped when it lies inside the current window. Example:
                        // bytes 'a','b',13,10 at position 0 give i=3 and end=2, producing "ab" and
                        // moving position to 4.
                        int end = i != this.position && this.buffer[i - 1] == 13 ? i - 1 : i;
                        String result = new String(this.buffer, this.position, end - this.position, this.charset.name());
                        this.position = i + 1;
                        return result;
                    }
                }

                // No LF was found in the window, so the rest of the window is copied into a
                // growable stream with 80 bytes of slack. Its toString strips one trailing CR, so
                // a CR separated from its LF by a refill is still dropped.
                ByteArrayOutputStream out = new ByteArrayOutputStream(this.limit - this.position + 80) {
                    @Override
                    public String toString() {
                        int length = this.count;
                        if (length > 0 && this.buf[length - 1] == 13) {
                            --length;
                        }

                        try {
                            return new String(this.buf, 0, length, charset.name());
                        } catch (UnsupportedEncodingException exception) {
                            throw new AssertionError(exception);
                        }
                    }
                };

                while (true) {
                    out.write(this.buffer, this.position, this.limit - this.position);
                    // Setting limit to -1 before refilling makes isEof true if this refill throws
                    // EOFException. Any partial line already collected in out is not returned in
                    // that case.
                    this.limit = -1;
                    this.fillBuffer();

                    for (int i = this.position; i != this.limit; ++i) {
                        if (this.buffer[i] == 10) {
                            // When the LF is the first byte of the refilled window, no new bytes
                            // are added and the collected bytes alone form the line.
                            if (i != this.position) {
                                out.write(this.buffer, this.position, i - this.position);
                            }

                            this.position = i + 1;
                            return out.toString();
                        }
                    }
                }
            }
        }
    }

    @Override
    public void close() throws IOException {
        synchronized (this.input) {
            // Only the first close closes the stream, so calling close again does nothing.
            if (this.buffer != null) {
                this.buffer = null;
                this.input.close();
            }

        }
    }

    public static Charset getCharset(LineReader reader) {
        return reader.charset;
    }
}
