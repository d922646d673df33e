package com.lanvonia.lanvonia.config;

import com.lanvonia.lanvonia.prefs.SharedPrefs;

/**
 * Runtime configuration: the server environment chosen on the login page (saved as
 * {@code app_net_environment}, the app restarts after a change).
 * 0 test, 1 development, 2 pre-release, 3 production (the default of a release build).
 */
public final class AppConfig {

    /**
     * Index into both SERVERS and H5_SERVERS; 3 selects the production hosts.
     */
    public static final int DEFAULT_ENVIRONMENT = 3;

    /**
     * SERVERS and H5_SERVERS are read with the same index, so both must keep four entries in the
     * same order.
     */
    private static final String[] SERVERS = {
            "http://api-test.lessons.example",
            "http://api-dev.lessons.example",
            "https://api-pre.lessons.example",
            "https://api.lessons.example"};

    private static final String[] H5_SERVERS = {
            "http://h5-test.lessons.example",
            "http://h5-dev.lessons.example",
            "https://h5-pre.lessons.example",
            "https://h5.lessons.example"};

    /**
     * Read once when the class loads, so a change applies only after the restart. A stored value
     * outside 0..3 makes h5Url() throw ArrayIndexOutOfBoundsException, and serverUrl() too when
     * the property is unset.
     */
    public static int environment = SharedPrefs.getInt("app_net_environment", DEFAULT_ENVIRONMENT);

    /**
     * The API server of the current environment; the system property {@code lanvonia.server}
     * (e.g. http://127.0.0.1:8765) replaces it for every environment.
     */
    public static String serverUrl() {
        String server = System.getProperty("lanvonia.server");
        return server != null && server.length() > 0 ? server : SERVERS[environment];
    }

    public static String h5Url() {
        return H5_SERVERS[environment];
    }

    /**
     * A relative path of ServiceUrls/ApiUrls resolved on the current server; absolute urls stay.
     */
    public static String resolve(String url) {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        }
        String base = serverUrl();
        return (base.endsWith("/") ? base : base + "/") + (url.startsWith("/") ? url.substring(1) : url);
    }
}
