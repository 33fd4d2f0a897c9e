/*
 * Builds FileWriter and FileStore objects already bound to a file, so callers get a configured
 * instance from one call. A store can be bound by file name alone or under a parent directory.
 */
package com.amazon.device.ads;

import java.io.File;

class FileFactory implements FileFactoryInterface {
    @Override
    public FileWriter createWriter(File parentDirectory, String fileName) {
        FileWriter writer = new FileWriter();
        writer.setFile(parentDirectory, fileName);
        return writer;
    }

    @Override
    public FileStore createStore(String fileName) {
        FileStore store = new FileStore();
        store.setFile(fileName);
        return store;
    }

    @Override
    public FileStore createStore(File parentDirectory, String fileName) {
        FileStore store = new FileStore();
        store.setFile(parentDirectory, fileName);
        return store;
    }
}
