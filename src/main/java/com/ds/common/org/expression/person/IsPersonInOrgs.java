/*
 * Tests whether a person is a member of at least one organization in an Org array, and pushes a
 * Boolean. run pops the Org array from the top of the stack, then the Person. perform walks the
 * orgs in order and, within each, the org's person list. It compares IDs ignoring case and stops
 * at the first match.
 */
package com.ds.common.org.expression.person;

import com.ds.common.expression.ParseException;
import com.ds.common.expression.function.Function;
import com.ds.org.Org;
import com.ds.org.Person;

import java.util.List;
import java.util.Stack;

/*
 * This function judge whether one person is in at least one org of the org list
 */
public class IsPersonInOrgs
        extends Function {
    public IsPersonInOrgs() {
        this.numberOfParameters = 2;
    }

    public void run(Stack s) throws ParseException {
        checkStack(s);

        /* Get parameters from the stack. */
        Object param2 = s.pop();
        Object param1 = s.pop();

        /* Perform the operation represented by this class. */
        s.push(perform(param1, param2));
    }

    @SuppressWarnings("unchecked")
    protected Boolean perform(Object param1, Object param2)
            throws ParseException {
        // A null for either argument answers FALSE instead of raising an error.
        if ((param1 == null) || (param2 == null)) {
            return Boolean.FALSE;
        }

        if ((param1 instanceof Person) && (param2 instanceof Org[])) {
            Person person = (Person) param1;
            Org[] orgs = (Org[]) param2;

            String id = person.getID();

            // A person without an ID can match nobody, so FALSE is returned before any org's
            // members are read.
            if (id == null) {
                return Boolean.FALSE;
            } else {
                // With an empty Org array the loop never runs and the result is FALSE. With orgs A
                // and B, a person who is only in B is found after every member of A has been
                // checked.
                for (int k = 0; k < orgs.length; k++) {
                    List<Person> users = orgs[k].getPersonList();

                    for (Person user1 : users) {
                        if (id.equalsIgnoreCase(user1.getID())) {
                            return Boolean.TRUE;
                        }
                    }
                }

                return Boolean.FALSE;
            }
        } else {
            // Neither argument is null here, since nulls returned FALSE above.
            throw new ParseException("Invalid parameter type in:" +
                    this.getClass().getName() + ", param1 is " + param1.getClass().getName() + ", param2 is " +
                    param2.getClass().getName());
        }
    }
}
