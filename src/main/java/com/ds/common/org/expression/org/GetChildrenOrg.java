/*
 * Stack-based expression function that returns only the direct children of one org, given as an
 * org or an org ID, via getChildrenList. A null argument gives an empty array, but an unknown ID
 * or a null lookup result gives null. Other types raise ParseException.
 */
package com.ds.common.org.expression.org;

import com.ds.common.expression.ParseException;
import com.ds.common.expression.function.Function;
import com.ds.org.Org;
import com.ds.org.OrgManager;
import com.ds.org.OrgNotFoundException;
import com.ds.server.OrgManagerFactory;

import java.util.List;
import java.util.Stack;

/**
 * 取得当前单位的所有下属, 入参为一个单位或单位ID
 * 
 */
public class GetChildrenOrg  extends Function{

    public GetChildrenOrg(){
        numberOfParameters = 1;
    }

    public void run(Stack stack) throws ParseException {
        checkStack(stack);
        // Pops the single operand and pushes the child array, or null for an unresolved ID.
        stack.push(perform(stack.pop()));
    }

    protected Org[] perform(Object param) throws ParseException {
        if (param == null) {
            return new Org[0];
        } else if (param instanceof String) {
            String orgId = (String)param;
            OrgManager orgManager = OrgManagerFactory.getOrgManager();
            try {
                Org org = orgManager.getOrgByID(orgId);
                // A missing org is reported as null, not as an empty array. The stack therefore
                // receives null here, while a null operand yields an empty array.
                if (org == null){
                    return null;
                }
                else{
                    List<Org> result = org.getChildrenList();
                    return result.toArray(new Org[result.size()]);
                }
            } catch (OrgNotFoundException e) {
                return null;
            }
        } else if (param instanceof Org) {
            List<Org> result = ((Org)param).getChildrenList();
            return result.toArray(new Org[result.size()]);
        } else {
            throw new ParseException("Invalid parameter type in:"
                + this.getClass().getName() + ", param1 is "
                + param.getClass().getName()
            );
        }
    }
}
