/*
 * Checks the lookup functions for five kinds of person attribute (duty, group, level, position and
 * role). Each one runs through Eval.call, and its result is compared as the comma-joined id string
 * that Eval.ids builds. The cases cover lookup by one id, by one name, by a colon-separated list
 * of names, and by person, where the person is given either as an id string or as the Person
 * object that Eval.persons returns. All expectations rest on the shared org data behind those
 * helpers, such as the attributes that person p04 holds.
 */
package com.ds.common.org.expression;

import com.ds.common.org.expression.personduty.*;
import com.ds.common.org.expression.persongroup.*;
import com.ds.common.org.expression.personlevel.*;
import com.ds.common.org.expression.personposition.*;
import com.ds.common.org.expression.personrole.*;
import org.junit.Test;

import static com.ds.common.org.expression.Eval.call;
import static com.ds.common.org.expression.Eval.ids;
import static com.ds.common.org.expression.Eval.persons;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * The role jobs: duties, groups, levels, positions and roles of persons, by id, name, names and
 * person.
 */
public class RoleFunctionsTest {

    @Test
    public void getRoleById() throws Exception {
        // An id lookup returns just the one matching attribute, so the joined id string equals the
        // id passed in.
        assertEquals("duty-gm", ids(call(new GetPersonDutyByID(), "duty-gm")));
        assertEquals("group-board", ids(call(new GetPersonGroupByID(), "group-board")));
        assertEquals("level-junior", ids(call(new GetPersonLevelByID(), "level-junior")));
        assertEquals("pos-staff", ids(call(new GetPersonPositionByID(), "pos-staff")));
        assertEquals("role-admin", ids(call(new GetPersonRoleByID(), "role-admin")));
    }

    @Test
    public void getRoleByName() throws Exception {
        // Name lookups match the display name, not the id: "Department Head" resolves to
        // duty-head.
        assertEquals("duty-head", ids(call(new GetPersonDutyByName(), "Department Head")));
        assertEquals("group-alpha", ids(call(new GetPersonGroupByName(), "Project Alpha")));
        assertEquals("level-senior", ids(call(new GetPersonLevelByName(), "Senior")));
        assertEquals("pos-manager", ids(call(new GetPersonPositionByName(), "Manager")));
        assertEquals("role-employee", ids(call(new GetPersonRoleByName(), "Employee")));
    }

    @Test
    public void getRoleByNames() throws Exception {
        // The result follows the order of the names in the argument, not id order: "Department
        // Head:General Manager" gives duty-head before duty-gm.
        assertEquals("duty-head,duty-gm", ids(call(new GetPersonDutyByNames(), "Department Head:General Manager")));
        assertEquals("group-board,group-alpha", ids(call(new GetPersonGroupByNames(), "Board:Project Alpha")));
        assertEquals("level-junior,level-senior", ids(call(new GetPersonLevelByNames(), "Junior:Senior")));
        assertEquals("pos-director,pos-staff", ids(call(new GetPersonPositionByNames(), "Director:Staff")));
        assertEquals("role-approver,role-admin", ids(call(new GetPersonRoleByNames(), "Approver:Administrator")));
    }

    @Test
    public void getRolesByPersonKeepOnlyTheirType() throws Exception {
        // p04 holds a duty, a group, a level, a position and two roles.
        assertEquals("duty-head", ids(call(new GetPersonDutyByPerson(), "p04")));
        // A Person object works as well as an id string; persons("p04")[0] is the same person as
        // "p04" on the line above.
        assertEquals("group-alpha", ids(call(new GetPersonGroupByPerson(), persons("p04")[0])));
        assertEquals("level-senior", ids(call(new GetPersonLevelByPerson(), "p04")));
        assertEquals("pos-manager", ids(call(new GetPersonPositionByPerson(), persons("p04")[0])));
        // Both of p04's roles come back, approver before employee, and none of p04's other
        // attribute kinds leak into the list.
        assertEquals("role-approver,role-employee", ids(call(new GetPersonRoleByPerson(), "p04")));
        // p03 holds no duty, so the result is an empty list that joins to "", not null.
        assertEquals("", ids(call(new GetPersonDutyByPerson(), persons("p03")[0])));
    }

    @Test
    public void roleLookupsKeepToTheTypeAsked() throws Exception {
        // An id that belongs to another kind counts as not found, and the lookup gives null rather
        // than an empty list.
        assertNull(call(new GetPersonDutyByID(), "role-admin"));
        assertNull(call(new GetPersonPositionByName(), "Senior"));
        // In a names list, names of other kinds are dropped without error: Manager is a position
        // and Board is a group, so only level-junior is left.
        assertEquals("level-junior", ids(call(new GetPersonLevelByNames(), "Manager:Junior:Board")));
    }

    @Test
    public void listsWithEmptyPiecesAndUnknownNames() throws Exception {
        // GetPersonRoleByNames splits with StringUtility, which keeps the empty pieces.
        assertEquals("role-approver,role-employee,role-approver",
                ids(call(new GetPersonRoleByNames(), ":Approver::Nobody:Employee:Approver:")));
        // Empty pieces and the unknown name "Nobody" are dropped, while a repeated name (Approver
        // above) is kept once per mention.
        assertEquals("duty-gm", ids(call(new GetPersonDutyByNames(), "::General Manager:Nobody:")));
        // An empty string yields an empty result rather than null.
        assertEquals("", ids(call(new GetPersonGroupByNames(), "")));
    }
}
