/*
 * Expression function that pops one value and pushes that organization's parent. A String is taken
 * as an org id and resolved through the OrgManager first; an Org is used as is. Null input, an
 * unknown id and a lookup that returns null all give null. Otherwise the result is whatever
 * getParent returns. Other operand types raise ParseException.
 */
package com.ds.common.org.expression.org;

import com.ds.common.expression.ParseException;
import com.ds.common.expression.function.Function;
import com.ds.org.Org;
import com.ds.org.OrgManager;
import com.ds.org.OrgNotFoundException;
import com.ds.server.OrgManagerFactory;

import java.util.Stack;

public class GetParentOrg extends Function {

    public GetParentOrg() {
        this.numberOfParameters = 1;
    }

    public void run(Stack inStack) throws ParseException {
        this.checkStack(inStack);
        Object param1 = inStack.pop();
        inStack.push(this.perform(param1));
    }

    protected Org perform(Object param) throws ParseException {
        if (param == null)
            return null;
        else if (param instanceof String) {
            String orgId = (String) param;
            OrgManager orgManager = OrgManagerFactory.getOrgManager();
            try {
                Org org = orgManager.getOrgByID(orgId);
                if (org == null)
                    return null;
                return org.getParent();
            } catch (OrgNotFoundException e) {
                return null;
            }
        } else if (param instanceof Org) {
            Org org = (Org) param;
            return org.getParent();
        } else
            throw new ParseException("Invalid parameter type in:" + getClass().getName() +
                    ", param1 is " + param.getClass().getName());
    }
}
