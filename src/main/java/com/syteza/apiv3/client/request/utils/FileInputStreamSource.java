/*
 * Supplies streams over one file; every call opens a new FileInputStream at the first byte, and
 * its caller must close it.
 */
package com.syteza.apiv3.client.request.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

/**
 * Opens the file anew for each stream asked for.
 */
public class FileInputStreamSource implements InputStreamSource {

    private final File file;

    public FileInputStreamSource(File file) {
        this.file = file;
    }

    @Override
    public InputStream getInputStream() {
        try {
            return new FileInputStream(file);
        } catch (FileNotFoundException e) {
            // The file is first opened here, so a missing or unreadable file fails now, as an
            // unchecked exception that keeps the cause.
            throw new IllegalStateException("Cannot open " + file, e);
        }
    }
}
