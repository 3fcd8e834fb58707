/*
 * Tests whether two Person arguments stand for the same person by comparing their IDs, ignoring
 * case, and pushes the Boolean result. run pops the second argument first, since it is on top of
 * the stack. perform answers FALSE for a null argument, or when the first person has no ID.
 */
package com.ds.common.org.expression.person;

import com.ds.common.expression.ParseException;
import com.ds.common.expression.function.Function;
import com.ds.org.Person;

import java.util.Stack;

/*
 * This function judge whether two persons are the same person
 */
public class SamePerson
        extends Function {
    /**
     * Creates a new SamePerson object.
     */
    public SamePerson() {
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

        if ((param1 instanceof Person) && (param2 instanceof Person)) {
            Person user1 = (Person) param1;
            Person user2 = (Person) param2;

            // Only the first ID is checked for null, because that string is the one whose method
            // is called below.
            if (user1.getID() == null) {
                return Boolean.FALSE;
            } else {
                // equalsIgnoreCase returns false for a null argument, so a second person without
                // an ID gives FALSE; IDs "Ann" and "ANN" give TRUE.
                return Boolean.valueOf(user1.getID().equalsIgnoreCase(user2.getID()));
            }
        } else {
            throw new ParseException("Invalid parameter type in:" +
                    this.getClass().getName() + ", param1 is " + param1.getClass().getName() + ", param2 is " +
                    param2.getClass().getName());
        }
    }
}
