/*
 * Stack-based expression function that looks up the orgs belonging to an org level. A String is
 * taken as a level name, and a Role supplies its role ID as the level ID. A null operand gives an
 * empty array, and other types raise ParseException.
 */
package com.ds.common.org.expression.org;

import com.ds.common.expression.ParseException;
import com.ds.common.expression.function.Function;
import com.ds.org.Org;
import com.ds.org.OrgManager;
import com.ds.org.Role;
import com.ds.server.OrgManagerFactory;

import java.util.List;
import java.util.Stack;

public class GetOrgByOrgLevel  extends Function{

	public GetOrgByOrgLevel(){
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
			String levelName = (String)param;
			OrgManager orgManager = OrgManagerFactory.getOrgManager();
            List<Org> result = orgManager.getOrgsByOrgLevelName(levelName);
            return result.toArray(new Org[result.size()]);
		} else if (param instanceof Role) {
			// The Role's getRoleId value is used as the org-level ID for getOrgsByOrgLevelID.
			String id = ((Role)param).getRoleId();
			OrgManager orgManager = OrgManagerFactory.getOrgManager();
            List<Org> result = orgManager.getOrgsByOrgLevelID(id);
            return result.toArray(new Org[result.size()]);
		} else {
			throw new ParseException("Invalid parameter type in:"
				+ this.getClass().getName() + ", param1 is "
				+ param.getClass().getName()
				);
		}
	}	
	
}
