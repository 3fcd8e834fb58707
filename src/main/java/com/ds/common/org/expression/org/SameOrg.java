/*
 * Expression function that pops two Org values and pushes whether their ids are equal, ignoring
 * case. Null on either side gives FALSE rather than an error, and so does a first org with a null
 * id. A second org with a null id makes equalsIgnoreCase return false. Any other operand types
 * raise ParseException.
 */
package com.ds.common.org.expression.org;

import com.ds.common.expression.ParseException;
import com.ds.common.expression.function.Function;
import com.ds.org.Org;

import java.util.Stack;

public class SameOrg extends Function {

    public SameOrg() {
        this.numberOfParameters = 2;
    }

    public void run(Stack inStack) throws ParseException {
        this.checkStack(inStack);
        // The top of the stack holds the second argument, so it is popped before the first.
        Object param2 = inStack.pop();
        Object param1 = inStack.pop();
        inStack.push(this.perform(param1,
                param2));
    }

    protected Boolean perform(Object param1,
                              Object param2) throws ParseException {
        if (param1 == null || param2 == null)
            return Boolean.FALSE;
        else if (param1 instanceof Org && param2 instanceof Org) {
            Org org1 = (Org) param1;
            Org org2 = (Org) param2;
            if (org1.getOrgId() == null)
                return Boolean.FALSE;
            return org1.getOrgId()
                    .equalsIgnoreCase(org2.getOrgId());
        } else
            throw new ParseException("Invalid parameter type in:" + getClass().getName() +
                    ", param1 is " + param1.getClass().getName() +
                    ", param2 is " + param2.getClass().getName());
    }

}
