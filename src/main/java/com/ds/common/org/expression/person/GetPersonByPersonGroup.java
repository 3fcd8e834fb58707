/*
 * Returns the members of one person group as a Person array, which run pushes in place of the
 * popped operand. A String operand is the group name and is searched by name. A Role operand gives
 * the group's role id for a search by id. Both lookups go through the org manager.
 */
package com.ds.common.org.expression.person;

import com.ds.common.expression.ParseException;
import com.ds.common.expression.function.Function;
import com.ds.org.OrgManager;
import com.ds.org.Person;
import com.ds.org.Role;
import com.ds.server.OrgManagerFactory;

import java.util.List;
import java.util.Stack;

public class GetPersonByPersonGroup extends Function {
	public GetPersonByPersonGroup(){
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
		// A null operand yields an empty array, not null.
		if ( param0 == null ) return new Person[0];

		if ( param0 instanceof String )
		{
			String groupName = (String)param0;
			 OrgManager orgManager = OrgManagerFactory.getOrgManager();
			 List<Person> result = orgManager.getPersonsByPersonGroupName(groupName);
			return result.toArray(new Person[result.size()]);
		}
		if ( param0 instanceof Role )
		{
			 // Only the Role's id drives the search, not its name.
			 String id = ((Role)param0).getRoleId();
			 OrgManager orgManager = OrgManagerFactory.getOrgManager();
			 List<Person> result = orgManager.getPersonsByPersonGroupID(id);
			 return result.toArray(new Person[result.size()]);
		}
		// A Role array falls through to here; GetPersonByPersonGroups handles arrays and colon
		// lists.
		throw new ParseException("Invalid parameter type in:"+getClass().getName()+
		  ", param1 is "+param0.getClass().getName());
	}
}
