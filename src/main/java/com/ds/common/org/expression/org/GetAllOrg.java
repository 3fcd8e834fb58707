/*
 * Stack-based expression function with no operands that pushes every org returned by the org
 * manager's getOrgs, converted to an array.
 */
package com.ds.common.org.expression.org;

import com.ds.common.expression.ParseException;
import com.ds.common.expression.function.Function;
import com.ds.org.Org;
import com.ds.org.OrgManager;
import com.ds.server.OrgManagerFactory;

import java.util.List;
import java.util.Stack;

public class GetAllOrg extends Function{

	public GetAllOrg(){
		numberOfParameters = 0;
	}

	public void run(Stack stack) throws ParseException {
		checkStack(stack);
		// Nothing is popped, since the function takes no operands; the array is pushed straight
		// onto the stack.
		stack.push(perform());
	}
	
	protected Org[] perform() throws ParseException {
		OrgManager orgManager = OrgManagerFactory.getOrgManager();
		List<Org> result = orgManager.getOrgs();
        return result.toArray(new Org[result.size()]);
	}
	
}
