package com.amazon.device.ads;

import java.io.File;

/**
 * Stand-in for the Amazon ad SDK's file factory type (the SDK cannot be had here).
 */
interface FileFactoryInterface {

    FileWriter createWriter(File parentDirectory, String fileName);

    FileStore createStore(String fileName);

    FileStore createStore(File parentDirectory, String fileName);
}
