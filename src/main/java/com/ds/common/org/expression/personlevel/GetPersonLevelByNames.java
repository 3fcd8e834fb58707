/*
 * Splits a colon-separated string of level names and resolves each name through the organisation
 * manager, pushing an array of the level roles found. Names that raise RoleNotFoundException or
 * resolve to null are left out, so the array can be shorter than the number of tokens.
 */
package com.ds.common.org.expression.personlevel;

import com.ds.common.expression.ParseException;
import com.ds.common.expression.function.Function;
import com.ds.org.OrgManager;
import com.ds.org.Role;
import com.ds.org.RoleNotFoundException;
import com.ds.server.OrgManagerFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;
import java.util.StringTokenizer;

public class GetPersonLevelByNames extends Function {

	public GetPersonLevelByNames() {
		// One operand, matching the single pop in run.
		this.numberOfParameters = 1;
	}

	public void run(Stack stack) throws ParseException {
		checkStack(stack);

		// Gets the operands off the stack
		Object param = stack.pop();

		// Perform the opreation
		stack.push(perform(param));
	}

	protected Role[] perform(Object param) throws ParseException {
		// A null operand gives an empty array rather than null.
		if (param == null)
			return new Role[]{};

		if(param instanceof String) {
			OrgManager orgManager = OrgManagerFactory.getOrgManager();
			String Ids = (String)param;
	        // StringTokenizer skips empty tokens, so "p:" gives the single lookup "p" and "" gives
	        // none.
	        StringTokenizer st = new StringTokenizer(Ids, ":");
	        List<Role> result = new ArrayList<Role>();
	        while(st.hasMoreTokens()) {
	            try {
		            Role level = orgManager.getPersonLevelByName(st.nextToken());
		            if(level != null)
		            	result.add(level);
	            } catch (RoleNotFoundException e) {
	            	// unknown names are skipped
	            }
	        }
			// The result keeps the input order, and a repeated name appears once per occurrence.
			return result.toArray(new Role[result.size()]);
		} else {
			throw new ParseException("Invalid parameter type in:"
					+ this.getClass().getName() + ", param1 is "
					+ param.getClass().getName());
		}
	}

}
