package com.ds.common.org.expression.personposition;

import com.ds.common.expression.ParseException;
import com.ds.common.expression.function.Function;
import com.ds.org.OrgManager;
import com.ds.org.Role;
import com.ds.org.RoleNotFoundException;
import com.ds.server.OrgManagerFactory;

import java.util.Stack;

/**
 * Expression function taking one argument and leaving a position Role, or null, on the stack.
 */
public class GetPersonPositionByID extends Function
{
	public GetPersonPositionByID()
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
		// A null argument yields null rather than an error, so expressions can chain lookups on
		// missing values.
		if(param == null){
			return null;
		}else if(param instanceof String){
			String positionId = (String)param; 
			OrgManager orgManager = OrgManagerFactory.getOrgManager();
			try {
				// A missing position is swallowed and falls through to the null return below.
				return orgManager.getPersonPositionByID(positionId);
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
