/*
 * Checked exception that OrgManager.getOrgByID throws for an unknown org id.
 */
package com.ds.org;

public class OrgNotFoundException extends Exception {

    public OrgNotFoundException(String message) {
        super(message);
    }
}
