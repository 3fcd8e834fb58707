/*
 * Expression function that pops an Org[] and pushes the distinct parents of its members. Null
 * entries and orgs whose getParent is null are skipped, and a parent shared by several inputs
 * appears once, at the position of its first child. For example, two sibling orgs plus one org
 * with a null parent give a one-element array. Null input gives an empty array; any type other
 * than Org[] raises ParseException.
 */
package com.ds.common.org.expression.org;

import com.ds.common.expression.ParseException;
import com.ds.common.expression.function.Function;
import com.ds.org.Org;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public class GetParentOrgs extends Function {

    public GetParentOrgs() {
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
        else if (param instanceof Org[]) {
            Org[] orgs = (Org[]) param;
            List<Org> orgList = new ArrayList<Org>();
            for (int i = 0; i < orgs.length; i++) {
                if (orgs[i] == null)
                    continue;
                Org org = orgs[i].getParent();
                if (org != null)
                    if (!orgList.contains(org))
                        orgList.add(org);
            }
            return orgList.toArray(new Org[orgList.size()]);
        } else
            throw new ParseException("Invalid parameter type in:" + getClass().getName() +
                    ", param1 is " + param.getClass().getName());
    }
}
