package com.ds.common.org.expression.personposition;

import com.ds.common.expression.ParseException;
import com.ds.common.expression.function.Function;
import com.ds.org.OrgManager;
import com.ds.org.Role;
import com.ds.org.RoleNotFoundException;
import com.ds.server.OrgManagerFactory;

import java.util.Stack;

/**
 * Expression function taking one argument and leaving the position Role with that name, or null,
 * on the stack.
 */
public class GetPersonPositionByName extends Function
{
	public GetPersonPositionByName()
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
	protected Role perform(Object param) throws ParseException
	{ 
		// A null argument yields null rather than an error.
		if(param == null){
			return null;
		}else if(param instanceof String){
			String positionName = (String)param; 
			OrgManager orgManager = OrgManagerFactory.getOrgManager();
			try {
				// A missing name is swallowed and falls through to the null return below.
				return orgManager.getPersonPositionByName(positionName);
			} catch (RoleNotFoundException e) { 
			}
		}else{
			throw new ParseException("Invalid parameter type in:" + this.getClass().getName()
					+ ", param1 is " + param.getClass().getName());
		}				
		// Reached only when the lookup threw RoleNotFoundException.
		return null;
	}
}
