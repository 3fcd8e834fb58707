/*
 * Expression function that turns an org ID, an org or an org array into the array of all
 * descendant orgs, using each org's getChildrenRecursivelyList. A String is resolved through the
 * org manager first. A null argument, an unknown ID or a null lookup result gives an empty array.
 * Any other argument type raises ParseException naming this class and the argument's class.
 */
package com.ds.common.org.expression.org;

import com.ds.common.expression.ParseException;
import com.ds.common.expression.function.AbstractFunction;
import com.ds.org.Org;
import com.ds.org.OrgManager;
import com.ds.org.OrgNotFoundException;
import com.ds.server.OrgManagerFactory;

import java.util.ArrayList;
import java.util.List;

public class GetAllChildrenOrg extends AbstractFunction{

    @Override
    public Org[] perform(Object param) throws ParseException {
        if (param == null) {
            return new Org[0];
        } else if (param instanceof String) {
            String orgId = (String)param;
            OrgManager orgManager = OrgManagerFactory.getOrgManager();
            try {
                Org org = orgManager.getOrgByID(orgId);
                if(org != null){
                    List<Org> orgs = org.getChildrenRecursivelyList();
                    return orgs.toArray(new Org[orgs.size()]);
                }
                return new Org[0];
            } catch (OrgNotFoundException e) {
                return new Org[0];
            }
        } else if (param instanceof Org) {
            List<Org> orgs = ((Org)param).getChildrenRecursivelyList();
            return orgs.toArray(new Org[orgs.size()]);
        } else if (param instanceof Org[]) {
            Org[] parentOrgs = (Org[])param;
            List<Org> childOrgs = new ArrayList<Org>();
            for(Org org : parentOrgs){
                List<Org> orgs = org.getChildrenRecursivelyList();
                childOrgs.addAll(orgs);
            }
            return childOrgs.toArray(new Org[childOrgs.size()]);
        }
        else {
            throw new ParseException("Invalid parameter type in:"
                + this.getClass().getName() + ", param1 is "
                + param.getClass().getName()
            );
        }
    }
}
