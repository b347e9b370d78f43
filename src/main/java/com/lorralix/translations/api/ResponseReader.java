/*
 * Copies the stream into memory in 4096-byte chunks until read returns -1, then closes it and
 * decodes UTF-8 only at the end, so a character split between two chunks stays whole.
 */
package com.lorralix.translations.api;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a whole reply of the web service as UTF-8 text.
 */
final class ResponseReader {
    private final String text;

    ResponseReader(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        in.close();
        text = out.toString("UTF-8");
    }

    String getText() { return text; }
}
