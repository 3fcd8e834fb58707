package com.ds.org;

import java.util.ArrayList;
import java.util.List;

/**
 * A role of some RoleType; the by-name lookups of OrgManager match its name.
 */
public class Role {

    private final String roleId;
    String name;
    RoleType type;
    /**
     * Filled by OrgManager while it walks persons by id, so the list is in person-id order.
     */
    final List<String> personIds = new ArrayList<String>();

    Role(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleId() {
        return roleId;
    }

    public RoleType getType() {
        return type;
    }

    /** The ids of the persons holding this role. */
    public List<String> getPersonIdList() {
        return personIds;
    }
}
