/*
 * Expression function that collects the descendants of every org in an array into one array
 * without repeats. Null entries in the input are skipped, and a null argument gives an empty
 * array. Anything but an Org array raises ParseException.
 */
package com.ds.common.org.expression.org;

import com.ds.common.expression.ParseException;
import com.ds.common.expression.function.AbstractFunction;
import com.ds.org.Org;
import com.ds.server.OrgManagerFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * 取得所有子孙单位, 入参为数组
 *
 */
public class GetAllChildrenOrgs extends AbstractFunction {

    @Override
    public Org[] perform(Object param) throws ParseException {
        if (param == null) {
            return new Org[0];
        } else if (param instanceof Org[]) {
            Org[] orgs = (Org[]) param;
            OrgManagerFactory.getOrgManager();
            List<Org> result = new ArrayList<Org>();
            for (int i = 0; i < orgs.length; i++) {
                if (orgs[i] != null) {
                    List<Org> orglist = orgs[i]
                            .getChildrenRecursivelyList();
                    Org[] os = orglist
                            .toArray(new Org[orglist.size()]);
                    for (int j = 0; j < os.length; j++) {
                        Org org = os[j];
                        // List.contains compares with equals, so an org under two of the inputs is
                        // kept once, at its first position. For example, a grandchild is kept once
                        // when both its parent and its grandparent are given.
                        if (org != null && !result.contains(org)) {
                            result.add(org);
                        }
                    }
                }
            }
            return result.toArray(new Org[result.size()]);
        } else {
            throw new ParseException("Invalid parameter type in:"
                    + this.getClass().getName() + ", param1 is "
                    + param.getClass().getName());
        }
    }

}
