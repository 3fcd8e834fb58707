/*
 * Yields the members of one organization as a Person array. The operand may be an org id string,
 * which is looked up through the org manager. It may also be an Org object, whose own person list
 * is used directly. Null gives an empty array, and other types raise ParseException.
 */
package com.ds.common.org.expression.person;

import com.ds.common.expression.ParseException;
import com.ds.common.expression.function.Function;
import com.ds.org.Org;
import com.ds.org.OrgManager;
import com.ds.org.OrgNotFoundException;
import com.ds.org.Person;
import com.ds.server.OrgManagerFactory;

import java.util.Stack;

public class GetPersonByOrg extends Function {
	public GetPersonByOrg(){
		super.numberOfParameters=1;
	}

	public void run(Stack stack) throws ParseException
	{
		checkStack(stack); //Check for underflow
		Object param1 = stack.pop();

		Object result = perform(param1);
		stack.push(result); //push result
	}

	protected Person[] perform(Object param0) throws ParseException
	{
		if ( param0 == null ) return new Person[0];

		if ( param0 instanceof String )
		{
			String orgId = (String)param0;
			 OrgManager orgManager = OrgManagerFactory.getOrgManager();

			Org org = null;
			try {
				org = orgManager.getOrgByID(orgId);
			} catch (OrgNotFoundException e) {
				e.printStackTrace();
				// A missing org is printed to stderr and treated as having no members, so
				// evaluation goes on instead of failing.
				return new Person[0];
			}
			return org.getPersonList().toArray(new Person[org.getPersonList().size()]);
		}
		if ( param0 instanceof Org )
		{
			Org org = (Org)param0;
			// No manager lookup happens on this path: the list held by the passed Org is copied as
			// it is.
			return org.getPersonList().toArray(new Person[org.getPersonList().size()]);
		}
		throw new ParseException("Invalid parameter type in:"+getClass().getName()+
		  ", param1 is "+param0.getClass().getName());
	}
}
