/*
 * Tests whether a person appears in a Person array, matching by ID, and pushes a Boolean. run pops
 * the array from the top of the stack, then the Person. perform compares the person's ID with each
 * entry's ID, ignoring case, and answers TRUE at the first equal ID.
 */
package com.ds.common.org.expression.person;

import com.ds.common.expression.ParseException;
import com.ds.common.expression.function.Function;
import com.ds.org.Person;

import java.util.Stack;

/*
 * This function judge whether a user is in user list
 */
public class IsPersonInPersons
        extends Function {
    public IsPersonInPersons() {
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

    protected Boolean perform(Object param1, Object param2)
            throws ParseException {
        if ((param1 == null) || (param2 == null)) {
            return Boolean.FALSE;
        }

        if ((param1 instanceof Person) && (param2 instanceof Person[])) {
            Person person = (Person) param1;

            String id = person.getID();

            // A person without an ID cannot be matched, so FALSE is returned before the array is
            // read.
            if (id == null) {
                return Boolean.FALSE;
            } else {
                Person[] ps = (Person[]) param2;

                for (int i = 0; i < ps.length; i++) {
                    // person.getID() is the same id already checked for null above. Example: ID
                    // "u1" matches an entry whose ID is "U1".
                    if (person.getID().equalsIgnoreCase(ps[i].getID())) {
                        return Boolean.TRUE;
                    }
                }

                // An empty array, or one with no matching ID, gives FALSE.
                return Boolean.FALSE;
            }
        } else {
            // Both arguments are non-null here because nulls returned FALSE above.
            throw new ParseException("Invalid parameter type in:" +
                    this.getClass().getName() + ", param1 is " + param1.getClass().getName() + ", param2 is " +
                    param2.getClass().getName());
        }
    }
}
