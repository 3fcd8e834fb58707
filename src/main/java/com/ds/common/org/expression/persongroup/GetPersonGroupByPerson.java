/*
 * Collects the group-type roles held by a person, given either a person ID string or a Person
 * object, and pushes them as an array. Each role ID on the person is resolved through the
 * organisation manager and kept only if its type equals RoleType.Group. A null operand or an
 * unknown person gives an empty array.
 */
package com.ds.common.org.expression.persongroup;

import com.ds.common.expression.ParseException;
import com.ds.common.expression.function.Function;
import com.ds.org.OrgManager;
import com.ds.org.Person;
import com.ds.org.PersonNotFoundException;
import com.ds.org.Role;
import com.ds.org.RoleNotFoundException;
import com.ds.org.RoleType;
import com.ds.server.OrgManagerFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.Stack;

public class GetPersonGroupByPerson extends Function {

	public GetPersonGroupByPerson() {
		this.numberOfParameters = 1;
	}

	public void run(Stack stack) throws ParseException {
		checkStack(stack);

		// Gets the operands off the stack
		Object param = stack.pop();

		// Perform the opreation
		stack.push(perform(param));
	}

	protected Role[] perform(Object param) throws ParseException {
		if (param == null)
			// 如果没有匹配,则返回空的数组
			return new Role[]{};
		if(param instanceof String) {
			String personId = (String)param;
			// The list is filled only inside the found-person branch and is otherwise discarded.
			List<Role> groups = new ArrayList<Role>();
			
			OrgManager orgManager = OrgManagerFactory.getOrgManager();
			try {
				Person person = orgManager.getPersonByID(personId);
				if(person != null) {
					Set<String> roles = person.getRoleIdList();
					for (String roleId : roles) {
					    // A role ID that cannot be resolved prints a stack trace and leaves role
					    // null, so it is skipped while the remaining IDs are still processed.
					    Role role = null;
						try {
							role = orgManager.getRoleByID(roleId);
						} catch (RoleNotFoundException e) {
							e.printStackTrace();
						}
					    if(role != null) {
					    	if(role.getType().equals(RoleType.Group))
					    		groups.add(role);
					    }
					}
					// The order follows the iteration order of the person's role ID set.
					return groups.toArray(new Role[groups.size()]);
				} else {
					// 如果没有匹配,则返回空的数组
					return new Role[]{};
				}
			} catch (PersonNotFoundException e) {
				// 如果没有匹配,则返回空的数组
				return new Role[]{};
			}

		} else if(param instanceof Person) {
			Person person = (Person)param;
			// A Person operand is reduced to its ID and re-run through the String branch, so the
			// person is fetched again from the manager rather than read from the passed object.
			return perform(person.getID());
		} else {
			throw new ParseException("Invalid parameter type in:"
					+ this.getClass().getName() + ", param1 is "
					+ param.getClass().getName());
		}
	}
}
