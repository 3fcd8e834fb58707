package com.ds.common.org.expression.personposition;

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

/**
 * Expression function that resolves a colon-separated list of position names into an array of
 * Roles.
 */
public class GetPersonPositionByNames extends Function
{
	public GetPersonPositionByNames()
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
		// A null argument gives an empty array, never null, so callers can iterate without
		// checking.
		if(param == null){
			return new Role[0];
		}else if(param instanceof String){
			OrgManager orgManager = OrgManagerFactory.getOrgManager();
			String Ids = (String)param;
			// StringTokenizer skips empty tokens, so "a::b" looks up only "a" and "b", and an
			// empty string gives an empty array.
			StringTokenizer st = new StringTokenizer(Ids, ":");
			List result = new ArrayList();
			while (st.hasMoreTokens()) {
				// Each name is looked up on its own; an unknown name is dropped and the rest still
				// resolve.
				try {
					Role position = orgManager.getPersonPositionByName(st.nextToken());
					if(position!=null){
						result.add(position);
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
