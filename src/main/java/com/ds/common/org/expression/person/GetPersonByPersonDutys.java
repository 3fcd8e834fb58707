/*
 * Merges the persons of several duties into one Person array with no repeats. A colon-separated
 * string is split into duty names, and a Role array supplies role ids. Each name or id is searched
 * through the org manager. People are appended in first-seen order, and run pushes the result in
 * place of the popped operand.
 */
package com.ds.common.org.expression.person;

import com.ds.common.expression.ParseException;
import com.ds.common.expression.function.Function;
import com.ds.org.OrgManager;
import com.ds.org.Person;
import com.ds.org.Role;
import com.ds.server.OrgManagerFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;
import java.util.StringTokenizer;

public class GetPersonByPersonDutys extends Function {
	public GetPersonByPersonDutys(){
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
			 OrgManager orgManager = OrgManagerFactory.getOrgManager();
			String dutyNames = (String)param0;
		    // Empty tokens are dropped: "a::b" searches two names, and an empty string gives an
		    // empty array.
		    StringTokenizer st = new StringTokenizer(dutyNames,":");
			List<Person> result = new ArrayList();
			while(st.hasMoreTokens()){
				Person[] persons = orgManager.getPersonsByPersonDutyName(st.nextToken()).toArray(new Person[0]);
				for (int i = 0; i < persons.length; i++) {
					// Membership is tested with equals via contains. For example, duties holding
					// {p,q} and {q,r} give [p,q,r].
					if(!result.contains(persons[i])){
						result.add(persons[i]);
					}
				}
			}
			return result.toArray(new Person[result.size()]);
		}
		 if ( param0 instanceof Role[] )
		 {
			 OrgManager orgManager = OrgManagerFactory.getOrgManager();
			 Role[] duty = (Role[])param0;
			 List<Person> result = new ArrayList();
			 // An empty Role array skips the loop and returns an empty array.
			 int m = duty.length;
			 for(int i=0;i<m;i++){
				 String dutyId = duty[i].getRoleId();
				 Person[] persons = orgManager.getPersonsByPersonDutyID(dutyId).toArray(new Person[0]);
				 int n = persons.length;
				 for(int j=0;j<n;j++){
					 if(!result.contains(persons[j])){
						 result.add(persons[j]);
					 }
				 }
			 }
			 return result.toArray(new Person[result.size()]);
		 }

		// A single Role, not wrapped in an array, is not accepted here and ends up at this error.
		throw new ParseException("Invalid parameter type in:"+getClass().getName()+
		  ", param1 is "+param0.getClass().getName());
	}
}
