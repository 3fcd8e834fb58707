package com.ds.org;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * An org of the org structure; OrgManager reads and links it.
 */
public class Org {

    private final String orgId;
    String name;
    Org parent;
    /**
     * Filled in org-id order, since OrgManager links children while walking its sorted map.
     */
    final List<Org> children = new ArrayList<Org>();
    /**
     * Filled in person-id order by OrgManager's person pass.
     */
    final List<Person> persons = new ArrayList<Person>();
    final Set<String> roleIds = new TreeSet<String>();

    Org(String orgId) {
        this.orgId = orgId;
    }

    public String getOrgId() {
        return orgId;
    }

    public String getName() {
        return name;
    }

    /** The parent org, or null for a top org. */
    public Org getParent() {
        return parent;
    }

    /** The direct children. */
    public List<Org> getChildrenList() {
        return children;
    }

    /** All descendants, each org followed by its own subtree. */
    public List<Org> getChildrenRecursivelyList() {
        // Depth-first pre-order: below hq this gives sales, sales-north, tech, tech-dev.
        List<Org> result = new ArrayList<Org>();
        for (Org child : children) {
            result.add(child);
            result.addAll(child.getChildrenRecursivelyList());
        }
        return result;
    }

    /** The members. */
    public List<Person> getPersonList() {
        return persons;
    }
}
