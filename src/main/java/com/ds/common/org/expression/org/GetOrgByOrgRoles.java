/*
 * Expression function that takes one value off the evaluation stack and pushes the organizations
 * linked to the given organization roles. A String is split on ':' into role names, and each name
 * is looked up through the OrgManager from OrgManagerFactory. A Role[] is looked up one role at a
 * time by id. Results from all roles are merged in the order first seen, with duplicates dropped,
 * so an org linked to two roles appears once. Null input yields an empty array; any other type
 * raises ParseException naming this class and the operand's type.
 */
package com.ds.common.org.expression.org;

import com.ds.common.expression.ParseException;
import com.ds.common.expression.function.Function;
import com.ds.org.Org;
import com.ds.org.OrgManager;
import com.ds.org.Role;
import com.ds.server.OrgManagerFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;
import java.util.StringTokenizer;

public class GetOrgByOrgRoles extends Function {

    public GetOrgByOrgRoles() {
        // One operand: run pops exactly one value before pushing the Org[] result.
        this.numberOfParameters = 1;
    }

    public void run(Stack inStack) throws ParseException {
        this.checkStack(inStack);
        Object param1 = inStack.pop();
        inStack.push(this.perform(param1));
    }

    protected Org[] perform(Object param) throws ParseException {
        if (param == null)
            return new Org[0];
        else if (param instanceof String) {
            OrgManager orgManager = OrgManagerFactory.getOrgManager();
            String roleNames = (String) param;
            // StringTokenizer treats consecutive delimiters as one and skips empty tokens, so
            // "a::b" gives the two names a and b, and an empty string gives no names and therefore
            // an empty array.
            StringTokenizer st = new StringTokenizer(roleNames, ":");
            List<Org> assignOrgList = new ArrayList<Org>();
            while (st.hasMoreTokens()) {
                String role = st.nextToken();
                List<Org> orgList = orgManager.getOrgsByOrgRoleName(role);
                // contains relies on Org.equals; this linear check keeps first-appearance order,
                // so an org returned for both the first and third role sits where the first role
                // put it.
                for (Org org : orgList)
                    if (!assignOrgList.contains(org))
                        assignOrgList.add(org);
            }
            return assignOrgList.toArray(new Org[assignOrgList.size()]);
        } else if (param instanceof Role[]) {
            OrgManager orgManager = OrgManagerFactory.getOrgManager();
            Role[] roles = (Role[]) param;
            List<Org> assignOrgList = new ArrayList<Org>();
            for (int i = 0, count = roles.length; i < count; i++) {
                // Each Role is matched by its id, as GetOrgByOrgRole does for one Role.
                String roleId = roles[i].getRoleId();
                List<Org> orgList = orgManager.getOrgsByOrgRoleID(roleId);
                for (Org org : orgList)
                    if (!assignOrgList.contains(org))
                        assignOrgList.add(org);
            }
            return assignOrgList.toArray(new Org[assignOrgList.size()]);
        } else
            throw new ParseException("Invalid parameter type in:" + getClass().getName() +
                    ", param1 is " + param.getClass().getName());
    }

}
