/*
 * Builds an in-memory org structure from flat properties and answers lookups over it. The
 * constructor works in passes. One scan of every key creates an empty Org, Person or Role per id,
 * then roles are filled, orgs are linked to their parents, and persons are linked to their orgs
 * and registered on their roles, so every id a later pass resolves already has its object. Id
 * lookups throw a not-found exception when the id is absent. List lookups return new lists that
 * are empty when nothing matches, and every typed lookup goes through findRole.
 */
package com.ds.org;

import com.ds.common.util.StringUtility;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

/**
 * One org structure held in memory, read from the properties of one org data file:
 * org.ID.name, org.ID.parent, org.ID.roles, person.ID.name, person.ID.email, person.ID.mobile,
 * person.ID.orgs, person.ID.roles, role.ID.name and role.ID.type, lists separated by ':'.
 * Orgs, persons and roles are kept in the order of their ids.
 */
public class OrgManager {

    /**
     * Keyed by id and written only by the constructor, these sorted maps decide the order of every
     * list built here, including each org's children and members and each role's holders.
     */
    private final Map<String, Org> orgs = new TreeMap<String, Org>();
    private final Map<String, Person> persons = new TreeMap<String, Person>();
    private final Map<String, Role> roles = new TreeMap<String, Role>();

    /**
     * Bad data stops construction instead of leaving a partial structure: knownOrg throws
     * IllegalArgumentException for an unknown org id, and a bad role type fails at valueOf.
     */
    public OrgManager(Properties data) {
        for (String key : data.stringPropertyNames()) {
            // Only keys with two or more dots count. For org.sales.name first is 3 and last is 9,
            // giving kind org and id sales. The id runs to the last dot, so it may contain dots
            // itself; keys like org.name, and keys of any other kind, are ignored.
            int first = key.indexOf('.');
            int last = key.lastIndexOf('.');
            if (first < last) {
                String kind = key.substring(0, first);
                String id = key.substring(first + 1, last);
                if (kind.equals("org")) {
                    // computeIfAbsent keeps the first object, so all the keys of one id share it.
                    orgs.computeIfAbsent(id, Org::new);
                } else if (kind.equals("person")) {
                    persons.computeIfAbsent(id, Person::new);
                } else if (kind.equals("role")) {
                    roles.computeIfAbsent(id, Role::new);
                }
            }
        }
        for (Role role : roles.values()) {
            String prefix = "role." + role.getRoleId();
            role.name = data.getProperty(prefix + ".name");
            // valueOf wants the exact constant name, case included: a missing type property throws
            // NullPointerException and an unknown one throws IllegalArgumentException.
            role.type = RoleType.valueOf(data.getProperty(prefix + ".type"));
        }
        for (Org org : orgs.values()) {
            String prefix = "org." + org.getOrgId();
            org.name = data.getProperty(prefix + ".name");
            String parentId = data.getProperty(prefix + ".parent");
            if (parentId != null) {
                org.parent = knownOrg(parentId, prefix + ".parent");
                // Children are appended as orgs are visited, so each child list is in id order.
                org.parent.children.add(org);
            }
            // ids drops empty pieces and yields nothing for a missing property; roleIds is a set,
            // so a repeated id is kept once.
            org.roleIds.addAll(ids(data.getProperty(prefix + ".roles")));
        }
        for (Person person : persons.values()) {
            String prefix = "person." + person.getID();
            person.name = data.getProperty(prefix + ".name");
            person.email = data.getProperty(prefix + ".email");
            person.mobile = data.getProperty(prefix + ".mobile");
            // The person and each listed org are added to each other; both sides are plain lists,
            // so an org listed twice appears twice in each.
            for (String orgId : ids(data.getProperty(prefix + ".orgs"))) {
                Org org = knownOrg(orgId, prefix + ".orgs");
                person.orgs.add(org);
                org.persons.add(person);
            }
            for (String roleId : ids(data.getProperty(prefix + ".roles"))) {
                // Every listed role id stays on the person, even one with no role keys, but only a
                // known role records the person back; a role id repeated in one person's list
                // records that person twice on the role.
                person.roleIds.add(roleId);
                Role role = roles.get(roleId);
                if (role != null) {
                    role.personIds.add(person.getID());
                }
            }
        }
    }

    /**
     * Null gives an empty list; for ':x:' split yields '', 'x' and '', and only x is kept.
     */
    private static List<String> ids(String list) {
        List<String> ids = new ArrayList<String>();
        if (list != null) {
            for (String id : StringUtility.split(list, ":")) {
                if (!id.isEmpty()) {
                    ids.add(id);
                }
            }
        }
        return ids;
    }

    /**
     * Used only while linking; key is the property being read, so the message shows where the
     * unknown id came from.
     */
    private Org knownOrg(String orgId, String key) {
        Org org = orgs.get(orgId);
        if (org == null) {
            throw new IllegalArgumentException(key + " names an unknown org: " + orgId);
        }
        return org;
    }

    public Org getOrgByID(String orgId) throws OrgNotFoundException {
        Org org = orgs.get(orgId);
        if (org == null) {
            throw new OrgNotFoundException("Org not found: " + orgId);
        }
        return org;
    }

    public List<Org> getOrgs() {
        return new ArrayList<Org>(orgs.values());
    }

    public Person getPersonByID(String personId) throws PersonNotFoundException {
        Person person = persons.get(personId);
        if (person == null) {
            throw new PersonNotFoundException("Person not found: " + personId);
        }
        return person;
    }

    public List<Person> getPersons() {
        return new ArrayList<Person>(persons.values());
    }

    /**
     * Matches on the id alone, whatever the role's type, unlike the typed getters below.
     */
    public Role getRoleByID(String roleId) throws RoleNotFoundException {
        Role role = roles.get(roleId);
        if (role == null) {
            throw new RoleNotFoundException("Role not found: " + roleId);
        }
        return role;
    }

    /** The role of that type with that id, or with that name when the id is null; else null. */
    private Role findRole(RoleType type, String roleId, String name) {
        // A linear scan in id order, so among roles of one type that share a name, the one with
        // the smallest id wins. The type must match too: a Duty's id asked for as a Role finds
        // nothing. When roleId is null, name must not be null, since name.equals is called.
        for (Role role : roles.values()) {
            if (role.getType() == type
                    && (roleId != null ? roleId.equals(role.getRoleId()) : name.equals(role.name))) {
                return role;
            }
        }
        return null;
    }

    private Role getRole(RoleType type, String roleId, String name) throws RoleNotFoundException {
        Role role = findRole(type, roleId, name);
        if (role == null) {
            // For example, getPersonDutyByName with an unmatched name gives 'Duty not found: '
            // followed by that name.
            throw new RoleNotFoundException(type + " not found: " + (roleId != null ? roleId : name));
        }
        return role;
    }

    /**
     * A role that is not found gives an empty list here, where getRole would throw. Holders come
     * in the order recorded on the role, which is person id order, and persons.get finds each one
     * because the ids were taken from this map.
     */
    private List<Person> personsHolding(RoleType type, String roleId, String name) {
        List<Person> result = new ArrayList<Person>();
        Role role = findRole(type, roleId, name);
        if (role != null) {
            for (String personId : role.getPersonIdList()) {
                result.add(persons.get(personId));
            }
        }
        return result;
    }

    /**
     * With no index, every org is tested for the found role's id in its roleIds, so the result is
     * in org id order and an unmatched role gives an empty list.
     */
    private List<Org> orgsHolding(RoleType type, String roleId, String name) {
        List<Org> result = new ArrayList<Org>();
        Role role = findRole(type, roleId, name);
        if (role != null) {
            for (Org org : orgs.values()) {
                if (org.roleIds.contains(role.getRoleId())) {
                    result.add(org);
                }
            }
        }
        return result;
    }

    /**
     * Each lookup below passes its RoleType and puts its argument in the id slot or the name slot,
     * leaving the other null.
     */
    public List<Org> getOrgsByOrgLevelID(String levelId) {
        return orgsHolding(RoleType.OrgLevel, levelId, null);
    }

    public List<Org> getOrgsByOrgLevelName(String levelName) {
        return orgsHolding(RoleType.OrgLevel, null, levelName);
    }

    public List<Org> getOrgsByOrgRoleID(String roleId) {
        return orgsHolding(RoleType.OrgRole, roleId, null);
    }

    public List<Org> getOrgsByOrgRoleName(String roleName) {
        return orgsHolding(RoleType.OrgRole, null, roleName);
    }

    public List<Person> getPersonsByPersonDutyID(String dutyId) {
        return personsHolding(RoleType.Duty, dutyId, null);
    }

    public List<Person> getPersonsByPersonDutyName(String dutyName) {
        return personsHolding(RoleType.Duty, null, dutyName);
    }

    public List<Person> getPersonsByPersonGroupID(String groupId) {
        return personsHolding(RoleType.Group, groupId, null);
    }

    public List<Person> getPersonsByPersonGroupName(String groupName) {
        return personsHolding(RoleType.Group, null, groupName);
    }

    public List<Person> getPersonsByPersonLevelID(String levelId) {
        return personsHolding(RoleType.PersonLevel, levelId, null);
    }

    public List<Person> getPersonsByPersonLevelName(String levelName) {
        return personsHolding(RoleType.PersonLevel, null, levelName);
    }

    public List<Person> getPersonsByPersonPositionID(String positionId) {
        return personsHolding(RoleType.Position, positionId, null);
    }

    public List<Person> getPersonsByPersonPositionName(String positionName) {
        return personsHolding(RoleType.Position, null, positionName);
    }

    public List<Person> getPersonsByPersonRoleID(String roleId) {
        return personsHolding(RoleType.Role, roleId, null);
    }

    public List<Person> getPersonsByPersonRoleName(String roleName) {
        return personsHolding(RoleType.Role, null, roleName);
    }

    /**
     * These typed getters throw RoleNotFoundException when no role of the type matches, where the
     * list lookups above return an empty list.
     */
    public Role getPersonDutyByID(String dutyId) throws RoleNotFoundException {
        return getRole(RoleType.Duty, dutyId, null);
    }

    public Role getPersonDutyByName(String dutyName) throws RoleNotFoundException {
        return getRole(RoleType.Duty, null, dutyName);
    }

    public Role getPersonGroupByID(String groupId) throws RoleNotFoundException {
        return getRole(RoleType.Group, groupId, null);
    }

    public Role getPersonGroupByName(String groupName) throws RoleNotFoundException {
        return getRole(RoleType.Group, null, groupName);
    }

    public Role getPersonLevelByID(String levelId) throws RoleNotFoundException {
        return getRole(RoleType.PersonLevel, levelId, null);
    }

    public Role getPersonLevelByName(String levelName) throws RoleNotFoundException {
        return getRole(RoleType.PersonLevel, null, levelName);
    }

    public Role getPersonPositionByID(String positionId) throws RoleNotFoundException {
        return getRole(RoleType.Position, positionId, null);
    }

    public Role getPersonPositionByName(String positionName) throws RoleNotFoundException {
        return getRole(RoleType.Position, null, positionName);
    }

    public Role getPersonRoleByID(String roleId) throws RoleNotFoundException {
        return getRole(RoleType.Role, roleId, null);
    }

    public Role getPersonRoleByName(String roleName) throws RoleNotFoundException {
        return getRole(RoleType.Role, null, roleName);
    }
}
