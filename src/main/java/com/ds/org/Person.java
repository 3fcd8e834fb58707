package com.ds.org;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * A person of the org structure; OrgManager reads and links it.
 */
public class Person {

    private final String id;
    String name;
    String email;
    String mobile;
    /**
     * One entry per listed org id, in the order of person.ID.orgs.
     */
    final List<Org> orgs = new ArrayList<Org>();
    /**
     * Kept sorted. It includes ids with no role entry, which match no Role.
     */
    final Set<String> roleIds = new TreeSet<String>();

    Person(String id) {
        this.id = id;
    }

    public String getID() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getMobile() {
        return mobile;
    }

    /** The orgs this person belongs to. */
    public List<Org> getOrgList() {
        return orgs;
    }

    /** The ids of every role this person holds, of any type. */
    public Set<String> getRoleIdList() {
        return roleIds;
    }
}
