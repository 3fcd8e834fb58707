package com.ds.common.org.expression.person;

import com.ds.common.expression.ParseException;
import com.ds.common.expression.function.Function;
import com.ds.org.Person;

import java.util.Stack;

/*
 * This Function get user's email
 */
public class GetPersonEmail
        extends Function {
    /**
     * Creates a new GetPersonEmail object.
     */
    public GetPersonEmail() {
        this.numberOfParameters = 1;
    }

    /**
     * Replaces the top stack value with that person's email.
     */
    public void run(Stack s) throws ParseException {
        checkStack(s);

        /* Get parameters from the stack. */
        Object param = s.pop();

        /* Perform the operation represented by this class. */
        s.push(perform(param));
    }

    protected String perform(Object param1)
            throws ParseException {
        // A null person yields null rather than an error, so a missing person propagates as a null
        // email.
        if (param1 == null) {
            return null;
        } else if (param1 instanceof Person) {
            Person person = (Person) param1;

            return person.getEmail();
        } else {
            // Any non-null value that is not a Person is rejected.
            throw new ParseException("Invalid parameter type in:" +
                    this.getClass().getName() + ", param1 is " + param1.getClass().getName());
        }
    }
}
