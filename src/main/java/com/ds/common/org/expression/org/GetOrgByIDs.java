/*
 * Stack-based expression function that splits a colon-separated string of org IDs and resolves
 * each one through the org manager. A null operand gives null rather than an empty array, and
 * non-String operands raise ParseException.
 */
package com.ds.common.org.expression.org;

import com.ds.common.expression.ParseException;
import com.ds.common.expression.function.Function;
import com.ds.org.Org;
import com.ds.org.OrgManager;
import com.ds.org.OrgNotFoundException;
import com.ds.server.OrgManagerFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;
import java.util.StringTokenizer;

public class GetOrgByIDs  extends Function{

	public GetOrgByIDs(){
		numberOfParameters = 1;
	}

	public void run(Stack stack) throws ParseException {
		checkStack(stack);
		stack.push(perform(stack.pop()));
	}

	protected Org[] perform(Object param) throws ParseException {
		if (param == null) {
			return null;
		} else if (param instanceof String) {
			OrgManager orgManager = OrgManagerFactory.getOrgManager();
			String orgIds = (String)param;
			// StringTokenizer drops empty tokens, so "a::b" and "a:b" both give two lookups.
			StringTokenizer st = new StringTokenizer(orgIds, ":");
			List result = new ArrayList();
			while(st.hasMoreTokens()) {
				try {
					// An ID that raises OrgNotFoundException is skipped, so the result can be
					// shorter than the token count.
					result.add(orgManager.getOrgByID(st.nextToken()));
				} catch (OrgNotFoundException e) {
				}
			}
			return (Org[])result.toArray(new Org[result.size()]);
		} else {
			throw new ParseException("Invalid parameter type in:"
				+ this.getClass().getName() + ", param1 is "
				+ param.getClass().getName()
				);
		}
	}

}
