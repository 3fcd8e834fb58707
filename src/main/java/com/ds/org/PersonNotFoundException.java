/*
 * Checked exception that OrgManager.getPersonByID throws for an unknown person id.
 */
package com.ds.org;

public class PersonNotFoundException extends Exception {

    public PersonNotFoundException(String message) {
        super(message);
    }
}
