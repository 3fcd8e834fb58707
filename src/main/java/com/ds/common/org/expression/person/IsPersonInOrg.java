/*
 * Tests whether a person belongs to an organization and pushes the answer as a Boolean. run pops
 * the Org first, since the last-pushed argument is on top, and then the Person. perform compares
 * the person's ID, ignoring case, with the ID of each member in the org's person list.
 */
package com.ds.common.org.expression.person;

import com.ds.common.expression.ParseException;
import com.ds.common.expression.function.Function;
import com.ds.org.Org;
import com.ds.org.Person;

import java.util.List;
import java.util.Stack;

/*
 * This function judge whether a person is in a special org
 */
public class IsPersonInOrg
        extends Function {
    public IsPersonInOrg() {
        this.numberOfParameters = 2;
    }

    public void run(Stack s) throws ParseException {
        checkStack(s);

        /* Get parameters from the stack. */
        Object param2 = s.pop();
        // Popped second, so this is the first argument the expression supplied.
        Object param1 = s.pop();

        /* Perform the operation represented by this class. */
        s.push(perform(param1, param2));
    }

    @SuppressWarnings("unchecked")
    protected Boolean perform(Object param1, Object param2)
            throws ParseException {
        // A missing person or org counts as "not a member" rather than as an error.
        if ((param1 == null) || (param2 == null)) {
            return Boolean.FALSE;
        }

        if ((param1 instanceof Person) && (param2 instanceof Org)) {
            Person person = (Person) param1;
            Org org = (Org) param2;

            String id = person.getID();

            if (id == null) {
                return Boolean.FALSE;
            } else {
                List<Person> users = org.getPersonList();

                for (Person user1 : users) {
                    // IDs are compared ignoring case, so "abc" and "ABC" are the same person; the
                    // method returns at the first match.
                    if (id.equalsIgnoreCase(user1.getID())) {
                        return Boolean.TRUE;
                    }
                }

                return Boolean.FALSE;
            }
        } else {
            // Both arguments are non-null here because the null case returned earlier.
            throw new ParseException("Invalid parameter type in:" +
                    this.getClass().getName() + ", param1 is " + param1.getClass().getName() + ", param2 is " +
                    param2.getClass().getName());
        }
    }
}
