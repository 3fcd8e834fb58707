/*
 * Turns a colon-separated string of person ids into a Person array, which run pushes in place of
 * the popped operand. perform resolves each token through the org manager in turn, in token order.
 * Ids that are not found are dropped, so the array can be shorter than the number of tokens.
 */
package com.ds.common.org.expression.person;

import com.ds.common.expression.ParseException;
import com.ds.common.expression.function.Function;
import com.ds.org.OrgManager;
import com.ds.org.Person;
import com.ds.org.PersonNotFoundException;
import com.ds.server.OrgManagerFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;
import java.util.StringTokenizer;

public class GetPersonByIDs extends Function {
	public GetPersonByIDs(){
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
		// A null operand gives an empty array rather than null.
		if ( param0 == null ) return new Person[0];

		if ( param0 instanceof String )
		{
			 OrgManager orgManager = OrgManagerFactory.getOrgManager();
			String ids = (String)param0;
		    // StringTokenizer skips empty tokens, so "a::b" looks up two ids and an empty string
		    // gives an empty array.
		    StringTokenizer st = new StringTokenizer(ids,":");
			List result = new ArrayList();
			while(st.hasMoreTokens()){
				Person person;
				try {
					person = orgManager.getPersonByID(st.nextToken());
					// There is no duplicate check, so "a:a" adds the lookup result twice.
					result.add(person);
				} catch (PersonNotFoundException e) {
					// unknown ids are skipped
				}
			}
			return (Person[])result.toArray(new Person[result.size()]);
		}
		throw new ParseException("Invalid parameter type in:"+getClass().getName()+
		  ", param1 is "+param0.getClass().getName());
	}
}
