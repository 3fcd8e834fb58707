package com.ds.server;

import com.ds.org.OrgManager;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Hands out the org managers: one read from the classpath resource org.properties, and one for
 * each config code read from org-CODE.properties. Each file is read once, as UTF-8, and its
 * manager kept.
 */
public class OrgManagerFactory {

    /**
     * Keyed by resource name and guarded by the synchronized getManager.
     */
    private static final Map<String, OrgManager> managers = new HashMap<String, OrgManager>();

    public static OrgManager getOrgManager() {
        return getManager("org.properties");
    }

    public static OrgManager getOrgManager(String configCode) {
        // The config code branch reads org-branch.properties.
        return getManager("org-" + configCode + ".properties");
    }

    /**
     * Synchronized, so concurrent first calls read a file only once and share one manager.
     */
    private static synchronized OrgManager getManager(String resource) {
        OrgManager manager = managers.get(resource);
        if (manager == null) {
            InputStream in = OrgManagerFactory.class.getClassLoader().getResourceAsStream(resource);
            // A missing file throws and nothing is cached, so a later call tries again.
            if (in == null) {
                throw new IllegalStateException("Org data file not found on the classpath: " + resource);
            }
            Properties data = new Properties();
            // Closing the reader also closes the stream. A Reader avoids the ISO-8859-1 decoding
            // that load(InputStream) uses.
            try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                data.load(reader);
            } catch (IOException e) {
                throw new IllegalStateException("Cannot read org data file " + resource, e);
            }
            manager = new OrgManager(data);
            managers.put(resource, manager);
        }
        return manager;
    }
}
