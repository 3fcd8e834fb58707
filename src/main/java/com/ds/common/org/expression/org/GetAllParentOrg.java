/*
 * Stack-based expression function that returns the ancestors of one org, given as an org or an org
 * ID, from the nearest parent up to the root. An ID is resolved and passed back into perform, so
 * an unknown ID or a null lookup gives an empty array. Other types raise ParseException.
 */
package com.ds.common.org.expression.org;

import com.ds.common.expression.ParseException;
import com.ds.common.expression.function.Function;
import com.ds.org.Org;
import com.ds.org.OrgManager;
import com.ds.org.OrgNotFoundException;
import com.ds.server.OrgManagerFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * 取得所有祖先单位, 入参为一个单位或单位ID
 * 
 *
 */
public class GetAllParentOrg  extends Function{

    public GetAllParentOrg(){
        numberOfParameters = 1;
    }

    /**
     * Pops the one operand and pushes its ancestor array.
     */
    public void run(Stack stack) throws ParseException {
        checkStack(stack);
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
                // Recursing reuses the Org branch, and a null result from getOrgByID lands in the
                // null branch.
                return perform(org);
            } catch (OrgNotFoundException e) {
                return new Org[0];
            }
        } else if (param instanceof Org) {
            Org org = (Org)param;
            List result = new ArrayList();
            Org parent = org.getParent();
            // A root org has no parent and yields an empty array.
            if (parent != null) {
                result.add(parent);
            }
            // Walks upward until getParent returns null. For C under B under root A, the result is
            // [B, A].
            while (parent != null) {
                Org p = parent.getParent();
                if (p != null) {
                    result.add(p);
                }
                parent = p;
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
