package com.ds.org;

/**
 * What a role is: Role, Duty, Group, Position and PersonLevel are held by persons, OrgRole and
 * OrgLevel by orgs.
 */
public enum RoleType {
    /**
     * The constant names are the exact values role.ID.type must hold, matched case-sensitively.
     */
    Role, Duty, Group, Position, PersonLevel, OrgRole, OrgLevel
}
