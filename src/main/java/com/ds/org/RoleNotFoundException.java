/*
 * Checked exception that OrgManager's role getters throw when no role matches.
 */
package com.ds.org;

public class RoleNotFoundException extends Exception {

    public RoleNotFoundException(String message) {
        super(message);
    }
}
