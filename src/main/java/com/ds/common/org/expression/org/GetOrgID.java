/*
 * Expression function that pops one value and pushes the id of the Org it holds, or null when the
 * value is null. A non-Org operand raises ParseException whose message names this class and the
 * operand's runtime type, so a bad call site is easy to trace.
 */
package com.ds.common.org.expression.org;

import com.ds.common.expression.ParseException;
import com.ds.common.expression.function.Function;
import com.ds.org.Org;

import java.util.Stack;

public class GetOrgID extends Function {

    public GetOrgID() {
        this.numberOfParameters = 1;
    }

    public void run(Stack inStack) throws ParseException {
        this.checkStack(inStack);
        Object param1 = inStack.pop();
        inStack.push(this.perform(param1));
    }

    protected String perform(Object param) throws ParseException {
        if (param == null)
            return null;
        else if (param instanceof Org) {
            Org org = (Org) param;
            return org.getOrgId();
        } else
            throw new ParseException("Invalid parameter type in:" + getClass().getName() +
                    ", param1 is " + param.getClass().getName());
    }
}
