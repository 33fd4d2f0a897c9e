package com.amazon.device.ads;

import java.io.File;

/**
 * Stand-in for the Amazon ad SDK's file store (the SDK cannot be had here): bound to one file, by
 * name alone or in a directory.
 */
class FileStore {

    File file;

    void setFile(String fileName) {
        file = new File(fileName);
    }

    void setFile(File parentDirectory, String fileName) {
        file = new File(parentDirectory, fileName);
    }
}
