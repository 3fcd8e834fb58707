/*
 * Resolves one person id string to a Person through the shared org manager. run pops the single
 * operand and hands it to perform, then pushes whatever comes back. An unknown id or a null
 * operand therefore leaves null on the stack instead of raising an error.
 */
package com.ds.common.org.expression.person;

import com.ds.common.expression.ParseException;
import com.ds.common.expression.function.Function;
import com.ds.org.OrgManager;
import com.ds.org.Person;
import com.ds.org.PersonNotFoundException;
import com.ds.server.OrgManagerFactory;

import java.util.Stack;

public class GetPersonByID extends Function {
	public GetPersonByID(){
		super.numberOfParameters=1;
	}

	public void run(Stack stack) throws ParseException
	{
		checkStack(stack); //Check for underflow
		Object param1 = stack.pop();

		Object result = perform(param1);
		stack.push(result); //push result
	}

	protected Person perform(Object param0) throws ParseException
	{
		if ( param0 == null ) return null;

		if ( param0 instanceof String )
		{
			String ids = (String)param0;
			Person result = null;
			  OrgManager orgManager = OrgManagerFactory.getOrgManager();
			  try {
				// The whole string is treated as one id with no splitting on colons, so "a:b" is
				// looked up exactly as written.
				result = orgManager.getPersonByID(ids);
			} catch (PersonNotFoundException e) {
				// unknown id yields null
			}
			  return result;
		}

		// Any non-String operand, a Person object included, ends here.
		throw new ParseException("Invalid parameter type in:"+getClass().getName()+
		  ", param1 is "+param0.getClass().getName());
	}
}
