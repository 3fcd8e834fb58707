/*
 * Tests whether a person holds any of the given positions, each given as a Role, and pushes a
 * Boolean. run pops the positions array first, because it is on top, then the Person. perform
 * checks each non-null ID in the person's role ID set against every position's role ID, ignoring
 * case, and stops with TRUE at the first one that is equal.
 */
package com.ds.common.org.expression.person;

import com.ds.common.expression.ParseException;
import com.ds.common.expression.function.Function;
import com.ds.org.Person;
import com.ds.org.Role;

import java.util.Set;
import java.util.Stack;

/*
 * This function judge whether a user is in special positions
 */
public class IsPersonInPersonPosition
        extends Function {
    public IsPersonInPersonPosition() {
        this.numberOfParameters = 2;
    }

    public void run(Stack s) throws ParseException {
        checkStack(s);

        /* Get parameters from the stack. */
        Object param2 = s.pop();
        // This is the Person, which the expression supplied first.
        Object param1 = s.pop();

        /* Perform the operation represented by this class. */
        s.push(perform(param1, param2));
    }

    protected Boolean perform(Object param1, Object param2)
            throws ParseException {
        if ((param1 == null) || (param2 == null)) {
            return Boolean.FALSE;
        }

        if ((param1 instanceof Person) && (param2 instanceof Role[])) {
            Person person = (Person) param1;
            Role[] positions = (Role[]) param2;
            Set<String> dutyIdList = person.getRoleIdList();

            for (String dutyId : dutyIdList) {
                // Skipping null IDs keeps equalsIgnoreCase from being called on null.
                if (dutyId == null) {
                    continue;
                }

                for (Role duty : positions) {
                    // Example: a person ID "p5" equals a position ID "P5", so the result is TRUE
                    // without reading the rest of either collection.
                    if (dutyId.equalsIgnoreCase(duty.getRoleId())) {
                        return Boolean.TRUE;
                    }
                }
            }

            // FALSE here also covers a person with no role IDs or an empty positions array.
            return Boolean.FALSE;
        } else {
            throw new ParseException("Invalid parameter type in:" +
                    this.getClass().getName() + ", param1 is " + param1.getClass().getName() + ", param2 is " +
                    param2.getClass().getName());
        }
    }
}
