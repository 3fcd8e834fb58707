package com.ds.server;

/**
 * A client's session: the config code that chooses its org data, and how it connected.
 */
public class JDSClientService {

    private final String configCode;
    private final ConnectInfo connectInfo;

    /**
     * A config code of branch names the resource org-branch.properties in
     * OrgManagerFactory.getOrgManager.
     */
    public JDSClientService(String configCode, ConnectInfo connectInfo) {
        this.configCode = configCode;
        this.connectInfo = connectInfo;
    }

    public String getConfigCode() {
        return configCode;
    }

    public ConnectInfo getConnectInfo() {
        return connectInfo;
    }
}
