/*
 * Turns one expression argument into the people who hold certain person roles, and pushes them as
 * a Person array. run pops the argument and passes it to perform. perform accepts either a
 * colon-separated string of role names or a Role array, and looks the people up through the
 * OrgManager returned by OrgManagerFactory. Each person appears once, in the order first found. A
 * null argument gives an empty array, and any other type raises ParseException.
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

/*
 * This function get roles' Person array
 */
public class GetPersonByPersonRoles
        extends Function {
    public GetPersonByPersonRoles() {
        this.numberOfParameters = 1;
    }

    @SuppressWarnings("unchecked")
	public void run(Stack s) throws ParseException {
        checkStack(s);

        /* Get parameters from the stack. */
        Object param1 = s.pop();

        /* Perform the operation represented by this class. */
        s.push(perform(param1));
    }

    protected Person[] perform(Object param1)
            throws ParseException {
        // A null argument yields an empty array rather than null, so a later function can still
        // iterate over the result.
        if (param1 == null) {
            return new Person[0];
        } else if (param1 instanceof String) {
            OrgManager orgManager = OrgManagerFactory.getOrgManager();
            String roleNames = (String) param1;
            /* Role names are separated by ':'. */
            StringTokenizer st = new StringTokenizer(roleNames, ":");
            List result = new ArrayList();

            while (st.hasMoreTokens()) {
                Person[] persons = orgManager.getPersonsByPersonRoleName(st.nextToken()).toArray(new Person[0]);

                for (int i = 0; i < persons.length; i++) {
                    // contains relies on Person.equals, so someone holding two of the listed roles
                    // is added only once, at the place where they were first met.
                    if (!result.contains(persons[i])) {
                        result.add(persons[i]);
                    }
                }
            }

            return (Person[]) result.toArray(new Person[result.size()]);
        } else if (param1 instanceof Role[]) {
            OrgManager orgManager = OrgManagerFactory.getOrgManager();
            Role[] roles = (Role[]) param1;
            List result = new ArrayList();
            int count = roles.length;

            for (int i = 0; i < count; i++) {
                // This branch looks people up by role ID, while the string branch above looks them
                // up by role name.
                String roleId = roles[i].getRoleId();
                List<Person> persons = orgManager.getPersonsByPersonRoleID(roleId);

                for (Person person : persons) {
                    if (!result.contains(person)) {
                        result.add(person);
                    }
                }
            }

            return (Person[]) result.toArray(new Person[result.size()]);
        }

        // param1 cannot be null here because that case returned first, so getClass is called on a
        // real object.
        throw new ParseException("Invalid parameter type in:" +
                this.getClass().getName() + ", param1 is " + param1.getClass().getName());
    }
}
