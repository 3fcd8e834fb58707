/*
 * Checks the org functions on the sample org, comparing results through Eval.ids so that each
 * expectation fixes order and repeats. Most functions are called both with a String (an id, a role
 * name or a colon-separated list) and with Org or Role objects; the plural forms take arrays. The
 * expectations pin down the traversal orders: ancestors come nearest first, each descendant is
 * followed by its own subtree, and the plural forms tested here keep the first occurrence of a
 * repeated org.
 */
package com.ds.common.org.expression;

import com.ds.common.org.expression.org.*;
import com.ds.org.Org;
import org.junit.Test;

import static com.ds.common.org.expression.Eval.call;
import static com.ds.common.org.expression.Eval.ids;
import static com.ds.common.org.expression.Eval.orgs;
import static com.ds.common.org.expression.Eval.persons;
import static com.ds.common.org.expression.Eval.roles;
import static org.junit.Assert.assertEquals;

/**
 * The org jobs, on the sample org: hq above sales and tech, sales above sales-north, tech above
 * tech-dev.
 */
public class OrgFunctionsTest {

    /**
     * GetOrgByIDs keeps the order given, tech before sales, not id order.
     */
    @Test
    public void getOrgByIdAndIds() throws Exception {
        assertEquals("Sales Department", ((Org) call(new GetOrgByID(), "sales")).getName());
        assertEquals("tech,sales", ids(call(new GetOrgByIDs(), "tech:sales")));
    }

    /**
     * Id order as strings, so sales sorts before sales-north and both sort before tech.
     */
    @Test
    public void getAllOrg() throws Exception {
        assertEquals("hq,sales,sales-north,tech,tech-dev", ids(call(new GetAllOrg())));
    }

    @Test
    public void getOrgIdAndName() throws Exception {
        assertEquals("tech", call(new GetOrgID(), orgs("tech")[0]));
        assertEquals("Technology Department", call(new GetOrgName(), orgs("tech")[0]));
    }

    /**
     * GetParentOrgs gives one parent per input, in input order; hq, a top org, adds nothing.
     */
    @Test
    public void getParents() throws Exception {
        assertEquals("sales", ids(call(new GetParentOrg(), "sales-north")));
        assertEquals("tech", ids(call(new GetParentOrg(), orgs("tech-dev")[0])));
        assertEquals("sales,tech,hq", ids(call(new GetParentOrgs(), orgs("sales-north", "tech-dev", "sales", "hq"))));
    }

    /**
     * Both inputs reach hq, which keeps its first position: sales-north adds sales and hq, then
     * tech-dev adds only tech.
     */
    @Test
    public void getAllParents() throws Exception {
        assertEquals("sales,hq", ids(call(new GetAllParentOrg(), "sales-north")));
        assertEquals("tech,hq", ids(call(new GetAllParentOrg(), orgs("tech-dev")[0])));
        assertEquals("sales,hq,tech", ids(call(new GetAllParentOrgs(), orgs("sales-north", "tech-dev"))));
    }

    /**
     * Self first, then ancestors nearest first; for tech only tech itself is new, since hq is
     * already listed.
     */
    @Test
    public void getAllParentsPlusSelf() throws Exception {
        assertEquals("sales-north,sales,hq", ids(call(new GetAllParentPlusSelfOrg(), "sales-north")));
        assertEquals("sales-north,sales,hq,tech", ids(call(new GetAllParentPlusSelfOrgs(), orgs("sales-north", "tech"))));
    }

    /**
     * For a top org, the single form returns null and the list forms return an empty result, which
     * ids renders as ''. The PlusSelf forms still hold the org itself.
     */
    @Test
    public void rootOrgsHaveNoParent() throws Exception {
        assertEquals(null, call(new GetParentOrg(), "hq"));
        assertEquals("", ids(call(new GetParentOrgs(), orgs("hq"))));
        assertEquals("", ids(call(new GetAllParentOrg(), "hq")));
        assertEquals("hq", ids(call(new GetAllParentPlusSelfOrg(), "hq")));
        assertEquals("hq", ids(call(new GetAllParentPlusSelfOrgs(), orgs("hq"))));
    }

    /**
     * Direct children only; the repeated sales input adds sales-north once.
     */
    @Test
    public void getChildren() throws Exception {
        assertEquals("sales,tech", ids(call(new GetChildrenOrg(), "hq")));
        assertEquals("tech-dev", ids(call(new GetChildrenOrg(), orgs("tech")[0])));
        assertEquals("sales-north,tech-dev", ids(call(new GetChildrenOrgs(), orgs("sales", "tech", "sales"))));
    }

    @Test
    public void getAllChildren() throws Exception {
        assertEquals("sales,sales-north,tech,tech-dev", ids(call(new GetAllChildrenOrg(), "hq")));
        assertEquals("tech-dev", ids(call(new GetAllChildrenOrg(), orgs("tech")[0])));
        // The Org[] form of GetAllChildrenOrg keeps repeats; GetAllChildrenOrgs drops them.
        assertEquals("tech-dev,sales,sales-north,tech,tech-dev", ids(call(new GetAllChildrenOrg(), orgs("tech", "hq"))));
        // Worked out: tech gives tech-dev, then hq gives sales, sales-north, tech, and tech-dev
        // again, which is dropped.
        assertEquals("tech-dev,sales,sales-north,tech", ids(call(new GetAllChildrenOrgs(), orgs("tech", "hq"))));
    }

    /**
     * Each org comes before its own descendants; in the plural form, tech-dev from tech is already
     * present from the first input.
     */
    @Test
    public void getAllChildrenPlusSelf() throws Exception {
        assertEquals("tech,tech-dev", ids(call(new GetAllChildrenPlusSelfOrg(), "tech")));
        assertEquals("sales,sales-north", ids(call(new GetAllChildrenPlusSelfOrg(), orgs("sales")[0])));
        assertEquals("tech-dev,tech,sales,sales-north", ids(call(new GetAllChildrenPlusSelfOrgs(), orgs("tech-dev", "tech", "sales"))));
    }

    @Test
    public void getOrgByOrgLevel() throws Exception {
        assertEquals("sales,tech", ids(call(new GetOrgByOrgLevel(), "Department")));
        assertEquals("sales-north,tech-dev", ids(call(new GetOrgByOrgLevel(), roles("orglevel-team")[0])));
        // Names are resolved in the order given: Team adds sales-north and tech-dev, Company adds
        // hq, and the second Team adds nothing new.
        assertEquals("sales-north,tech-dev,hq", ids(call(new GetOrgByOrgLevels(), "Team:Company:Team")));
        assertEquals("hq,sales,tech", ids(call(new GetOrgByOrgLevels(), roles("orglevel-company", "orglevel-dept"))));
    }

    @Test
    public void getOrgByOrgRole() throws Exception {
        assertEquals("sales,tech", ids(call(new GetOrgByOrgRole(), "Cost Centre")));
        assertEquals("hq", ids(call(new GetOrgByOrgRole(), roles("orgrole-hq")[0])));
        assertEquals("hq,sales,tech", ids(call(new GetOrgByOrgRoles(), "Headquarters:Cost Centre")));
        assertEquals("sales,tech,hq", ids(call(new GetOrgByOrgRoles(), roles("orgrole-cost", "orgrole-hq"))));
    }

    /**
     * A name or Role of the other org type matches nothing and gives an empty result rather than
     * an exception.
     */
    @Test
    public void orgRoleAndLevelLookupsKeepToTheirType() throws Exception {
        assertEquals("", ids(call(new GetOrgByOrgRole(), "Department")));
        assertEquals("", ids(call(new GetOrgByOrgLevel(), roles("orgrole-cost")[0])));
        assertEquals("", ids(call(new GetOrgByOrgRoles(), roles("orglevel-dept"))));
    }

    @Test
    public void getOrgByPerson() throws Exception {
        // p04 belongs to both tech and tech-dev.
        assertEquals("tech,tech-dev", ids(call(new GetOrgByPerson(), "p04")));
        assertEquals("hq", ids(call(new GetOrgByPerson(), persons("p01")[0])));
    }

    @Test
    public void sameOrgAndIsOrgInOrgs() throws Exception {
        // SameOrg is expected to be true for the org from Eval.orgs and the one GetOrgByID returns
        // for the same id.
        assertEquals(true, call(new SameOrg(), orgs("sales")[0], call(new GetOrgByID(), "sales")));
        assertEquals(false, call(new SameOrg(), orgs("sales")[0], orgs("tech")[0]));
        assertEquals(true, call(new IsOrgInOrgs(), orgs("tech")[0], orgs("hq", "tech")));
        assertEquals(false, call(new IsOrgInOrgs(), orgs("tech")[0], orgs("hq", "sales")));
    }
}
