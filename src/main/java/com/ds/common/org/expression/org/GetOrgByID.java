/*
 * Stack-based expression function that resolves one org ID string to its org through the org
 * manager. A null operand, or an ID that raises OrgNotFoundException, gives null. Any non-String
 * operand raises ParseException.
 */
package com.ds.common.org.expression.org;

import com.ds.common.expression.ParseException;
import com.ds.common.expression.function.Function;
import com.ds.org.Org;
import com.ds.org.OrgManager;
import com.ds.org.OrgNotFoundException;
import com.ds.server.OrgManagerFactory;

import java.util.Stack;

public class GetOrgByID extends Function{

	public GetOrgByID(){
		numberOfParameters = 1;
	}

	public void run(Stack stack) throws ParseException {
		checkStack(stack);
		// Pushes a single Org, or null, rather than an array.
		stack.push(perform(stack.pop()));
	}

	protected Org perform(Object param) throws ParseException {
		if (param == null) {
			return null;
		} else if (param instanceof String) {
			String orgId = (String)param;
			OrgManager orgManager = OrgManagerFactory.getOrgManager();
			try {
				return orgManager.getOrgByID(orgId);
			} catch (OrgNotFoundException e) {
				return null;
			}
		} else {
			throw new ParseException("Invalid parameter type in:"
				+ this.getClass().getName() + ", param1 is "
				+ param.getClass().getName()
				);
		}
	}

}
