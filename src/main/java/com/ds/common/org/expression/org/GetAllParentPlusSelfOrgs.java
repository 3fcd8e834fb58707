/*
 * Stack-based expression function that merges, for every org in an array, the org itself and its
 * ancestors into one array without repeats. Null entries are skipped and a null argument gives an
 * empty array. Any type but an Org array raises ParseException.
 */
package com.ds.common.org.expression.org;

import com.ds.common.expression.ParseException;
import com.ds.common.expression.function.Function;
import com.ds.org.Org;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * 取得所有祖先单位加返回自己, 入参为数组
 *
 */
public class GetAllParentPlusSelfOrgs  extends Function{

    public GetAllParentPlusSelfOrgs(){
        numberOfParameters = 1;
    }

    public void run(Stack stack) throws ParseException {
        // Pops the array operand and pushes the merged result.
        checkStack(stack);
        stack.push(perform(stack.pop()));
    }

    protected Org[] perform(Object param) throws ParseException {
        if (param == null) {
            return new Org[0];
        }else if (param instanceof Org[]) {
            Org[] orgs = (Org[])param;
            List result = new ArrayList();
            for(int i=0; i<orgs.length; i++){
                Org org = orgs[i];
                if(org != null){
                    // Each input is added before its chain, and List.contains keeps only the first
                    // occurrence. For inputs C and D under B under root A, the result is [C, B, A,
                    // D].
                    if(! result.contains(org)){
                        result.add(org);
                    }
                    Org parent = org.getParent();
                    // The null check keeps root orgs from adding a null entry.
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
