package com.brivavan.moegirlcafe.statics;

public interface Statics {
    /** The folder that holds def/ on disk, read on Windows. */
    String resPath = "src/main/resources/";
    int LOGIC_SERVER_PORT = 9001;
    int INTERNAL_SERVER_PORT = 9002;
    int HTTP_SERVER_PORT = 9003;
}
