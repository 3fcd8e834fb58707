/*
 * Expression function that pops an Org and an Org[] and pushes Boolean.TRUE if the org's id
 * matches, ignoring case, the id of any array element. If either operand is null, or the org has a
 * null id, the result is FALSE. Any other pairing of types raises ParseException listing both
 * operand types.
 */
package com.ds.common.org.expression.org;

import com.ds.common.expression.ParseException;
import com.ds.common.expression.function.Function;
import com.ds.org.Org;

import java.util.Stack;

public class IsOrgInOrgs extends Function {

    public IsOrgInOrgs() {
        this.numberOfParameters = 2;
    }

    public void run(Stack inStack) throws ParseException {
        this.checkStack(inStack);
        // The second operand is on top of the stack, so it is popped first; this restores
        // left-to-right argument order.
        Object param2 = inStack.pop();
        Object param1 = inStack.pop();
        inStack.push(this.perform(param1,
                param2));
    }

    protected Boolean perform(Object param1,
                              Object param2) throws ParseException {
        if (param1 == null || param2 == null)
            return Boolean.FALSE;
        else if (param1 instanceof Org && param2 instanceof Org[]) {
            Org org = (Org) param1;
            String orgId = org.getOrgId();
            if (orgId == null)
                return Boolean.FALSE;
            Org[] orgs = (Org[]) param2;
            // The linear scan stops at the first match; for example, id "A1" matches an element
            // whose id is "a1".
            for (int i = 0; i < orgs.length; i++)
                if (org.getOrgId().equalsIgnoreCase(orgs[i].getOrgId()))
                    return Boolean.TRUE;
            return Boolean.FALSE;
        } else
            throw new ParseException("Invalid parameter type in:" + getClass().getName() +
                    ", param1 is " + param1.getClass().getName() +
                    ", param2 is " + param2.getClass().getName());
    }

}
