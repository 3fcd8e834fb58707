/*
 * Stack-based expression function that merges the direct children of every org in an array into
 * one array, in first-seen order without repeats. Null input entries and null children are
 * skipped. A null argument gives an empty array, and other types raise ParseException.
 */
package com.ds.common.org.expression.org;

import com.ds.common.expression.ParseException;
import com.ds.common.expression.function.Function;
import com.ds.org.Org;
import com.ds.server.OrgManagerFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * 取得当前单位的所有下属, 入参为数组
 * 
 */
public class GetChildrenOrgs  extends Function{

    public GetChildrenOrgs(){
        numberOfParameters = 1;
    }

    public void run(Stack stack) throws ParseException {
        checkStack(stack);
        // Pops the array operand and pushes the merged children.
        stack.push(perform(stack.pop()));
    }

    protected Org[] perform(Object param) throws ParseException {
        if (param == null) {
            return new Org[0];
        } else if (param instanceof Org[]) {
            Org[] orgs = (Org[])param;
            OrgManagerFactory.getOrgManager();
            List result = new ArrayList();
            for(int i=0; i<orgs.length; i++){
                if(orgs[i] != null){
                    Org[] os = orgs[i].getChildrenList().toArray(new Org[orgs[i].getChildrenList().size()]);
                    for (int j = 0; j < os.length; j++) {
                        Org org = os[j];
                        // Repeats are removed through List.contains and Org equality, so repeating
                        // an input org in the array does not repeat its children.
                        if (org != null && !result.contains(org)) {
                            result.add(org);
                        }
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
