/*
 * Stack-based expression function that looks up the orgs holding an org role. A String operand is
 * matched by role name and a Role by its role ID. A null operand gives an empty array, and any
 * other type raises ParseException.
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

public class GetOrgByOrgRole  extends Function{

	public GetOrgByOrgRole(){
		numberOfParameters = 1;
	}

	public void run(Stack stack) throws ParseException {
		checkStack(stack);
        Object param = stack.pop();
		// Pops the single operand and pushes the org array.
		stack.push(perform(param));
	}

	protected Org[] perform(Object param) throws ParseException {
		if (param == null) {
			return new Org[0];
		} else if (param instanceof String) {
			String roleName = (String)param;
			OrgManager orgManager = OrgManagerFactory.getOrgManager();
            List<Org> result = orgManager.getOrgsByOrgRoleName(roleName);
            return result.toArray(new Org[result.size()]);
		} else if (param instanceof Role) {
			// Only the Role's ID reaches the org manager, through getOrgsByOrgRoleID.
			String id = ((Role)param).getRoleId();
			OrgManager orgManager = OrgManagerFactory.getOrgManager();
            List<Org> result = orgManager.getOrgsByOrgRoleID(id);
            return result.toArray(new Org[result.size()]);
		} else {
			throw new ParseException("Invalid parameter type in:"
				+ this.getClass().getName() + ", param1 is "
				+ param.getClass().getName()
				);
		}
	}	
	
}
