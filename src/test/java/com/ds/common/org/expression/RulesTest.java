/*
 * Checks rules shared by the org expression functions and by OrgManager. One group of cases covers
 * what null, wrong-typed, missing and unknown arguments produce. Another covers how
 * OrgManagerFactory caches one manager per data name, and how OrgManager turns a Properties set
 * into ordered, linked orgs, persons and roles. parseError pushes arguments onto a fresh Stack and
 * expects run to fail with a ParseException. read builds an OrgManager straight from properties
 * text, so the data-parsing cases do not depend on the shared data files.
 */
package com.ds.common.org.expression;

import com.ds.common.expression.ParseException;
import com.ds.common.expression.function.Function;
import com.ds.common.org.expression.org.*;
import com.ds.common.org.expression.person.*;
import com.ds.common.org.expression.personlevel.GetPersonLevelByPerson;
import com.ds.common.org.expression.personrole.GetPersonRoleByPerson;
import com.ds.org.OrgManager;
import com.ds.server.OrgManagerFactory;
import org.junit.Test;

import java.io.StringReader;
import java.util.Properties;
import java.util.Stack;

import static com.ds.common.org.expression.Eval.call;
import static com.ds.common.org.expression.Eval.ids;
import static com.ds.common.org.expression.Eval.orgs;
import static com.ds.common.org.expression.Eval.persons;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * The rules the jobs rest on: null and wrong arguments, the stack check, unknown ids, and reading
 * the org data.
 */
public class RulesTest {

    /**
     * Arguments are pushed in the given order, so the last one ends on top of the stack. Any
     * exception other than ParseException passes straight through to the test.
     */
    private static ParseException parseError(Function function, Object... args) {
        try {
            Stack<Object> stack = new Stack<Object>();
            for (Object arg : args) {
                stack.push(arg);
            }
            function.run(stack);
        } catch (ParseException e) {
            return e;
        }
        // Reached only when run returns normally, which turns a missing error into a test failure.
        throw new AssertionError("no ParseException from " + function.getClass().getName());
    }

    @Test
    public void nullArgumentsGiveNullEmptyOrFalse() throws Exception {
        assertNull(call(new GetOrgByID(), null));
        assertNull(call(new GetOrgByIDs(), null));
        assertEquals("", ids(call(new GetAllChildrenOrg(), null)));
        assertEquals("", ids(call(new GetPersonByIDs(), null)));
        assertNull(call(new GetCurrentPerson(), null));
        // A null org in SameOrg gives false rather than an error; the line below checks the same
        // for a null org in IsPersonInOrg.
        assertEquals(false, call(new SameOrg(), null, orgs("hq")[0]));
        assertEquals(false, call(new IsPersonInOrg(), persons("p01")[0], null));
    }

    @Test
    public void wrongArgumentTypesAreParseErrors() throws Exception {
        // The message names the function class and the runtime class of each argument; here param1
        // is the Integer 7.
        assertEquals("Invalid parameter type in:" + GetOrgByID.class.getName() + ", param1 is java.lang.Integer",
                parseError(new GetOrgByID(), 7).getMessage());
        assertEquals("Invalid parameter type in:" + GetAllChildrenOrg.class.getName() + ", param1 is java.lang.Integer",
                parseError(new GetAllChildrenOrg(), 7).getMessage());
        // IsPersonInOrg takes the person first and the org second, as on the null test above;
        // swapping them is a type error, not false.
        assertEquals("Invalid parameter type in:" + IsPersonInOrg.class.getName()
                        + ", param1 is com.ds.org.Org, param2 is com.ds.org.Person",
                parseError(new IsPersonInOrg(), orgs("hq")[0], persons("p01")[0]).getMessage());
        // GetCurrentPerson rejects a String argument. Only the exception is checked here, not its
        // message.
        parseError(new GetCurrentPerson(), "p01");
    }

    @Test
    public void tooFewValuesOnTheStackAreParseErrors() throws Exception {
        // Running with an empty stack is a ParseException too.
        parseError(new GetOrgByID());
        parseError(new GetAllChildrenOrg());
        Stack<Object> stack = new Stack<Object>();
        stack.push(orgs("hq")[0]);
        try {
            new SameOrg().run(stack);
            fail("SameOrg takes two values");
        } catch (ParseException expected) {
            // SameOrg fails before taking anything, so its single value is still on the stack.
            assertEquals(1, stack.size());
        }
        try {
            // A null stack is reported as a ParseException rather than escaping as another
            // exception.
            new GetAllOrg().run(null);
            fail("no stack");
        } catch (ParseException expected) {
        }
    }

    @Test
    public void unknownIdsGiveNullOrEmptyOrAreSkipped() throws Exception {
        assertNull(call(new GetOrgByID(), "nope"));
        // Within an id list, an unknown id is skipped and the known ones are kept, so "nope:sales"
        // gives just sales.
        assertEquals("sales", ids(call(new GetOrgByIDs(), "nope:sales")));
        assertNull(call(new GetParentOrg(), "nope"));
        assertNull(call(new GetChildrenOrg(), "nope"));
        assertEquals("", ids(call(new GetAllChildrenOrg(), "nope")));
        assertEquals("", ids(call(new GetOrgByPerson(), "nope")));
        assertEquals("", ids(call(new GetOrgByOrgLevel(), "Nope")));
        assertNull(call(new GetPersonByID(), "nope"));
        assertEquals("p01", ids(call(new GetPersonByIDs(), "p01:nope")));
        assertEquals("", ids(call(new GetPersonRoleByPerson(), "nope")));
        // Unlike the other ...ByPerson lookups, the level one treats an unknown person as an error.
        assertTrue(parseError(new GetPersonLevelByPerson(), "nope").getCause() != null);
    }

    @Test
    public void eachDataFileIsReadOnceAndAMissingOneIsNamed() {
        // Repeated calls return the same instance, so each data set is read only once; this also
        // holds for a named set such as branch.
        assertSame(OrgManagerFactory.getOrgManager(), OrgManagerFactory.getOrgManager());
        assertSame(OrgManagerFactory.getOrgManager("branch"), OrgManagerFactory.getOrgManager("branch"));
        try {
            // The name "missing" is looked up as org-missing.properties, and the error message has
            // to name that file.
            OrgManagerFactory.getOrgManager("missing");
            fail("there is no org-missing.properties");
        } catch (IllegalStateException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("org-missing.properties"));
        }
    }

    /**
     * Builds a manager directly from properties text, bypassing the factory and its cache.
     */
    private static OrgManager read(String data) throws Exception {
        Properties properties = new Properties();
        properties.load(new StringReader(data));
        return new OrgManager(properties);
    }

    @Test
    public void orgDataIsKeptInIdOrderAndItsListsSkipEmptyPieces() throws Exception {
        // The keys are deliberately out of order. Orgs come back sorted as a,b,c, and b and c
        // become children of a. Org c is created even though it only appears as a parent
        // reference. Persons in c sort as x,y. x's orgs ":c::a:" keep their listed order c,a and
        // lose the empty pieces. Role s has type Duty and name S, so a search by duty name S finds
        // x, while r is a Group and finds no one by duty id.
        OrgManager manager = read("org.b.name=B\norg.b.parent=a\norg.c.parent=a\norg.a.name=A\n"
                + "person.y.orgs=c\nperson.x.orgs=:c::a:\nperson.x.roles=r::s\n"
                + "role.s.type=Duty\nrole.s.name=S\nrole.r.type=Group\nrole.r.name=R\n");
        assertEquals("a,b,c", ids(manager.getOrgs().toArray()));
        assertEquals("b,c", ids(manager.getOrgByID("a").getChildrenList().toArray()));
        assertEquals("x,y", ids(manager.getOrgByID("c").getPersonList().toArray()));
        assertEquals("c,a", ids(manager.getPersonByID("x").getOrgList().toArray()));
        assertEquals("[r, s]", manager.getPersonByID("x").getRoleIdList().toString());
        assertEquals("x", ids(manager.getPersonsByPersonDutyName("S").toArray()));
        assertEquals("", ids(manager.getPersonsByPersonDutyID("r").toArray()));
    }

    @Test
    public void orgDataNamingAnUnknownOrgOrRoleTypeIsRejected() throws Exception {
        try {
            // An unknown parent is rejected, and the message names the offending key.
            read("org.a.parent=nope\n");
            fail("unknown parent");
        } catch (IllegalArgumentException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("org.a.parent"));
        }
        try {
            // An unknown org in a person's list is rejected, and the message names the missing org
            // id.
            read("person.x.orgs=nope\n");
            fail("unknown org of a person");
        } catch (IllegalArgumentException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("nope"));
        }
        try {
            // A role type outside the known kinds, such as "Boss", is rejected when the data is
            // read.
            read("role.r.type=Boss\n");
            fail("unknown role type");
        } catch (IllegalArgumentException expected) {
        }
    }
}
