/*
 * Checks the person functions on the sample org, plus a second data set selected by the config
 * code branch. Lookups take ids, role names, colon-separated lists, or Org and Role objects. The
 * Filter functions take a Person[] and either one Role or a Role[]; the IsPersonIn functions and
 * SamePerson return Booleans. The expectations fix the ordering: holders of one role come in
 * person id order, and several roles come in the order given with repeated persons dropped. They
 * also fix type strictness and the handling of unknown ids, null and empty input.
 */
package com.ds.common.org.expression;

import com.ds.common.expression.ParseException;
import com.ds.common.org.expression.person.*;
import com.ds.org.Org;
import com.ds.org.Person;
import com.ds.server.ConnectInfo;
import com.ds.server.JDSClientService;
import com.ds.server.OrgManagerFactory;
import org.junit.Test;

import java.util.Collections;

import static com.ds.common.org.expression.Eval.call;
import static com.ds.common.org.expression.Eval.ids;
import static com.ds.common.org.expression.Eval.orgs;
import static com.ds.common.org.expression.Eval.persons;
import static com.ds.common.org.expression.Eval.roles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

/**
 * The person jobs, on the sample org's five persons p01 to p05.
 */
public class PersonFunctionsTest {

    /**
     * The five sample persons in id order, the input to most of the filter checks.
     */
    private static Person[] all() throws Exception {
        return persons("p01", "p02", "p03", "p04", "p05");
    }

    @Test
    public void getPersonByIdAndIds() throws Exception {
        assertEquals("Bob Li", ((Person) call(new GetPersonByID(), "p02")).getName());
        // GetPersonByIDs keeps repeats, so p03 appears twice, unlike the role-list lookups, which
        // drop them.
        assertEquals("p03,p01,p03", ids(call(new GetPersonByIDs(), "p03:p01:p03")));
    }

    @Test
    public void getAllPerson() throws Exception {
        assertEquals("p01,p02,p03,p04,p05", ids(call(new GetAllPerson())));
    }

    /**
     * GetCurrentPerson is expected to read the USERID entry of a map, or else the connected user
     * of a JDSClientService, looked up in the org data of its config code. b01 resolves there; p01
     * from the default data does not. A map without USERID gives null, while an id that no data
     * holds throws ParseException.
     */
    @Test
    public void getCurrentPersonFromAContextMapOrAClientService() throws Exception {
        assertEquals("p03", ids(call(new GetCurrentPerson(), Collections.singletonMap("USERID", "p03"))));
        assertNull(call(new GetCurrentPerson(), Collections.singletonMap("OTHER", "p03")));
        JDSClientService branch = new JDSClientService("branch", new ConnectInfo("b01"));
        assertEquals("Frank Gao", ((Person) call(new GetCurrentPerson(), branch)).getName());
        try {
            call(new GetCurrentPerson(), new JDSClientService("branch", new ConnectInfo("p01")));
            fail("p01 is not in the branch's org data");
        } catch (ParseException expected) {
        }
        try {
            call(new GetCurrentPerson(), Collections.singletonMap("USERID", "nobody"));
            fail("unknown user");
        } catch (ParseException expected) {
        }
    }

    @Test
    public void getPersonByOrgAndOrgs() throws Exception {
        assertEquals("p04,p05", ids(call(new GetPersonByOrg(), "tech-dev")));
        assertEquals("p02", ids(call(new GetPersonByOrg(), orgs("sales")[0])));
        // The empty piece adds nothing; tech and tech-dev both hold p04, which is listed once, and
        // then sales adds p02.
        assertEquals("p04,p05,p02", ids(call(new GetPersonByOrgs(), "tech::tech-dev:sales")));
        assertEquals("p04,p05", ids(call(new GetPersonByOrgs(), orgs("tech", "tech-dev"))));
        // An org the manager does not hold adds no one.
        assertEquals("", ids(call(new GetPersonByOrg(), "nope")));
        assertEquals("p02", ids(call(new GetPersonByOrgs(), "nope:sales")));
        // Here the unheld org is an Org object from the branch data, whose id b does not exist in
        // the default data.
        Org branchOrg = OrgManagerFactory.getOrgManager("branch").getOrgByID("b");
        assertEquals("p02", ids(call(new GetPersonByOrgs(), new Org[] {branchOrg, orgs("sales")[0]})));
    }

    /**
     * Holders of one role come in person id order, whether the role is named or passed as a Role.
     */
    @Test
    public void getPersonByOneRoleOfEachType() throws Exception {
        assertEquals("p02,p04", ids(call(new GetPersonByPersonDuty(), "Department Head")));
        assertEquals("p01", ids(call(new GetPersonByPersonDuty(), roles("duty-gm")[0])));
        assertEquals("p01,p02", ids(call(new GetPersonByPersonGroup(), "Board")));
        assertEquals("p03,p04,p05", ids(call(new GetPersonByPersonGroup(), roles("group-alpha")[0])));
        assertEquals("p03,p05", ids(call(new GetPersonByPersonLevel(), "Junior")));
        assertEquals("p01,p02,p04", ids(call(new GetPersonByPersonLevel(), roles("level-senior")[0])));
        assertEquals("p02,p04", ids(call(new GetPersonByPersonPosition(), "Manager")));
        assertEquals("p01", ids(call(new GetPersonByPersonPosition(), roles("pos-director")[0])));
        assertEquals("p01", ids(call(new GetPersonByPersonRole(), "Administrator")));
        assertEquals("p03,p04,p05", ids(call(new GetPersonByPersonRole(), roles("role-employee")[0])));
    }

    @Test
    public void getPersonByPersonRoleKeepsToTheTypeAsked() throws Exception {
        // "Manager" is a Position, and a Role object of another type finds nobody either.
        assertEquals("", ids(call(new GetPersonByPersonRole(), "Manager")));
        assertEquals("", ids(call(new GetPersonByPersonDuty(), roles("role-admin")[0])));
        assertEquals("", ids(call(new GetPersonByPersonLevels(), roles("group-board"))));
    }

    @Test
    public void getPersonBySeveralRolesOfEachTypeDropsDuplicates() throws Exception {
        // Department Head gives p02 and p04, then General Manager adds p01: roles come in the
        // order named, and repeated persons are dropped.
        assertEquals("p02,p04,p01", ids(call(new GetPersonByPersonDutys(), "Department Head:General Manager")));
        assertEquals("p01,p02,p04", ids(call(new GetPersonByPersonDutys(), roles("duty-gm", "duty-head"))));
        assertEquals("p03,p04,p05,p01,p02", ids(call(new GetPersonByPersonGroups(), "Project Alpha:Board")));
        // Role objects follow the same rule: Board gives p01 and p02, then Alpha adds p03, p04 and
        // p05.
        assertEquals("p01,p02,p03,p04,p05", ids(call(new GetPersonByPersonGroups(), roles("group-board", "group-alpha"))));
        // The empty piece adds nothing: Junior gives p03 and p05, then Senior adds p01, p02 and
        // p04.
        assertEquals("p03,p05,p01,p02,p04", ids(call(new GetPersonByPersonLevels(), "Junior::Senior")));
        assertEquals("p01,p02,p04", ids(call(new GetPersonByPersonLevels(), roles("level-senior", "level-senior"))));
        // An unknown name such as Nobody adds nothing rather than failing.
        assertEquals("p01,p02,p04", ids(call(new GetPersonByPersonPositions(), "Director:Manager:Nobody")));
        assertEquals("p03,p05,p01", ids(call(new GetPersonByPersonPositions(), roles("pos-staff", "pos-director"))));
        // Approver gives p01, p02 and p04; of Employee's p03, p04 and p05, only p03 and p05 are
        // new.
        assertEquals("p01,p02,p04,p03,p05", ids(call(new GetPersonByPersonRoles(), "Approver:Employee")));
        assertEquals("p03,p04,p05,p01", ids(call(new GetPersonByPersonRoles(), roles("role-employee", "role-admin"))));
    }

    @Test
    public void filterPersonsByRolesOfEachType() throws Exception {
        assertEquals("p02,p04", ids(call(new FilterPersonByPersonDuty(), all(), roles("duty-head")[0])));
        assertEquals("p01,p02,p04", ids(call(new FilterPersonByPersonDuty(), all(), roles("duty-gm", "duty-head"))));
        assertEquals("p01,p02", ids(call(new FilterPersonByPersonGroup(), all(), roles("group-board")[0])));
        // The result follows the order of the roles given, not of the persons: alpha's p03, p04
        // and p05 come before board's p01 and p02.
        assertEquals("p03,p04,p05,p01,p02", ids(call(new FilterPersonByPersonGroup(), all(), roles("group-alpha", "group-board"))));
        assertEquals("p03,p05", ids(call(new FilterPersonByPersonLevel(), all(), roles("level-junior")[0])));
        // A one-element Role[] works like a single Role.
        assertEquals("p01,p02,p04", ids(call(new FilterPersonByPersonLevel(), all(), roles("level-senior"))));
        assertEquals("p02", ids(call(new FilterPersonByPersonPosition(), persons("p02", "p03"), roles("pos-manager")[0])));
        assertEquals("p03,p05", ids(call(new FilterPersonByPersonPosition(), all(), roles("pos-staff"))));
        assertEquals("p01", ids(call(new FilterPersonByPersonRole(), all(), roles("role-admin")[0])));
        assertEquals("p01,p02,p04,p03,p05", ids(call(new FilterPersonByPersonRole(), all(), roles("role-approver", "role-employee"))));
    }

    /**
     * A null or empty role argument keeps every person, while a null person array gives an empty
     * result.
     */
    @Test
    public void filterKeepsThePersonsWhenNoRoleIsGiven() throws Exception {
        assertEquals("p01,p02,p03,p04,p05", ids(call(new FilterPersonByPersonRole(), all(), null)));
        assertEquals("p01,p02,p03,p04,p05", ids(call(new FilterPersonByPersonDuty(), all(), new com.ds.org.Role[0])));
        assertEquals("", ids(call(new FilterPersonByPersonGroup(), null, roles("group-board"))));
    }

    @Test
    public void isPersonInOrgAndOrgs() throws Exception {
        assertEquals(true, call(new IsPersonInOrg(), persons("p04")[0], orgs("tech-dev")[0]));
        assertEquals(false, call(new IsPersonInOrg(), persons("p01")[0], orgs("sales")[0]));
        // Membership is direct: p03 is in sales-north, yet hq with sales gives false, so belonging
        // to a child does not count for its parent.
        assertEquals(true, call(new IsPersonInOrgs(), persons("p03")[0], orgs("hq", "sales-north")));
        assertEquals(false, call(new IsPersonInOrgs(), persons("p03")[0], orgs("hq", "sales")));
    }

    @Test
    public void isPersonInRolesOfEachType() throws Exception {
        Person p02 = persons("p02")[0];
        // True when the person holds any listed role: p02 holds duty-head, not duty-gm.
        assertEquals(true, call(new IsPersonInPersonDuty(), p02, roles("duty-gm", "duty-head")));
        assertEquals(false, call(new IsPersonInPersonDuty(), p02, roles("duty-gm")));
        assertEquals(true, call(new IsPersonInPersonGroup(), p02, roles("group-board")));
        assertEquals(false, call(new IsPersonInPersonGroup(), p02, roles("group-alpha")));
        assertEquals(true, call(new IsPersonInPersonLevel(), p02, roles("level-senior")));
        assertEquals(false, call(new IsPersonInPersonLevel(), p02, roles("level-junior")));
        assertEquals(true, call(new IsPersonInPersonPosition(), p02, roles("pos-manager")));
        assertEquals(false, call(new IsPersonInPersonPosition(), p02, roles("pos-staff")));
        assertEquals(true, call(new IsPersonInPersonRole(), p02, roles("role-approver")));
        // p02 holds neither role-admin nor role-employee, though p02 is an Approver.
        assertEquals(false, call(new IsPersonInPersonRole(), p02, roles("role-admin", "role-employee")));
    }

    @Test
    public void isPersonInPersonsAndSamePerson() throws Exception {
        assertEquals(true, call(new IsPersonInPersons(), persons("p02")[0], persons("p01", "p02")));
        assertEquals(false, call(new IsPersonInPersons(), persons("p03")[0], persons("p01", "p02")));
        // SamePerson is expected to be true for the Person from Eval.persons and the one
        // GetPersonByID returns for p01.
        assertEquals(true, call(new SamePerson(), persons("p01")[0], call(new GetPersonByID(), "p01")));
        assertEquals(false, call(new SamePerson(), persons("p01")[0], persons("p02")[0]));
    }

    @Test
    public void personFields() throws Exception {
        Person p01 = persons("p01")[0];
        assertEquals("p01", call(new GetPersonID(), p01));
        assertEquals("Alice Chen", call(new GetPersonName(), p01));
        assertEquals("alice@example.com", call(new GetPersonEmail(), p01));
        assertEquals("13800000001", call(new GetPersonMobile(), p01));
        // GetPersonPhone is expected to give the same value as GetPersonMobile.
        assertEquals("13800000001", call(new GetPersonPhone(), p01));
    }
}
