/*
 * Splits a colon-separated string of duty names and resolves each name through the organisation
 * manager by name, pushing an array of the roles found. Names that raise RoleNotFoundException or
 * resolve to null are dropped, so the array can be shorter than the number of tokens.
 */
package com.ds.common.org.expression.personduty;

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

public class GetPersonDutyByNames extends Function {

	public GetPersonDutyByNames() {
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
		// A null operand gives an empty array, not null, so callers can always iterate the pushed
		// result.
		if (param == null)
			// 如果没有匹配,则返回空的数组
			return new Role[]{};

		if(param instanceof String) {
			OrgManager orgManager = OrgManagerFactory.getOrgManager();
			String Ids = (String)param;
	        // StringTokenizer skips empty tokens, so "a::b" makes two lookups ("a" and "b") and an
	        // empty string makes none.
	        StringTokenizer st = new StringTokenizer(Ids, ":");
	        List<Role> result = new ArrayList<Role>();
	        while(st.hasMoreTokens()) {
	            try {
		            Role duty = orgManager.getPersonDutyByName(st.nextToken());
		            if(duty != null)
		            	result.add(duty);
	            } catch (RoleNotFoundException e) {
	            	// unknown names are skipped
	            }
	        }

			// Entries keep the order of the names in the input, and a name listed twice is looked
			// up and added twice.
			return result.toArray(new Role[]{});
		} else {
			throw new ParseException("Invalid parameter type in:"
					+ this.getClass().getName() + ", param1 is "
					+ param.getClass().getName());
		}
	}

}
