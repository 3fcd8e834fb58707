/*
 * Stack-based expression function that gathers the orgs of several org levels into one array
 * without repeats, in first-seen order. Levels come either as a colon-separated string of level
 * names or as a Role array whose role IDs serve as level IDs. Null gives an empty array, and other
 * types raise ParseException.
 */
package com.ds.common.org.expression.org;

import com.ds.common.expression.ParseException;
import com.ds.common.expression.function.Function;
import com.ds.org.Org;
import com.ds.org.OrgManager;
import com.ds.org.Role;
import com.ds.server.OrgManagerFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;
import java.util.StringTokenizer;

public class GetOrgByOrgLevels  extends Function{

	public GetOrgByOrgLevels(){
		numberOfParameters = 1;
	}

	public void run(Stack stack) throws ParseException {
		checkStack(stack);
        Object param = stack.pop();
		stack.push(perform(param));
	}

	protected Org[] perform(Object param) throws ParseException {
		if (param == null) {
			return new Org[0];
		} else if (param instanceof String) {
			OrgManager orgManager = OrgManagerFactory.getOrgManager();
			String levelNames = (String) param;
            // Empty tokens are skipped by StringTokenizer. With "L1:L2", an org in both levels is
            // listed once, at its L1 position, because List.contains compares with equals.
            StringTokenizer st = new StringTokenizer(levelNames, ":");
            List result = new ArrayList();
            while (st.hasMoreTokens()) {
                List<Org> orgs = orgManager.getOrgsByOrgLevelName(st.nextToken());
                for (Org org : orgs){
                    if(! result.contains(org)){
                        result.add(org);
                    }
                }
            }
            return (Org[]) result.toArray(new Org[result.size()]);
		} else if (param instanceof Role[]) {
			OrgManager orgManager = OrgManagerFactory.getOrgManager();
            Role[] levels = (Role[])param;
            List result = new ArrayList();
            int m = levels.length;
            for (int i = 0; i < m; i++) {
                // Each Role's getRoleId is passed as the org-level ID.
                String levelId = levels[i].getRoleId();
                // Passing toArray a zero-length array lets the list size the result itself.
                Org[] orgs = orgManager.getOrgsByOrgLevelID(levelId).toArray(new Org[0]);
                for (Org org : orgs) {
                    if(! result.contains(org)){
                        result.add(org);
                    }
                }
            }
            return (Org[]) result.toArray(new Org[result.size()]);
		} else {
			throw new ParseException("Invalid parameter type in:"
				+ this.getClass().getName() + ", param1 is "
				+ param.getClass().getName()
				);
		}
	}	
	
}
