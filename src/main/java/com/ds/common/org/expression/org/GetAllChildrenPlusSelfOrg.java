/*
 * Expression function returning an org followed by all of its descendants. A String is looked up
 * as an ID and the result is fed back through perform, so a missing org gives an empty array, as
 * does a null argument.
 */
package com.ds.common.org.expression.org;

import com.ds.common.expression.ParseException;
import com.ds.common.expression.function.AbstractFunction;
import com.ds.org.Org;
import com.ds.org.OrgManager;
import com.ds.org.OrgNotFoundException;
import com.ds.server.OrgManagerFactory;

import java.util.List;

/**
 * 取得所有子孙单位加返回自己, 入参为一个单位或单位ID
 * 
 */
public class GetAllChildrenPlusSelfOrg extends AbstractFunction {

    @Override
    public Org[] perform(Object param) throws ParseException {
        if (param == null) {
            return new Org[0];
        } else if (param instanceof String) {
            String orgId = (String) param;
            OrgManager orgManager = OrgManagerFactory.getOrgManager();
            try {
                Org org = orgManager.getOrgByID(orgId);
                // If the lookup returns null, this call takes the null branch and returns an empty
                // array.
                return perform(org);
            } catch (OrgNotFoundException e) {
                return new Org[0];
            }
        } else if (param instanceof Org) {
            Org org = (Org) param;
            List<Org> orglist = org.getChildrenRecursivelyList();
            Org[] orgs = orglist.toArray(new Org[orglist
                    .size()]);
            int size = orgs.length;
            // One extra slot holds the org itself at index 0, and the descendants are copied from
            // index 1. With three descendants the result has four entries.
            Org[] result = new Org[size + 1];
            result[0] = org;
            System.arraycopy(orgs, 0, result, 1, size);
            return result;
        } else {
            throw new ParseException("Invalid parameter type in:"
                    + this.getClass().getName() + ", param1 is "
                    + param.getClass().getName());
        }
    }

}
