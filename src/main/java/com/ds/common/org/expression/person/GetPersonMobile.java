/*
 * Expression function that pops one Person and pushes that person's mobile number. A null argument
 * pushes null, and any argument other than a Person raises ParseException naming its class.
 */
package com.ds.common.org.expression.person;

import com.ds.common.expression.ParseException;
import com.ds.common.expression.function.Function;
import com.ds.org.Person;

import java.util.Stack;

/*
 * This Function get user's mobile
 */
public class GetPersonMobile
        extends Function {
    public GetPersonMobile() {
        this.numberOfParameters = 1;
    }

    public void run(Stack s) throws ParseException {
        checkStack(s);

        /* Get parameters from the stack. */
        Object param = s.pop();

        /* Perform the operation represented by this class. */
        s.push(perform(param));
    }

    protected String perform(Object param1)
            throws ParseException {
        // Returning null instead of throwing lets a missing person flow through the expression as
        // a missing value.
        if (param1 == null) {
            return null;
        } else if (param1 instanceof Person) {
            Person person = (Person) param1;

            return person.getMobile();
        } else {
            throw new ParseException("Invalid parameter type in:" +
                    this.getClass().getName() + ", param1 is " + param1.getClass().getName());
        }
    }
}
