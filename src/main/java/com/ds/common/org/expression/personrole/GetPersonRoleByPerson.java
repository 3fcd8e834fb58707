/*
 * Pops one argument from the expression stack, a person ID string or a Person, and pushes an array
 * of the plain roles (type RoleType.Role) that person holds. perform takes the OrgManager from
 * OrgManagerFactory, finds the person by ID, resolves each role ID in their set and filters by
 * type, so positions and other role types are dropped. Null input, a null person or
 * PersonNotFoundException all yield an empty array rather than null; other argument types raise
 * ParseException.
 */
package com.ds.common.org.expression.personrole;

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

public class GetPersonRoleByPerson extends Function
{
	public GetPersonRoleByPerson()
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
	protected Role[] perform(Object param) throws ParseException
	{ 
		if(param == null){
			return new Role[0];
		}else if(param instanceof String){
			String personId = (String)param;    
			List<Role> heldRoles = new ArrayList<Role>();
			OrgManager orgManager = OrgManagerFactory.getOrgManager();
			try {
				Person person = orgManager.getPersonByID(personId);
				if(person!=null){
					Set<String> roles = person.getRoleIdList();
					for(String roleId:roles){
						Role role = null;
						try {
							// An unresolvable role ID leaves role null, so the null check below
							// skips it.
							role = orgManager.getRoleByID(roleId);
						} catch (RoleNotFoundException e) {
							e.printStackTrace();
						}
						// Filter by type: IDs resolving to Role, Position and Role give a
						// two-element array.
						if(role!=null&&role.getType().equals(RoleType.Role)){
							heldRoles.add(role);
						}
					}
					return heldRoles.toArray(new Role[heldRoles.size()]);
				}else{
					return new Role[0];
				}
			} catch (PersonNotFoundException e) {   
				   return new Role[0];
			}   
		}else if(param instanceof Person){
			// Recurses with the person's ID, so the roles come from the OrgManager lookup.
			return perform(((Person)param).getID());
		}else{
			throw new ParseException("Invalid parameter type in:" + this.getClass().getName()
					+ ", param1 is " + param.getClass().getName());
		}				
	}
}
