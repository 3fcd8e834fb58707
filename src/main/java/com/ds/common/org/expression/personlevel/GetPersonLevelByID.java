/*
 * Expression function that looks up a person level role by its ID string through the organisation
 * manager and replaces its single stack operand with that role, or with null.
 */
package com.ds.common.org.expression.personlevel;

import com.ds.common.expression.ParseException;
import com.ds.common.expression.function.Function;
import com.ds.org.OrgManager;
import com.ds.org.Role;
import com.ds.org.RoleNotFoundException;
import com.ds.server.OrgManagerFactory;

import java.util.Stack;

public class GetPersonLevelByID extends Function {

	public GetPersonLevelByID() {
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

	/**
	 * A null operand and an ID that raises RoleNotFoundException both yield null rather than an
	 * error. Any operand that is not a String raises ParseException naming its actual class.
	 */
	protected Role perform(Object param) throws ParseException {
		if (param == null)
			return null;

		if(param instanceof String) {
			String levelId = (String)param;
			OrgManager orgManager = OrgManagerFactory.getOrgManager();
			try {
				return orgManager.getPersonLevelByID(levelId);
			} catch (RoleNotFoundException e) {
				return null;
			}
		} else {
			throw new ParseException("Invalid parameter type in:"
					+ this.getClass().getName() + ", param1 is "
					+ param.getClass().getName());
		}
	}

}
