package com.amazon.device.ads;

import java.io.File;

/**
 * Stand-in for the Amazon ad SDK's file writer (the SDK cannot be had here): bound to one file.
 */
class FileWriter {

    File file;

    void setFile(File parentDirectory, String fileName) {
        file = new File(parentDirectory, fileName);
    }
}
