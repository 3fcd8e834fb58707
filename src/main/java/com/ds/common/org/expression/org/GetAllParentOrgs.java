/*
 * Stack-based expression function that merges the ancestor chains of every org in an array into
 * one array without repeats, each chain running from the nearest parent up. Null gives an empty
 * array, and any type other than an Org array raises ParseException.
 */
package com.ds.common.org.expression.org;

import com.ds.common.expression.ParseException;
import com.ds.common.expression.function.Function;
import com.ds.org.Org;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * 取得所有祖先单位, 入参为数组
 *
 */
public class GetAllParentOrgs  extends Function{

    public GetAllParentOrgs(){
        numberOfParameters = 1;
    }

    public void run(Stack stack) throws ParseException {
        checkStack(stack);
        // Pops the array operand and pushes the merged ancestors.
        stack.push(perform(stack.pop()));
    }

    protected Org[] perform(Object param) throws ParseException {
        if (param == null) {
            return new Org[0];
        } else if (param instanceof Org[]) {
            Org[] orgs = (Org[])param;
            List result = new ArrayList();
            for(int i=0; i<orgs.length; i++){
                Org org = orgs[i];
                Org parent = org.getParent();
                // Shared ancestors are kept once, at their first position. For inputs C and D,
                // both under B under root A, the result is [B, A].
                if(parent != null && ! result.contains(parent)){
                    result.add(parent);
                }
                while (parent != null) {
                    Org p = parent.getParent();
                    if (p != null && ! result.contains(p)) {
                        result.add(p);
                    }
                    parent = p;
                }
            }
            return (Org[])result.toArray(new Org[result.size()]);
        } else {
            throw new ParseException("Invalid parameter type in:"
                + this.getClass().getName() + ", param1 is "
                + param.getClass().getName()
            );
        }
    }

}
