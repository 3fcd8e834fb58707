package com.ds.common.org.expression.personrole;

import com.ds.common.expression.ParseException;
import com.ds.common.expression.function.Function;
import com.ds.common.util.StringUtility;
import com.ds.org.OrgManager;
import com.ds.org.Role;
import com.ds.org.RoleNotFoundException;
import com.ds.server.OrgManagerFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * Expression function that resolves a colon-separated list of person role names into an array of
 * Roles.
 */
public class GetPersonRoleByNames extends Function
{
	public GetPersonRoleByNames()
	{
		numberOfParameters = 1; // Number of parameters
	}

	public void run(Stack stack) throws ParseException
	{
		checkStack(stack); // check stack
		Object param = stack.pop(); // Get the parameter from the stack
		stack.push(perform(param)); // Perform the specific operation, store result on stack
	}

	/**
	 * This method performs the specific operation.
	 *
	 * @param param The object input into the function
	 */
	protected Role[] perform(Object param) throws ParseException
	{ 
		// A null argument gives an empty array, never null.
		if(param == null){
			return new Role[0];
		}else if(param instanceof String){
			OrgManager orgManager = OrgManagerFactory.getOrgManager();
			String names = (String)param;
			// The names are split on ":" by StringUtility.split.
			String[] nameArr = StringUtility.split(names, ":");
			List result = new ArrayList();
			for (String name : nameArr) {
				// Each name is looked up on its own; an unknown name is dropped and the rest still
				// resolve.
				try {
					Role role = orgManager.getPersonRoleByName(name);
					if(role!=null){
						result.add(role);
					}
				} catch (RoleNotFoundException e) { 
				}
			}
			// Result order follows the input order, and a name listed twice appears twice.
			return (Role[]) result.toArray(new Role[result.size()]);
		}else{
			throw new ParseException("Invalid parameter type in:" + this.getClass().getName()
					+ ", param1 is " + param.getClass().getName());
		}				
	}
}
