/*
 * Finds one person-level role for a person, given an ID string or a Person object, and pushes it
 * or null. The person's role IDs are resolved in the iteration order of their set, and the first
 * role whose type equals RoleType.PersonLevel is returned. If the person holds several such roles,
 * that order decides which one is returned.
 */
package com.ds.common.org.expression.personlevel;

import com.ds.common.expression.ParseException;
import com.ds.common.expression.function.Function;
import com.ds.org.OrgManager;
import com.ds.org.Person;
import com.ds.org.PersonNotFoundException;
import com.ds.org.Role;
import com.ds.org.RoleNotFoundException;
import com.ds.org.RoleType;
import com.ds.server.OrgManagerFactory;

import java.util.Set;
import java.util.Stack;

public class GetPersonLevelByPerson extends Function {

	public GetPersonLevelByPerson() {
		this.numberOfParameters = 1;
	}

	public void run(Stack stack) throws ParseException {
		checkStack(stack);

		// Gets the operands off the stack
		Object param = stack.pop();

		// Perform the opreation
		stack.push(perform(param));
	}

	protected Role perform(Object param) throws ParseException {
		// Unlike the duty and group lookups, this returns a single Role, so a null operand pushes
		// null rather than an empty array.
		if (param == null)
			return null;

		if(param instanceof String) {
			String personId = (String)param;
			OrgManager orgManager = OrgManagerFactory.getOrgManager();

			try {
				Person person = orgManager.getPersonByID(personId);
				Set<String> roles = person.getRoleIdList();
				for (String roleId : roles) {
				    // A role ID that cannot be resolved prints a stack trace and leaves role null,
				    // so the search moves on to the next ID.
				    Role role = null;
					try {
						role = orgManager.getRoleByID(roleId);
					} catch (RoleNotFoundException e) {
						e.printStackTrace();
					}
				    if(role != null) {
				    	if(role.getType().equals(RoleType.PersonLevel)){
				    		return role;
				    	}
				    }
				}
				// Reached when none of the person's roles has the PersonLevel type, including when
				// the person has no roles.
				return null;
			} catch (PersonNotFoundException e) {
				// An unknown person is an error here, wrapped as ParseException, whereas the duty
				// and group variants return an empty result.
				throw new ParseException("person not found!", e);
			}

		} else if(param instanceof Person) {
			Person person = (Person)param;
			// A Person operand is reduced to its ID and re-run through the String branch, so the
			// person is fetched again from the manager.
			return perform(person.getID());
		} else {
			throw new ParseException("Invalid parameter type in:"
					+ this.getClass().getName() + ", param1 is "
					+ param.getClass().getName());
		}
	}

}
