/*
 * Collects the members of several organizations into one Person array with no repeats. The operand
 * is either a colon-separated string of org ids or an Org array. Both paths fetch each org from
 * the org manager by id and skip any id it cannot find. Each person not already gathered is
 * appended, so the first occurrence fixes the order.
 */
package com.ds.common.org.expression.person;

import com.ds.common.expression.ParseException;
import com.ds.common.expression.function.Function;
import com.ds.org.Org;
import com.ds.org.OrgManager;
import com.ds.org.OrgNotFoundException;
import com.ds.org.Person;
import com.ds.server.OrgManagerFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;
import java.util.StringTokenizer;

public class GetPersonByOrgs extends Function {
	public GetPersonByOrgs(){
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
			String orgIds = (String)param0;
		    // Empty tokens are dropped, so ":o1:" searches only o1, and an empty string yields an
		    // empty array.
		    StringTokenizer st = new StringTokenizer(orgIds,":");

			List<Person> result = new ArrayList();
			while(st.hasMoreTokens()){
				Org org = null;
				try {
					org = orgManager.getOrgByID(st.nextToken());
				} catch (OrgNotFoundException e) {
				e.printStackTrace();
				// A missing org is printed and skipped, so the remaining ids are still processed.
				continue;
				}
				Person[] persons = org.getPersonList().toArray(new Person[0]);
				for (int i = 0; i < persons.length; i++) {
					// contains compares with equals. For example, "o1:o2" with members {p,q} and
					// {q,r} gives [p,q,r].
					if(!result.contains(persons[i])){
						result.add(persons[i]);
					}
				}
			}
			return result.toArray(new Person[result.size()]);
		}
		if ( param0 instanceof Org[] )
		{
			 OrgManager orgManager = OrgManagerFactory.getOrgManager();
			 Org[] orgs = (Org[])param0;
			 List<Person> result = new ArrayList();
			 for (int i = 0; i < orgs.length; i++) {
				 String orgId = orgs[i].getOrgId();
				Org org = null;
				try {
					// Each Org is re-read by its id instead of using the list it carries, so an
					// Org the manager cannot find contributes nobody.
					org = orgManager.getOrgByID(orgId);
				} catch (OrgNotFoundException e) {
				e.printStackTrace();
				continue;
				}
				List<Person> persons = org.getPersonList();
				for(Person person :persons){
					if(!result.contains(person)){
						result.add(person);
					}
				 }
			 }
			 return result.toArray(new Person[result.size()]);
		}
		throw new ParseException("Invalid parameter type in:"+getClass().getName()+
		  ", param1 is "+param0.getClass().getName());
	}
}
